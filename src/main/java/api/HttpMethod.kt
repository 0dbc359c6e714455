/*
 * Lists HTTP methods with their wire string and a doesOutput flag that is false only for GET;
 * toString yields the wire string.
 */
package api

enum class HttpMethod(
    private val value: String,
    val doesOutput: Boolean
) {
    GET("GET", false),
    POST("POST", true),
    PUT("PUT", true),
    DELETE("DELETE", true);

    override fun toString() = value

    companion object {
        fun fromValue(value: String): HttpMethod {
            for (method in HttpMethod.values()) {
                // Matching ignores case, so "get" and "Get" both return GET; an unknown name falls
                // through to the exception.
                if (method.value.equals(value, true)) {
                    return method
                }
            }
            throw IllegalArgumentException("$value is not a valid HTTP method.")
        }
    }
}
