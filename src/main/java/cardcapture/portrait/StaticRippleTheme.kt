package cardcapture.portrait

import androidx.compose.material.LocalContentColor
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color

/**
 * The default color is the same value that defaultColor() checks for. A theme built with defaults therefore
 * always takes its color from the composition.
 */
internal class StaticRippleTheme(
    private val color: Long = Color.Unspecified.value.toLong(),
    private val rippleAlpha: RippleAlpha = CardCaptureControlsView.getCaptureButtonStyle(),
) : RippleTheme {

    override fun defaultColor(composer: Composer, changed: Int): Long {
        // Every return path must reach composer.endReplaceableGroup() after this start call.
        // Returning before the end call would leave the group open.
        composer.startReplaceableGroup(-1915808207)
        if (isTraceInProgress()) {
            traceEventStart(
                -1915808207,
                changed,
                -1,
                "com.example.cards.ui.cardCapture.portrait.StaticRippleTheme.defaultColor (CardCaptureControlsView.kt:231)",
            )
        }
        // An unspecified color falls back to the one provided by the composition.
        var result = color
        if (result == Color.Unspecified.value.toLong()) {
            result = composer.consume(LocalContentColor).value.toLong()
        }
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        composer.endReplaceableGroup()
        return result
    }

    override fun rippleAlpha(composer: Composer, changed: Int): RippleAlpha {
        // This key must match the one passed to traceEventStart below, the same rule as in
        // defaultColor().
        composer.startReplaceableGroup(-1070379508)
        if (isTraceInProgress()) {
            traceEventStart(
                -1070379508,
                changed,
                -1,
                "com.example.cards.ui.cardCapture.portrait.StaticRippleTheme.rippleAlpha (CardCaptureControlsView.kt:234)",
            )
        }
        val result = rippleAlpha
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        composer.endReplaceableGroup()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is StaticRippleTheme) {
            return false
        }
        // Colors are compared with Color equality, and hashCode hashes them with Color.hashCode.
        // Keep the two in step so that equal themes produce equal hashes.
        if (Color(color.toULong()) != Color(other.color.toULong())) {
            return false
        }
        if (rippleAlpha != other.rippleAlpha) {
            return false
        }
        return true
    }

    override fun hashCode(): Int = Color(color.toULong()).hashCode() * 31 + rippleAlpha.hashCode()

    override fun toString(): String =
        "StaticRippleTheme(color=" + Color(color.toULong()).toString() + ", rippleAlpha=" + rippleAlpha + ")"
}
