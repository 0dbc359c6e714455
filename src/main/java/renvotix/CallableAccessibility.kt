/*
 * Decides whether a Kotlin callable's JVM members are accessible by branching on the kind of
 * callable and AND-ing the isAccessible flag of each field, method or constructor it maps to.
 */
package renvotix

import java.lang.reflect.AccessibleObject
import kotlin.reflect.KCallable
import kotlin.reflect.KFunction
import kotlin.reflect.KMutableProperty
import kotlin.reflect.KProperty
import pa.j1_2

/**
 * Whether every JVM member behind this callable is accessible; a missing member counts as accessible.
 */
val KCallable<*>.isAccessible: Boolean
    get() = when {
        // Checked before the KProperty branch, because a mutable property also matches KProperty
        // and would then skip its setter.
        this is KMutableProperty<*> -> {
            (javaField?.isAccessible ?: true) &&
                    (javaGetter?.isAccessible ?: true) &&
                    (javaSetter?.isAccessible ?: true)
        }
        this is KProperty<*> -> {
            (javaField?.isAccessible ?: true) &&
                    (javaGetter?.isAccessible ?: true)
        }
        this is KProperty.Getter<*> -> {
            (property.javaField?.isAccessible ?: true) &&
                    (javaMethod?.isAccessible ?: true)
        }
        this is KMutableProperty.Setter<*> -> {
            (property.javaField?.isAccessible ?: true) &&
                    (javaMethod?.isAccessible ?: true)
        }
        // Three members are checked here, and a callable matching none of these kinds throws
        // rather than returning false.
        this is KFunction<*> -> {
            (javaMethod?.isAccessible ?: true) &&
                    ((j1_2.b(this)?.S()?.b() as? AccessibleObject)?.isAccessible ?: true) &&
                    (javaConstructor?.isAccessible ?: true)
        }
        else -> throw UnsupportedOperationException("Unknown callable: $this (${this::class.java})")

    }
