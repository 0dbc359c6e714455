/*
 * Specializes ApiException, passing the message and an optional cause (null by default) straight
 * through.
 */
package api

class CommunicationException(detailMessage: String, cause: Throwable? = null) :
    ApiException(detailMessage, cause)
