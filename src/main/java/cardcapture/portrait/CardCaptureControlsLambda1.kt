package cardcapture.portrait

import app.resources3.ResourceIdsPrimary
import j1.j_2
import q0.j0_2
import r0.a_2
import t0.g_2
import z0.m_2

internal object CardCaptureControlsLambda1 : Function2<m_2, Int, Unit> {
    override fun invoke(composer: m_2, changed: Int) {
        // Nothing changed and the composer may skip: keep the previous content.
        if ((changed and 3) == 2 && composer.j()) {
            composer.J()
            return
        }

        // This start call and the T call below both test z0.p_2.I(), so every start gets exactly
        // one end. The key matches lambda1 in CardCaptureControlsLambdas.
        if (z0.p_2.I()) {
            z0.p_2.U(
                1985907450,
                changed,
                -1,
                "com.example.cards.ui.cardCapture.portrait.ComposableSingletons\$CardCaptureControlsViewKt.lambda-1.<anonymous> (CardCaptureControlsView.kt:85)",
            )
        }

        j0_2.b(
            g_2.a(a_2.a.a()),
            j_2.a(ResourceIdsPrimary.defaultIconDescription, composer, 0),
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
