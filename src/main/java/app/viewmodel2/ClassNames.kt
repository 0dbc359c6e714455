package app.viewmodel2

import kotlin.reflect.KClass

/**
 * Qualified name of this class, or `null` when it has none.
 */
inline val <T : Any> KClass<T>.canonicalName get() = qualifiedName
