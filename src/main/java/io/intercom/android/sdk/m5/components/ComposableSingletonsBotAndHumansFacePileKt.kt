/*
 * Holds two fixed composable lambdas that render BotAndHumansFacePile with a bot avatar, a pair of
 * human avatars, a face size and a fixed bot name. The first fills both human slots at 64.dp. The
 * second leaves the first slot null at 32.dp.
 */
package io.intercom.android.sdk.m5.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import io.intercom.android.sdk.models.Avatar

@Suppress("ktlint:standard:property-naming")
internal object `ComposableSingletons$BotAndHumansFacePileKt` {
  /**
   * Both human slots hold avatars here, at twice the face size of the next lambda.
   */
  internal val `lambda-1`: @Composable () -> Unit = {
                    BotAndHumansFacePile(
                        botAvatar = Avatar.create("", "VR"),
                        humanAvatarPair = Pair(
                            first = Avatar.create("", "SK"),
                            second = Avatar.create("", "RS"),
                        ),
                        faceSize = 64.dp,
                        botName = "Fin",
                    )
        }

  /**
   * The pair is typed with nullable avatars so that null can sit in its first slot, which leaves
   * only one human avatar present.
   */
  internal val `lambda-2`: @Composable () -> Unit = {
                    BotAndHumansFacePile(
                        botAvatar = Avatar.create("", "VR"),
                        humanAvatarPair = Pair<Avatar?, Avatar?>(
                            first = null,
                            second = Avatar.create("", "SK"),
                        ),
                        faceSize = 32.dp,
                        botName = "Fin",
                    )
        }
}
