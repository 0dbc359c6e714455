/*
 * Models a scan as an id plus its state: idle, a success carrying extracted details and raw data,
 * an error message, or a typed failure reason.
 */
package scan

data class Scan(val id: String, val state: ScanResult) {
  sealed class ScanResult {
    object Idle : ScanResult()
    /**
     * The details list can hold several entries of one kind, for example two Email values.
     */
    data class Success(val details: List<Detail>, val rawData: String) : ScanResult()
    data class Error(val error: String) : ScanResult()
    data class Failure(val failure: FailureReason) : ScanResult() {
      enum class FailureReason {
        NoBusinessCard,
        Unknown
      }
    }
  }

  /**
   * Sealed, so a when over Detail can be exhaustive without an else branch.
   */
  sealed interface Detail

  data class Name(
    val fullName: String,
    val firstName: String?,
    val lastName: String?,
    val middleName: String?,
    val prefix: String?,
    val suffix: String?
  ) : Detail

  /**
   * Only fullAddress is non-null, so it is the one field callers can always rely on.
   */
  data class Address(
    val fullAddress: String,
    val street: String?,
    val postalCode: String?,
    val city: String?,
    val state: String?,
    val country: String?,
    val coordinates: String?
  ) : Detail

  data class Job(val organization: String?, val title: String?) : Detail
  data class Email(val value: String) : Detail
  data class Landline(val value: String) : Detail
  data class Fax(val value: String) : Detail
  data class Mobile(val value: String) : Detail
  data class Website(val url: String) : Detail
  data class Note(val value: String) : Detail
}
