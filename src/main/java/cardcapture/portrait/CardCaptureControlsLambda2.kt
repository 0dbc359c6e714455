package cardcapture.portrait

import app.resources3.DrawableIds
import app.resources3.ResourceIdsPrimary
import j1.f_2
import j1.j_2
import q0.j0_2
import z0.m_2

internal object CardCaptureControlsLambda2 : Function2<m_2, Int, Unit> {
    override fun invoke(composer: m_2, changed: Int) {
        // Nothing changed and the composer may skip: keep the previous content.
        if ((changed and 3) == 2 && composer.j()) {
            composer.J()
            return
        }

        // The key matches lambda2 in CardCaptureControlsLambdas. As in the other lambdas, the
        // start and end calls both test z0.p_2.I().
        if (z0.p_2.I()) {
            z0.p_2.U(
                -697923599,
                changed,
                -1,
                "com.example.cards.ui.cardCapture.portrait.ComposableSingletons\$CardCaptureControlsViewKt.lambda-2.<anonymous> (CardCaptureControlsView.kt:96)",
            )
        }

        // Unlike lambda1 and lambda3, this calls j0_2.a with a drawable loaded through f_2.d.
        j0_2.a(
            f_2.d(DrawableIds.drawableIcon, composer, 0),
            j_2.a(ResourceIdsPrimary.drawableIconDescription, composer, 0),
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
