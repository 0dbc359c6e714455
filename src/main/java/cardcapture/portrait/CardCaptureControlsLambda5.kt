package cardcapture.portrait

import app.resources3.ResourceIdsPrimary
import f0.Q_2
import j1.j_2
import q0.j0_2
import r0.a_2
import R0.v0_2
import t0.p_2
import z0.m_2

internal object CardCaptureControlsLambda5 : Function3<Q_2, m_2, Int, Unit> {
    override fun invoke(scope: Q_2, composer: m_2, changed: Int) {
        // Nothing changed and the composer may skip: keep the previous content.
        if ((changed and 0x11) == 16 && composer.j()) {
            composer.J()
            return
        }

        if (z0.p_2.I()) {
            z0.p_2.U(
                -513204513,
                changed,
                -1,
                "com.example.cards.ui.cardCapture.portrait.ComposableSingletons\$CardCaptureControlsViewKt.lambda-5.<anonymous> (CardCaptureControlsView.kt:255)",
            )
        }

        // This is the only entry that passes a color, v0_2.b.f(), instead of 0L. Its trailing
        // integers change to 3072 and 4 with it.
        j0_2.b(
            p_2.a(a_2.a.a()),
            j_2.a(ResourceIdsPrimary.buttonIconDescription, composer, 0),
            null,
            v0_2.b.f(),
            composer,
            3072,
            4,
        )

        if (z0.p_2.I()) {
            z0.p_2.T()
            return
        }
    }
}
