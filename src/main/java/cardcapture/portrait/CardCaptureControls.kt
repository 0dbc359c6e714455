/*
 * Every button only forwards its click to the matching callback and keeps no state of its own, so
 * the caller changes which buttons appear, or whether they are enabled, by recomposing with a new
 * CardCaptureState.
 */
package cardcapture.portrait

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.PhotoCamera
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources3.DrawableIds
import app.resources3.ResourceIdsPrimary

/**
 * The capture screen's button row: cancel, then gallery and shutter while capturing, or redo,
 * flip side and confirm while previewing a capture. Buttons are disabled while the captures are
 * being saved.
 */
@Composable
fun CardCaptureControls(
  state: CardCaptureState,
  onCancel: () -> Unit,
  onGallery: () -> Unit,
  onShutter: () -> Unit,
  onRedo: () -> Unit,
  onFlipSide: () -> Unit,
  onConfirm: () -> Unit,
) {
  // With fillMaxWidth and SpaceBetween, cancel sits at the left edge and the last button at the
  // right edge, with the rest spread evenly: three children in capture mode, four in preview mode.
  Row(
    modifier = Modifier.fillMaxWidth().padding(16.dp),
    horizontalArrangement = Arrangement.SpaceBetween,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    IconButton(onClick = onCancel) {
      Icon(Icons.Default.Close, stringResource(ResourceIdsPrimary.defaultIconDescription))
    }

    // Binding mode to a val lets the PreviewMode branch smart-cast it and read isFinishing.
    when (val mode = state.mode) {
      is CardCaptureState.Mode.CaptureMode -> {
        IconButton(onClick = onGallery) {
          Icon(painterResource(DrawableIds.drawableIcon), stringResource(ResourceIdsPrimary.drawableIconDescription))
        }
        Button(onClick = onShutter) {
          Icon(Icons.Default.PhotoCamera, stringResource(ResourceIdsPrimary.buttonIconDescription))
        }
      }
      is CardCaptureState.Mode.PreviewMode -> {
        // Computed once, so redo, flip and confirm all lock together while the captures are being
        // saved.
        val enabled = !mode.isFinishing
        OutlinedButton(onClick = onRedo, enabled = enabled) {
          Icon(painterResource(DrawableIds.outlinedButtonIcon), stringResource(ResourceIdsPrimary.outlinedButtonIconDescription))
        }
        IconButton(onClick = onFlipSide, enabled = enabled) {
          // Sized to 24 dp explicitly; without it the icon would take the drawable's intrinsic
          // size.
          Icon(
            painterResource(DrawableIds.sizedIcon),
            stringResource(ResourceIdsPrimary.sizedIconDescription),
            Modifier.size(24.dp),
          )
        }
        // Confirm needs both conditions: with isFinishing false but hasResult() false, redo and
        // flip stay enabled while confirm is disabled.
        Button(onClick = onConfirm, enabled = enabled && state.hasResult()) {
          Icon(Icons.Default.Check, stringResource(ResourceIdsPrimary.buttonIconDescription))
        }
      }
    }
  }
}
