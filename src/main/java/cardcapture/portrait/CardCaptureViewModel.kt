package cardcapture.portrait

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.RectF
import android.net.Uri
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.resources3.ResourceIdsPrimary
import app.util2.AppLogger
import app.util2.BitmapUtils
import app.util2.FileUtils
import java.io.FileNotFoundException
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet

class CardCaptureViewModel(
    private val context: Application,
    private val ioDispatcher: CoroutineDispatcher,
    frontOutput: Uri?,
    backOutput: Uri?,
) : ViewModel() {

    /** Number of images captured so far */
    private var captureCount = 0

    private val outputs = listOf(frontOutput, backOutput)

    private val _result = MutableStateFlow<ScanResult?>(null)
    val result: StateFlow<ScanResult?> = _result.asStateFlow()

    private val _state = MutableStateFlow(
        CardCaptureState(
            hasCameraPermission = false,
            mode = CardCaptureState.Mode.CaptureMode,
            side = TwoSided.Side.FRONT,
            didPickFromGallery = false,
            captures = TwoSided(null, null),
            barcodeError = false,
        )
    )
    val state: StateFlow<CardCaptureState> = _state.asStateFlow()

    private val scannedBarcodes = mutableSetOf<String>()

    init {
        // Checked once at construction; later grants are picked up only through refreshPermission.
        _state.update { it.copy(hasCameraPermission = hasCameraPermission()) }
    }

    /**
     * Determines if the app has permission to access the camera.
     *
     * @return `true` if the camera permission is granted, `false` otherwise.
     */
    private fun hasCameraPermission() = ContextCompat.checkSelfPermission(
        context,
        Manifest.permission.CAMERA
    ) == PackageManager.PERMISSION_GRANTED

    /**
     * Clears the barcode error flag.
     */
    fun resetFlags() {
        _state.update { it.copy(barcodeError = false) }
    }

    /**
     * Checks for changes in the camera permission status.
     *
     * If the permission was previously denied but is now granted, this function
     * updates the UI state to reflect that the permission is now available.
     */
    fun refreshPermission() {
        _state.update {
            // Only moves from denied to granted; a permission revoked later leaves the flag true.
            if (!it.hasCameraPermission && hasCameraPermission()) {
                it.copy(hasCameraPermission = true)
            } else it
        }
    }

    /**
     * Cancels the scan, but does not delete any existing card captures.
     */
    fun cancel() {
        // The first result set wins; a scan that already found or saved something is not turned
        // into Cancelled.
        _result.compareAndSet(null, ScanResult.Cancelled)
    }

    /**
     * Writes the captured images to the output URIs and reports the saved result.
     */
    fun onConfirm() {
        // Entering PreviewMode(true) and reading the captures happen in one atomic update, so the
        // saved captures match the state shown while saving.
        val captures = _state.updateAndGet { it.copy(mode = CardCaptureState.Mode.PreviewMode(true)) }.captures.filterNotNull()
        viewModelScope.launch {
            // Missing sides are dropped before zipping, so pairing goes by position, not side: a
            // lone back capture is written to frontOutput.
            for ((capture, output) in captures.zip(outputs)) {
                // Writes run one after another, each finishing before the next starts.
                withContext(ioDispatcher) {
                    FileUtils.writeUriContent(context, output) { stream ->
                        writeJpeg(capture, stream)
                    }
                }
            }

            // True only when both sides were captured; a front-only scan gives SavedOutput(false).
            _result.compareAndSet(null, ScanResult.SavedOutput(captures.size > 1))
        }
    }

    private fun writeJpeg(
        capture: CardCaptureState.Capture,
        stream: java.io.OutputStream
    ) {
        // JPEG quality is 80 on the 0–100 scale.
        capture.source.compress(Bitmap.CompressFormat.JPEG, 80, stream)
    }

    /**
     * Looks for barcodes that have a VCard or a URL pointing to an item.
     *
     * @param barcodes The list of barcodes from the CameraX frame analysis.
     */
    fun onDetectBarcodes(barcodes: List<String>) {
        val acceptedSchemes = listOf("https", "http", "bramble")
        val acceptedHosts = listOf(
            context.getString(ResourceIdsPrimary.primaryHost),
            context.getString(ResourceIdsPrimary.alternateHost),
        )
        // Anchored only at the start, so "/items/ab12" and "/en/items/ab12/extra" both match, but
        // "/a/b/items/ab12" does not.
        val acceptedItemPath = Regex("^(?:/[^/]+)?/items/[a-z0-9]+/?", RegexOption.IGNORE_CASE)

        for (barcode in barcodes) {
            // Strings that are not valid URIs fall through to the vCard check.
            val uri = try {
                java.net.URI(barcode)
            } catch (_: java.net.URISyntaxException) {
                null
            }

            // Scheme and host are compared exactly as parsed, so a different letter case is not
            // accepted.
            if (uri != null &&
                uri.scheme in acceptedSchemes &&
                uri.host in acceptedHosts &&
                acceptedItemPath.containsMatchIn(uri.path ?: "")
            ) {
                _result.compareAndSet(null, ScanResult.FoundBrambleURL(uri))
                // The first accepted barcode in list order wins, and returning skips the error
                // flag.
                return
            }

            if (barcode.contains("BEGIN:VCARD", ignoreCase = true)) {
                _result.compareAndSet(null, ScanResult.FoundVCard(barcode))
                return
            }
        }

        // True only if at least one barcode is new, so the same unmatched codes seen again within
        // the delay do not raise the error again; an empty list never does.
        if (scannedBarcodes.addAll(barcodes)) {
            _state.update { it.copy(barcodeError = true) }
            // Forget these barcodes again after a short delay
            viewModelScope.launch {
                delay(2000.milliseconds)
                // Removes this call's barcodes 2000 ms later so they can raise the error again.
                scannedBarcodes.removeAll(barcodes.toSet())
            }
        }
    }

    /**
     * Switches between the front and back sides of the card for capture.
     *
     * If the newly selected side has not yet been captured, the state is reset
     * to [CardCaptureState.Mode.CaptureMode] to allow for a new capture.
     * If the side has already been captured, the state is switched to
     * [CardCaptureState.Mode.PreviewMode] to show the existing capture.
     */
    fun onSwitchSide() {
        _state.update { state ->
            val side = state.side.opposite()
            state.copy(
                mode = if (state.captures[side] == null) {
                    CardCaptureState.Mode.CaptureMode
                } else {
                    CardCaptureState.Mode.PreviewMode(false)
                },
                side = side
            )
        }
    }

    /**
     * Handles an image selected by the user from their device's gallery.
     *
     * It decodes the image from the provided [imageUri] and updates the state
     * to show the selected image for the current side.
     *
     * @param imageUri The URI of the image selected from the gallery.
     */
    fun onGalleryImage(imageUri: android.net.Uri) {
        val bitmap = try {
            // decodeStream returns null for data it cannot decode, handled below.
            context.contentResolver.openInputStream(imageUri)?.use { stream ->
                BitmapFactory.decodeStream(stream)
            }
        } catch (e: FileNotFoundException) {
            AppLogger.errorWithException("Gallery image file not found", e)
            return
        }

        if (bitmap == null) {
            AppLogger.error("Image could not be decoded to bitmap")
            return
        }

        _state.update { state ->
            state.copy(
                mode = CardCaptureState.Mode.PreviewMode(false),
                didPickFromGallery = true,
                captures = state.captures.withSide(
                    side = state.side,
                    newValue = CardCaptureState.Capture(bitmap)
                )
            )
        }
    }

    /**
     * Handles the capture of a new image.
     *
     * It takes a bitmap, crops it to the provided [viewFinderRect], and stores it for the
     * current side. The UI is then updated to show a preview of the captured image.
     *
     * @param data The raw bitmap data from the camera.
     * @param viewFinderRect The rectangle area on the screen corresponding to the visible viewfinder,
     * used to crop the bitmap.
     * @param rotationCorrection The rotation correction in degrees.
     */
    fun onCapture(data: Bitmap, viewFinderRect: RectF, rotationCorrection: Int) {
        captureCount++
        val bitmap = BitmapUtils.cropBitmap(
            data,
            viewFinderRect,
            rotationCorrection
        )

        AppLogger.info("Image size: ${bitmap.byteCount}")

        _state.update { state ->
            state.copy(
                mode = CardCaptureState.Mode.PreviewMode(false),
                captures = state.captures.withSide(state.side, CardCaptureState.Capture(bitmap))
            )
        }
    }

    /**
     * Clears the card with the current side and returns the capture mode to
     * allow a new capture to take its place.
     */
    fun clearSide() {
        _state.update { state ->
            state.copy(
                mode = CardCaptureState.Mode.CaptureMode,
                didPickFromGallery = false,
                captures = state.captures.withSide(state.side, null)
            )
        }
    }
}
