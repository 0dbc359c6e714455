package cardcapture.portrait

import androidx.compose.foundation.layout.t_2
import app.resources3.DrawableIds
import app.resources3.ResourceIdsPrimary
import j1.f_2
import j1.j_2
import q0.j0_2
import z0.m_2
import z1.i_2

internal object CardCaptureControlsLambda4 : Function2<m_2, Int, Unit> {
    override fun invoke(composer: m_2, changed: Int) {
        // Nothing changed and the composer may skip: keep the previous content.
        if ((changed and 3) == 2 && composer.j()) {
            composer.J()
            return
        }

        if (z0.p_2.I()) {
            z0.p_2.U(
                545150822,
                changed,
                -1,
                "com.example.cards.ui.cardCapture.portrait.ComposableSingletons\$CardCaptureControlsViewKt.lambda-4.<anonymous> (CardCaptureControlsView.kt:183)",
            )
        }

        // Only this entry passes a non-null third argument, sized with i_2.l(24). Its trailing
        // integers are 384 and 8, not the 0 and 12 used where that argument is null.
        j0_2.a(
            f_2.d(DrawableIds.sizedIcon, composer, 0),
            j_2.a(ResourceIdsPrimary.sizedIconDescription, composer, 0),
            t_2.m(L0.j_2.a_5, i_2.l(24)),
            0L,
            composer,
            384,
            8,
        )

        if (z0.p_2.I()) {
            z0.p_2.T()
            return
        }
    }
}
