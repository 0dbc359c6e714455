/*
 * Wraps an ApiException as an IOException and exposes it as a typed cause.
 */
package api

import java.io.IOException

class ApiIOException(override val cause: ApiException) : IOException(cause)
