package api

/**
 * Thrown when An unknown network error occurred which is not handled by any other [ApiException] type
 */
class UnknownNetworkException @JvmOverloads constructor(detailMessage: String? = null, cause: Throwable? = null) : ApiException(detailMessage, cause) {
    /**
     * Wraps a cause alone, passing a null detail message to ApiException.
     */
    constructor(cause: Throwable) : this(null, cause)
}
