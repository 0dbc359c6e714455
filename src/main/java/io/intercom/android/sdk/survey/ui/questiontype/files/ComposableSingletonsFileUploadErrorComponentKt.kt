package io.intercom.android.sdk.survey.ui.questiontype.files

import androidx.compose.runtime.Composable
import io.intercom.android.sdk.R
import io.intercom.android.sdk.survey.ui.models.Answer
import io.intercom.android.sdk.ui.common.StringProvider
import androidx.compose.material.Surface

/**
 * Composable singletons for [FileUploadErrorComponent]
 *
 * This class holds a cached representation of the composables from
 * [FileUploadErrorComponent]
 **/
internal object ComposableSingletonsFileUploadErrorComponentKt {
  /**
   * Lambda-1: [FileUploadErrorComponent] showing a file limit error
   **/
  internal val lambda_1: @Composable () -> Unit = @Composable { 
    // Both error previews share the intercom_upload_failed message. Only the error type differs:
    // FileLimitExceeded here and UploadFailed below. The two empty lambdas keep both callbacks
    // inert.
    FileUploadErrorComponent(
      "Error",
      Answer.MediaAnswer.FileUploadError.FileLimitExceeded(
        listOf(
          StringProvider.StringRes(
            R.string.intercom_upload_failed,
          ),
        ),
      ),
      { },
    ) { }
  }
  /**
   * Lambda-2: [lambda_1] wrapped in a surface
   **/
  internal val lambda_2: @Composable () -> Unit = @Composable { 
    // This reuses lambda_1 as content, so it shows the same error sample.
    Surface(
      content = lambda_1,
    )
  }
  /**
   * Lambda-3: [FileUploadErrorComponent] showing an upload failure
   **/
  internal val lambda_3: @Composable () -> Unit = @Composable { 
    FileUploadErrorComponent(
      "Error",
      Answer.MediaAnswer.FileUploadError.UploadFailed(
        listOf(
          StringProvider.StringRes(
            R.string.intercom_upload_failed,
          ),
        ),
      ),
      { },
    ) { }
  }
  /**
   * Lambda-4: [lambda_3] wrapped in a surface
   **/
  internal val lambda_4: @Composable () -> Unit = @Composable { 
    Surface(
      content = lambda_3,
    )
  }
}
