package scan

/** The ways a [ScanStrategy.scan] can fail. */
sealed class ScanException(cause: Throwable?) : Exception(cause)

class ScanStrategyTookTooLongException(cause: Throwable?) : ScanException(cause)

class ScanStrategyProcessingException(cause: Throwable?) : ScanException(cause)

class ScanStrategyServiceException(cause: Throwable?) : ScanException(cause)

/** Thrown by a strategy when the OCR did not finish in time. */
class ScanTimeoutException : Exception()

/** Thrown by a strategy when the OCR finished without a result. */
class ScanFailedException(message: String) : Exception(message)

/** Thrown by a strategy when the OCR service ended the scan with an error. */
class ScanNotFinishedException(message: String) : Exception(message)
