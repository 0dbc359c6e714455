/*
 * Lists the states a card scan can be in, from idle and scanning through security check, upload
 * and conversion to done, error or email confirmation. States without data are singletons, and
 * states with data are data classes whose defaults give their starting values.
 */
package com.alviRel.haystack.activities.scan

import app.messages.CardDetailsView
import app.model.Card
import app.model.Choice

sealed class ScanState {
  object Idle: ScanState()
  object Scanning: ScanState()
  object Cancelled: ScanState()
  object Found: ScanState()
  data class SecurityCheck(val showDigitsInValid: Boolean = false): ScanState()
  data class Done(val convertedCard: Card): ScanState()
  data class Uploading(val progress: Float = 0f): ScanState()
  data class ConversionError(val error: CardDetailsView): ScanState()
  /**
   * Holds the message to show, the entered address and the company picker's options and choice.
   */
  data class ConfirmEmail(
    val message: ConfirmEmailMessage,
    val email: String,
    val emailInvalid: Boolean = false,
    val companies: List<Choice> = emptyList(),  // 상호명 리스트
    val selectedCompany: Choice? = null,  // 현재 선택된 상호명
    val alert: ConfirmEmailAlert = ConfirmEmailAlert.None
  ): ScanState() {
    enum class ConfirmEmailMessage {
      Default,
      NoEmail,
      TookToLong,
      UnknownError
    }

    enum class ConfirmEmailAlert {
      None,
      NoEmail
    }
  }

}
