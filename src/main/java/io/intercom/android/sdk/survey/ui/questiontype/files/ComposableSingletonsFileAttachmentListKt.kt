package io.intercom.android.sdk.survey.ui.questiontype.files

import android.net.Uri
import androidx.compose.runtime.Composable
import io.intercom.android.sdk.R
import io.intercom.android.sdk.m5.conversation.ui.components.composer.MediaData
import io.intercom.android.sdk.survey.ui.models.Answer
import io.intercom.android.sdk.ui.common.StringProvider
import androidx.compose.material.Surface

/**
 * Composable singletons for [FileAttachmentList]
 *
 * This class holds a cached representation of the composables from
 * [FileAttachmentList]
 **/
internal object ComposableSingletonsFileAttachmentListKt {
  /**
   * Lambda-1: [FileAttachmentList] with a single sample image
   **/
  internal val lambda_1: @Composable () -> Unit = @Composable { 
    // The sample image has zero for its three numeric fields and Uri.EMPTY as its location. The
    // trailing empty lambda makes the callback a no-op, so interacting with the preview changes
    // nothing.
    FileAttachmentList(
      listOf(
        Answer.MediaAnswer.MediaItem(
          MediaData.Media.Image("image/png", 0, 0, 0L, "google.png", Uri.EMPTY),
        ),
      ),
      { },
    )
  }
  /**
   * Lambda-2: [lambda_1] wrapped in a surface
   **/
  internal val lambda_2: @Composable () -> Unit = @Composable { 
    Surface(
      content = lambda_1,
    )
  }
  /**
   * Lambda-3: [FileAttachmentList] with a sample image that failed the file limit
   **/
  internal val lambda_3: @Composable () -> Unit = @Composable { 
    FileAttachmentList(
      listOf(
        Answer.MediaAnswer.MediaItem(
          MediaData.Media.Image("image/png", 0, 0, 0L, "google.png", Uri.EMPTY),
        ).apply {
          // The status is set in apply, so the item is already in the error state when the list
          // first renders. The error carries one message, the file-limit string.
          uploadStatus = Answer.MediaAnswer.FileUploadStatus.Error(
            Answer.MediaAnswer.FileUploadError.FileLimitExceeded(
              listOf(
                StringProvider.StringRes(
                  R.string.intercom_file_max_limit,
                ),
              ),
            ),
          )
        },
      ),
      { },
    )
  }
  /**
   * Lambda-4: [lambda_3] wrapped in a surface
   **/
  internal val lambda_4: @Composable () -> Unit = @Composable { 
    // This passes the existing lambda_3 instance as content rather than building a new lambda.
    Surface(
      content = lambda_3,
    )
  }
}
