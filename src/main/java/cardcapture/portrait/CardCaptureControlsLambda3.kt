package cardcapture.portrait

import app.resources3.ResourceIdsPrimary
import j1.j_2
import q0.j0_2
import r0.a_2
import u0.c_2
import z0.m_2

internal object CardCaptureControlsLambda3 : Function2<m_2, Int, Unit> {
    override fun invoke(composer: m_2, changed: Int) {
        // Nothing changed and the composer may skip: keep the previous content.
        if ((changed and 3) == 2 && composer.j()) {
            composer.J()
            return
        }

        // The key matches lambda3 in CardCaptureControlsLambdas, and the start and end calls both
        // test z0.p_2.I().
        if (z0.p_2.I()) {
            z0.p_2.U(
                -719237751,
                changed,
                -1,
                "com.example.cards.ui.cardCapture.portrait.ComposableSingletons\$CardCaptureControlsViewKt.lambda-3.<anonymous> (CardCaptureControlsView.kt:167)",
            )
        }

        // This c_2 is u0.c_2, not the H0.c_2 used in CardCaptureControlsLambdas.
        j0_2.b(
            c_2.a(a_2.c_2.a),
            j_2.a(ResourceIdsPrimary.secondaryIconDescription, composer, 0),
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
