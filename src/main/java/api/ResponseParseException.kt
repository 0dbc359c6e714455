package api

/**
 * A server response without the details the caller reads.
 */
class ResponseParseException(detailMessage: String) : ApiException(detailMessage)
