package app.util2

import G9.a_2
import G9.d_2
import K9.b_2
import java.io.IOException

fun String.parse(): d_2? {
    return try {
        // use closes the reader on both success and failure.
        b_2(this).use { reader ->
            reader.o()
        }
    } catch (e: IOException) {
        // An IOException while reading yields null instead of propagating.
        null
    }
}

fun d_2.toPlainText(): String {
    return a_2.b(this)
        .g(false)
        .b(false)
        .d()
}
