/*
 * Models an HTTP request as a method, a URL, an optional JSON body and an ordered header list
 * built by chained addHeader calls. Equality and hashing include the headers.
 */
package api

import java.net.URL
import org.json.JSONObject

/**
 * Captures the necessary data for an HTTP request.
 */
class Request(
    val method: HttpMethod,
    val url: URL,
    val body: JSONObject? = null
) {
    /**
     * Accepts a string URL, converted by RequestUtils.toUrl before reaching the primary constructor.
     */
    @JvmOverloads
    constructor(
        method: HttpMethod,
        url: String?,
        body: JSONObject? = null
    ) : this(method, RequestUtils.toUrl(url), body)

    /**
     * Each add assigns a new list, so a list read earlier from headers does not change afterwards.
     */
    private var _headers: List<Pair<String, String>> = listOf()
    val headers: List<Pair<String, String>>
        get() {
            return _headers
        }

    /**
     * Duplicate names are kept, so adding a name twice leaves two pairs. Returning this allows
     * chaining.
     */
    fun addHeader(header: Pair<String, String>): Request {
        _headers += header
        return this
    }

    fun addHeaderValue(name: String, value: String) = addHeader(name to value)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Request

        if (method != other.method) return false
        if (url != other.url) return false
        // Bodies are compared by their serialized text, because JSONObject does not override
        // equals.
        if (body?.toString() != other.body?.toString()) return false
        if (headers != other.headers) return false

        return true
    }

    override fun hashCode(): Int {
        var result = method.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + (body?.toString()?.hashCode() ?: 0)
        result = 31 * result + headers.hashCode()
        return result
    }

    override fun toString(): String = "$method $url"
}
