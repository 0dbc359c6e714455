package api

/**
 * Thrown when the server responds with an unsuccessful status code that has no more specific [ApiException] type.
 */
class HttpException(
    val responseCode: Int,
    serverMessage: String?
): ApiException(serverMessage ?: "Server returned error $responseCode") {

    /**
     * Example: code 500 with no server text gives "Server returned error 500".
     */
    internal companion object
}
