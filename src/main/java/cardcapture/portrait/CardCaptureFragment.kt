/*
 * Runs a back-camera preview that captures card photos, scans QR codes and accepts gallery images,
 * with a view model's state deciding what is shown. Each state emission goes through
 * onStateChanged, which either starts the camera or asks for permission, then updates the overlay,
 * flash button and spinner. Captured frames go from takePicture to viewModel.onCapture, together
 * with the viewfinder rectangle as fractions and the frame rotation, while raw QR values go to
 * onDetectBarcodes. The view model's result flow is passed on to listener as exactly one callback
 * per ScanResult. The binding, camera, capture use case, scanner and executor belong to one view
 * instance and are released in onDestroyView.
 */
package cardcapture.portrait

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import androidx.appcompat.content.res.AppCompatResources
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.core.TorchState
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.lifecycle.awaitInstance
import androidx.camera.mlkit.vision.MlKitAnalyzer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asFlow
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.alviRel.haystack.R
import app.ui.binding.PreviewBinding
import app.util2.AppLogger
import com.alviRel.haystack.utils.DialogUtils
import app.util2.PermissionContract
import cardcapture.portrait.CardCaptureState.Mode.CaptureMode
import cardcapture.portrait.CardCaptureState.Mode.PreviewMode
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import dagger.android.support.AndroidSupportInjection
import java.net.URI
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * listener is lateinit, so callers must assign it before a result is emitted; an unset access
 * throws.
 */
class CardCaptureFragment : Fragment() {

  companion object {
    /**
     * The arguments bundle is empty; the fragment reads nothing from it.
     */
    fun create(): CardCaptureFragment {
      val fragment = CardCaptureFragment()

      fragment.arguments = Bundle()

      return fragment
    }
  }

  lateinit var viewModelFactory: ViewModelProvider.Factory

  /**
   * The viewModels delegate is lazy, so viewModelFactory only has to be set by the first viewModel
   * access, which happens in onCreate.
   */
  val viewModel: CardCaptureViewModel by viewModels { viewModelFactory }

  /**
   * Non-null only between onCreateView and onDestroyView; requireBinding enforces this.
   */
  private var binding: PreviewBinding? = null
  /**
   * A non-null camera means use cases are bound, and startPreview uses it to skip rebinding.
   */
  private var camera: Camera? = null
  private var imageCapture: ImageCapture? = null
  /**
   * Read by onStateChanged, so the flash button stays hidden until bindPreview reports a flash
   * unit.
   */
  private var flashSupported: Boolean = false
  private var scanner: BarcodeScanner? = null

  /**
   * Both launchers are registered at construction because the Activity Result API must register
   * before the fragment is created.
   */
  private val galleryLauncher = registerForActivityResult(PickVisualMedia()) {
    onImagePicked(it)
  }

  /**
   * The contract's result is a granted flag paired with the permission name, which
   * onPermissionResult unpacks.
   */
  private val cameraPermissionLauncher = registerForActivityResult(PermissionContract(android.Manifest.permission.CAMERA))
  { onPermissionResult(it) }

  lateinit var listener: CardCaptureListener

  /**
   * Created in onViewCreated and shut down in onDestroyView, so every view instance gets a fresh
   * executor.
   */
  private lateinit var cameraExecutor: ExecutorService

  interface CardCaptureListener {
    fun onCardCaptured(presenter: CardCaptureFragment, doubleSided: Boolean)
    fun onVCardScanned(presenter: CardCaptureFragment, vCard: String)
    fun onFileSelected(presenter: CardCaptureFragment, uri: URI)
    fun onCancel(presenter: CardCaptureFragment)
  }

  override fun onAttach(context: Context) {
    // Injection runs before super.onAttach.
    AndroidSupportInjection.inject(this)

    super.onAttach(context)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Collected in the fragment's scope and only while STARTED, so results that arrive while
    // stopped wait until the fragment starts again; null values are skipped.
    lifecycleScope.launch {
      viewModel
      .result
      .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
      .filterNotNull()
      .collect {
        when (it) {
          is ScanResult.Cancelled -> listener.onCancel(this@CardCaptureFragment)
          is ScanResult.FoundBrambleURL -> listener.onFileSelected(this@CardCaptureFragment, it.uri)
          is ScanResult.FoundVCard -> listener.onVCardScanned(this@CardCaptureFragment, it.data)
          is ScanResult.SavedOutput -> listener.onCardCaptured(this@CardCaptureFragment, it.doubleSided)
        }
      }
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    binding = PreviewBinding.inflate(inflater, container, false)

    // Lets the user ask for camera permission again from the placeholder shown when it is missing.
    requireBinding().includedButtonBinding.permissionButton.setOnClickListener {
      cameraPermissionLauncher.launch(null)
    }

    return requireBinding().root
  }

  private fun requireBinding(): PreviewBinding {
    // Throws if used before onCreateView or after onDestroyView.
    return binding ?: throw IllegalArgumentException("binding accessed outside of view lifecycle")
  }

  override fun onDestroyView() {
    super.onDestroyView()

    // Clearing binding first makes any capture callback that arrives later drop its image.
    // Clearing camera lets startPreview bind again for a new view.
    binding = null
    camera = null
    imageCapture = null
    scanner?.close()
    scanner = null
    // shutdown still lets tasks already queued run, but the executor accepts no new ones.
    cameraExecutor.shutdown()
  }

  override fun onResume() {
    super.onResume()

    // Runs on every resume, so a permission granted in system settings is picked up on return.
    viewModel.refreshPermission()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    cameraExecutor = Executors.newSingleThreadExecutor()

    viewLifecycleOwner.lifecycleScope.launch {
      viewModel.state.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).collect(::onStateChanged)
    }

    viewLifecycleOwner.lifecycleScope.launch {
      // Only true barcodeError values pass; each one shows one toast and then calls resetFlags.
      viewModel.state.map { it.barcodeError }.filter { it }.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).collect {
        Toast.makeText(requireActivity(), R.string.TooManyBarcodes, Toast.LENGTH_SHORT).show()
        viewModel.resetFlags()
      }
    }

    requireBinding().includedButtonBinding.root.setBackgroundColor(Color.BLACK)

    // The Compose controls redraw from the same state flow, and each button maps to one view-model
    // call; the shutter goes through takePicture so the animation plays.
    requireBinding().composeView.setContent {
      val state by viewModel.state.collectAsState()

      CardCaptureControls(
        state = state,
        onCancel = { viewModel.cancel() },
        onGallery = {
          galleryLauncher.launch(PickVisualMediaRequest.Builder()
            .setMediaType(PickVisualMedia.ImageOnly)
            .build()
          )
        },
        onShutter = { takePicture() },
        onRedo = viewModel::clearSide,
        onFlipSide = viewModel::onSwitchSide,
        onConfirm = viewModel::onConfirm
      )
    }
  }

  private fun takePicture() {
    // Does nothing until bindPreview has created the capture use case.
    val imageCapture = imageCapture ?: return

    imageCapture.takePicture(cameraExecutor, object : ImageCapture.OnImageCapturedCallback() {
      // Runs on cameraExecutor, not the main thread. A capture delivered after onDestroyView has
      // cleared binding is dropped, since requireBinding would throw.
      override fun onCaptureSuccess(image: ImageProxy) {
        super.onCaptureSuccess(image)
        if (binding == null) {
          image.close()
          return
        }

        AppLogger.info("Image size ${image.width}x${image.height}")
        AppLogger.info("Cropping rect ${image.cropRect}")
        AppLogger.info("Preview size ${requireBinding().cameraPreview.width}x${requireBinding().cameraPreview.height}")
        AppLogger.info("Viewfinder size ${requireBinding().viewfinderView.width}x${requireBinding().viewfinderView.height}")
        AppLogger.info("Viewfinder rect ${getViewfinderRect()}")

        // Converts the frame before closing it, since the image data can't be read after close.
        val bitmap = image.toBitmap()

        // The rotation is passed along unapplied; the bitmap keeps the sensor orientation.
        viewModel.onCapture(bitmap, getViewfinderRect(), image.imageInfo.rotationDegrees)
        image.close()
      }

      override fun onError(exception: ImageCaptureException) {
        super.onError(exception)

        // A failed capture is only logged; the state and the UI are left unchanged.
        AppLogger.errorWithException("Image capture failed", exception)
      }
    })

    // Starts as soon as the request is made, without waiting for the capture result.
    playShutterAnimation()
  }

  private fun renderCapturedImage(state: CardCaptureState) {
    val overlayBinding = requireBinding()
    // Capture mode clears the bitmap and hides the view but keeps its space; preview mode shows
    // the bitmap for the selected side.
    when (state.mode) {
      is CaptureMode -> {
        overlayBinding.gridIconView.setImageBitmap(null)
        overlayBinding.gridIconView.isInvisible = true
      }
      is PreviewMode -> {
        overlayBinding.gridIconView.setImageBitmap(state.selectedBitmap())
        overlayBinding.gridIconView.isVisible = true
      }
    }
  }

  private fun updateModeUi(mode: CardCaptureState.Mode) {
    // Each mode selects a pair: a viewfinder drawable and a background colour.
    val (overlay, background) = when (mode) {
      is CaptureMode -> Pair(R.drawable.viewfinder_capture, R.color.capture_background)
      is PreviewMode -> Pair(R.drawable.viewfinder_preview, R.color.preview_background)
    }

    val overlayBinding = requireBinding()
    overlayBinding.frontRatioLayout.foreground = AppCompatResources.getDrawable(requireContext(), overlay)

    // background around the viewfinder depends on the current mode
    listOf(
        overlayBinding.overlayView,
        overlayBinding.hintView,
        overlayBinding.footerView,
        overlayBinding.footerSpacerView
      ).forEach { view ->
      view.setBackgroundResource(background)
    }
  }

  private fun onBarcodesScanned(scanner: BarcodeScanner, result: MlKitAnalyzer.Result?) {
    // Returns early when the analyzer produced no result or none for this scanner. Barcodes
    // without a raw value are dropped, and an empty list is never forwarded.
    val barcodes = result?.getValue(scanner) ?: return
    val rawValues = barcodes.mapNotNull { it.rawValue }
    if (rawValues.isNotEmpty()) {
      viewModel.onDetectBarcodes(rawValues)
    }
  }

  private fun bindPreview(cameraProvider: ProcessCameraProvider) {
    val preview = Preview.Builder()
      .build()
    preview.setSurfaceProvider(requireBinding().cameraPreview.surfaceProvider)

    val imageCapture = ImageCapture.Builder()
      .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
      .build()

    // Stored on the fragment so takePicture can reach it.
    this.imageCapture = imageCapture

    val cameraSelector = CameraSelector.Builder()
      .requireLensFacing(CameraSelector.LENS_FACING_BACK)
      .build()

    val options = BarcodeScannerOptions.Builder()
      .setBarcodeFormats(Barcode.FORMAT_QR_CODE)
      .build()

    val scanner = BarcodeScanning.getClient(options)
    // Kept so onDestroyView can close the scanner.
    this.scanner = scanner
    // Results arrive on the main executor, so onBarcodesScanned calls the view model on the main
    // thread.
    val analyzer = MlKitAnalyzer(listOf(scanner), 0, ContextCompat.getMainExecutor(requireContext())) {
      onBarcodesScanned(scanner, it)
    }

    val imageAnalysis = ImageAnalysis.Builder()
      .build()

    imageAnalysis.setAnalyzer(ContextCompat.getMainExecutor(requireContext()), analyzer)

    // With no back camera (this host has none) nothing is bound; the gallery button still works.
    if (!cameraProvider.hasCamera(cameraSelector)) return
    // Bound to the view's lifecycle, so the camera is released when the view is destroyed.
    val camera = cameraProvider.bindToLifecycle(viewLifecycleOwner, cameraSelector, imageCapture, imageAnalysis, preview)

    setFlashAvailable(camera.cameraInfo.hasFlashUnit())

    // Keeps the flash icon in step with the torch, including changes made outside toggleTorch.
    viewLifecycleOwner.lifecycleScope.launch {
      camera.cameraInfo.torchState
        .asFlow()
        .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
        .collect { updateTorchIcon(it) }
    }

    requireBinding().flashButton.setOnClickListener {
      toggleTorch(camera, it)
    }

    // Assigned only after a successful bind.
    this.camera = camera
  }

  private fun updateTorchIcon(torchState: Int?) {
    val cardView = requireBinding()
    // The icon shows the action a tap would take: flash off while the torch is on. An unknown or
    // null state leaves the icon as it is.
    val icon = when (torchState) {
      TorchState.ON -> R.drawable.ic_baseline_flash_off_24
      TorchState.OFF -> R.drawable.ic_baseline_flash_on_24
      else -> return
    }
    cardView.flashButton.setImageResource(icon)
  }

  private fun toggleTorch(camera: Camera, view: View) {
    // A null or unknown torch state makes the tap do nothing.
    when (camera.cameraInfo.torchState.value) {
      TorchState.ON -> camera.cameraControl.enableTorch(false)
      TorchState.OFF -> camera.cameraControl.enableTorch(true)
    }
  }

  private fun onImagePicked(uri: Uri?) {
    // The picker returns null when the user backs out without choosing an image.
    if (uri == null) return

    viewModel.onGalleryImage(uri)
  }

  private fun onPermissionResult(granted: Pair<Boolean, String>) {
    val (success, permission) = granted
    if (success) {
      viewModel.refreshPermission()
    } else {
      // A denial where no rationale should be shown is treated as permanent, so the dialog sends
      // the user to app settings. Otherwise nothing happens here, and the permission button stays
      // available.
      if (!shouldShowRequestPermissionRationale(permission)) {
        // User selected "Never ask again"
        DialogUtils.createAlertBuilder(requireContext())
          .setTitle(R.string.ScanBusinessCardPermissionRequired)
          .setPositiveButton(R.string.AppSettings) { d, _ ->
            openAppSettings(d)
          }
          .setNegativeButton(R.string.Cancel, null)
          .show()
      }
    }
  }

  private fun openAppSettings(d: DialogInterface) {
    // Opens this app's details page in system settings; the dialog argument is not used.
    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", requireContext().packageName, null))
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
  }

  private fun setFlashAvailable(available: Boolean) {
    flashSupported = available

    // isInvisible keeps the button's space in the layout, so the other views don't shift.
    requireBinding().flashButton.isInvisible = !flashSupported
    requireBinding().flashButton.isEnabled = flashSupported
  }

  private fun startPreview() {
    // Prevents a second bind while a camera is already bound for this view.
    if (camera != null) {
      return
    }

    viewLifecycleOwner.lifecycleScope.launch {
      // Suspends until the provider is ready; the launch is in the view's scope, so it is
      // cancelled if the view is destroyed first.
      val cameraProvider = ProcessCameraProvider.awaitInstance(requireContext())
      bindPreview(cameraProvider)
    }
  }

  private fun onStateChanged(state: CardCaptureState) {
    // Each capture-mode emission without permission launches the permission request again.
    when (state.mode) {
      is CaptureMode -> {
        // can capture
        if (state.hasCameraPermission) {
          startPreview()
        } else {
          cameraPermissionLauncher.launch(null)
        }
      }
      is PreviewMode -> {
      }
    }

    // The permission placeholder is shown only in capture mode without permission.
    requireBinding().includedButtonBinding.root.isVisible = state.mode is CaptureMode && !state.hasCameraPermission
    renderCapturedImage(state)
    requireBinding().flashButton.isVisible = state.mode is CaptureMode && flashSupported
    updateModeUi(state.mode)
    // The spinner appears only while a preview-mode state is finishing.
    requireBinding().progressSpinner.isVisible =  state.mode is PreviewMode && state.mode.isFinishing
  }

  private fun playShutterAnimation() {
    val shutterView = requireBinding().shutterView
    // A 250 ms fade of the shutter view from opaque to transparent, made visible at start and
    // hidden again on end or cancel.
    val animation = ObjectAnimator.ofFloat(shutterView, "alpha", 1f, 0f)

    animation.duration = 250L
    animation.addListener(object : Animator.AnimatorListener {
      override fun onAnimationStart(animation: Animator) {
        shutterView.visibility = View.VISIBLE
      }

      override fun onAnimationEnd(animation: Animator) {
        shutterView.visibility = View.INVISIBLE
      }

      override fun onAnimationCancel(animation: Animator) {
        shutterView.visibility = View.INVISIBLE
      }

      override fun onAnimationRepeat(animation: Animator) {}
    })
    animation.start()
  }

  // viewfinder bounds as fractions of the centred preview
  fun getViewfinderRect(): RectF {
    // The viewfinder is assumed to be centred in the preview. For example, a 1080x1920 preview
    // with a 900x560 viewfinder gives left 90 and top 680, so the rect is about 0.083, 0.354,
    // 0.917, 0.646. If the preview has not been laid out yet (width 0), the divisions give NaN.
    val previewWidth = requireBinding().cameraPreview.width.toFloat()
    val previewHeight = requireBinding().cameraPreview.height.toFloat()

    val width = requireBinding().viewfinderView.width.toFloat()
    val height = requireBinding().viewfinderView.height.toFloat()

    val left = (previewWidth - width)/2
    val top = (previewHeight - height)/2

    return RectF(left / previewWidth, top / previewHeight, (left + width) / previewWidth, (top + height) / previewHeight)
  }
}
