package cardcapture.portrait

import R0.v0_2
import q0.C_2
import w0.f_2
import w0.o_2
import z0.m_2

/**
 * The default color is the same value that a() checks for. A theme built with defaults therefore
 * always takes its color from the composition.
 */
internal class StaticRippleTheme(
    private val color: Long = v0_2.b.g(),
    private val rippleAlpha: f_2 = CardCaptureControlsView.getCaptureButtonStyle(),
) : o_2 {

    override fun a(composer: m_2, changed: Int): Long {
        // Every return path must reach composer.R() after this B call. Returning before R would
        // leave the group open.
        composer.B(-1915808207)
        if (z0.p_2.I()) {
            z0.p_2.U(
                -1915808207,
                changed,
                -1,
                "com.example.cards.ui.cardCapture.portrait.StaticRippleTheme.defaultColor (CardCaptureControlsView.kt:231)",
            )
        }
        // An unspecified color falls back to the one provided by the composition.
        var result = color
        if (result == v0_2.b.g()) {
            result = composer.A(C_2.a()).B()
        }
        if (z0.p_2.I()) {
            z0.p_2.T()
        }
        composer.R()
        return result
    }

    override fun b(composer: m_2, changed: Int): f_2 {
        // This key must match the one passed to U below, the same rule as in a().
        composer.B(-1070379508)
        if (z0.p_2.I()) {
            z0.p_2.U(
                -1070379508,
                changed,
                -1,
                "com.example.cards.ui.cardCapture.portrait.StaticRippleTheme.rippleAlpha (CardCaptureControlsView.kt:234)",
            )
        }
        val result = rippleAlpha
        if (z0.p_2.I()) {
            z0.p_2.T()
        }
        composer.R()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is StaticRippleTheme) {
            return false
        }
        // Colors are compared with v0_2.t, and hashCode hashes them with v0_2.z. Keep the two in
        // step so that equal themes produce equal hashes.
        if (!v0_2.t(color, other.color)) {
            return false
        }
        if (rippleAlpha != other.rippleAlpha) {
            return false
        }
        return true
    }

    override fun hashCode(): Int = v0_2.z(color) * 31 + rippleAlpha.hashCode()

    override fun toString(): String =
        "StaticRippleTheme(color=" + v0_2.A(color) + ", rippleAlpha=" + rippleAlpha + ")"
}
