package renvotix

import Ra.g_2
import Ta.e_2
import Ta.i_2
import kotlin.reflect.KFunction
import pa.i0_2
import pa.j1_2
import pa.k_2

/**
 * Builds a [KFunction] for this lambda from the Kotlin metadata of its class, or returns `null`
 * when the class carries no such metadata.
 */
fun <R> Function<R>.createKFunction(): KFunction<R>? {
    val metadata = javaClass.getAnnotation(Metadata::class.java)

    // No Metadata annotation or an empty d1 leaves nothing to build from, so the result is null.
    if (metadata == null || metadata.d1.isEmpty()) {
        return null
    }

    val strings = i_2.j(metadata.d1, metadata.d2)
    val (nameResolver, proto) = strings

    val context = e_2(
            metadata.mv, (metadata.xi and 8) != 0
    )

    // The unchecked cast assumes the built callable is a KFunction; anything else throws
    // ClassCastException.
    return j1_2.h(
            javaClass,
            proto,
            nameResolver,
            g_2(proto.r0()),
            context,
            LoadFunctionAdapter
    ).let { i0_2(k_2.d, it) as KFunction<R> }
}
