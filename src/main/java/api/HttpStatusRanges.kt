/*
 * Holds inclusive integer ranges for the 2xx, 4xx and 5xx HTTP status classes.
 */
package api

internal object HttpStatusRanges {
    @JvmField val SUCCESS_RANGE = 200..299
    @JvmField val CLIENT_ERROR_RANGE = 400..499
    @JvmField val SERVER_ERROR_RANGE = 500..599
}
