package io.intercom.android.sdk.survey.ui.questiontype.files

import androidx.compose.runtime.Composable
import io.intercom.android.sdk.R

/**
 * Composable singletons for [AddFileButton]
 *
 * This class holds a cached representation of the composables from
 * [AddFileButton]
 **/
internal object ComposableSingletonsAddFileButtonKt {
  /**
   * Lambda-1: [AddFileButton] with the default modifier
   **/
  internal val lambda_1: @Composable () -> Unit = @Composable { 
    // Only the string resource is supplied, so every other parameter of AddFileButton keeps its
    // default value.
    AddFileButton(
      surveyTextStringId = R.string.intercom_tickets_add_file
    )
  }
}
