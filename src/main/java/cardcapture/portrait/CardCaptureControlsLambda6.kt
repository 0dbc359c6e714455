package cardcapture.portrait

import app.resources3.DrawableIds
import app.resources3.ResourceIdsPrimary
import f0.Q_2
import j1.f_2
import j1.j_2
import q0.j0_2
import z0.m_2

internal object CardCaptureControlsLambda6 : Function3<Q_2, m_2, Int, Unit> {
    override fun invoke(scope: Q_2, composer: m_2, changed: Int) {
        // Nothing changed and the composer may skip: keep the previous content.
        if ((changed and 0x11) == 16 && composer.j()) {
            composer.J()
            return
        }

        if (z0.p_2.I()) {
            z0.p_2.U(
                -439719261,
                changed,
                -1,
                "com.example.cards.ui.cardCapture.portrait.ComposableSingletons\$CardCaptureControlsViewKt.lambda-6.<anonymous> (CardCaptureControlsView.kt:282)",
            )
        }

        j0_2.a(
            f_2.d(DrawableIds.outlinedButtonIcon, composer, 0),
            j_2.a(ResourceIdsPrimary.outlinedButtonIconDescription, composer, 0),
            null,
            0L,
            composer,
            0,
            12,
        )

        if (z0.p_2.I()) {
            z0.p_2.T()
            return
        }
    }
}
