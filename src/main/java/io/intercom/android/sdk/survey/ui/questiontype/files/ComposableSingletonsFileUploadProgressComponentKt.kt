package io.intercom.android.sdk.survey.ui.questiontype.files

import androidx.compose.runtime.Composable
import androidx.compose.material.Surface

/**
 * Composable singletons for [FileUploadProgressComponent]
 *
 * This class holds a cached representation of the composables from
 * [FileUploadProgressComponent]
 **/
internal object ComposableSingletonsFileUploadProgressComponentKt {
  /**
   * Lambda-1: [FileUploadProgressComponent] for a sample file
   **/
  internal val lambda_1: @Composable () -> Unit = @Composable { 
    // Only a file name is given, and the trailing empty lambda ignores the callback.
    FileUploadProgressComponent("Test.png") { }
  }
  /**
   * Lambda-2: [lambda_1] wrapped in a surface
   **/
  internal val lambda_2: @Composable () -> Unit = @Composable { 
    // This reuses lambda_1 as content.
    Surface(
      content = lambda_1,
    )
  }
}
