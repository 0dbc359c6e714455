package renvotix

import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import kotlin.reflect.jvm.internal.KTypeImpl
import pa.Y0_2
import va.e_2
import va.f_2

/**
 * The class this classifier erases to on the JVM. A type parameter erases to its first bound whose
 * class is neither an interface nor an annotation class, else to its first bound, else to [Any].
 */
val KClassifier.jvmErasure: KClass<*>
    get() = when (this) {
        is KClass<*> ->
            this
        is KTypeParameter ->
            (upperBounds
                    .firstOrNull {
                        // The cast to KTypeImpl throws ClassCastException for other KType
                        // implementations. A bound whose classifier is not an e_2 is skipped here
                        // but can still be picked by the fallback below.
                        val classDescriptor = (it as KTypeImpl).x().O0().q() as? e_2
                        classDescriptor != null &&
                                classDescriptor.h() != f_2.INTERFACE &&
                                classDescriptor.h() != f_2.ANNOTATION_CLASS
                    }
                    ?: upperBounds.firstOrNull())
                    ?.jvmErasure
                    ?: Any::class
        else ->
            throw Y0_2("Cannot calculate JVM erasure for type: $this")
    }

/**
 * A type with no classifier throws Y0_2 instead of erasing to Any.
 */
val KType.jvmErasure: KClass<*>
    get() = (classifier?.jvmErasure ?: throw Y0_2("Cannot calculate JVM erasure for type: $this"))
