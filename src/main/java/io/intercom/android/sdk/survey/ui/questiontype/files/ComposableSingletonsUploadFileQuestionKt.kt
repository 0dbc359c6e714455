package io.intercom.android.sdk.survey.ui.questiontype.files

import androidx.compose.runtime.Composable
import io.intercom.android.sdk.blocks.lib.BlockType
import io.intercom.android.sdk.blocks.lib.models.Block
import io.intercom.android.sdk.survey.model.SurveyData

/**
 * Composable singletons for [UploadFileQuestion]
 *
 * This class holds a cached representation of the composables from
 * [UploadFileQuestion]
 **/
internal object ComposableSingletonsUploadFileQuestionKt {
  /**
   * Lambda-1: empty content
   **/
  internal val lambda_1: @Composable () -> Unit = @Composable { 
  }
  /**
   * Lambda-2: [UploadFileQuestion] with a sample question model
   **/
  internal val lambda_2: @Composable () -> Unit = @Composable { 
    // The sample accepts at most one file, limited to the two listed MIME types. The question is
    // required, and its title is a single paragraph block reading "Attachments".
    UploadFileQuestion(
      step = SurveyData.Step.Question.UploadFileQuestionModel(
        id = "",
        title = listOf(
          Block.Builder().withType(BlockType.PARAGRAPH.serializedName)
                .withText("Attachments"),
        ),
        isOptional = false,
        maxFiles = 1,
        allowedFileTypes = listOf(
          "image/jpeg",
          "image/png",
        ),
      ),
      onAnswer = { },
    )
  }
}
