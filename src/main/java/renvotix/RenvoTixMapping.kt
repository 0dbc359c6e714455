package renvotix

import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.lang.reflect.Type
import kotlin.reflect.KFunction
import kotlin.reflect.KMutableProperty
import kotlin.reflect.KProperty
import kotlin.reflect.KType
import kotlin.reflect.jvm.internal.KTypeImpl
import ma.v_2
import pa.j1_2

/**
 * Returns the [Constructor] behind this function, or `null` if its member is not a constructor.
 */
val <T> KFunction<T>.javaConstructor: Constructor<T>?
    get() = j1_2.b(this)?.Q()?.b() as? Constructor<T>

/**
 * Returns the [Field] object for the backing field of the given property,
 * or `null` if the property has no backing field.
 */
val KProperty<*>.javaField: Field? get() = j1_2.d(this)?.h0()

/**
 * Returns the [Method] object for the getter of the given property.
 */
val KProperty<*>.javaGetter: Method? get() = getter.javaMethod

/**
 * Returns the [Method] behind this function, or `null` if its member is not a method.
 */
val KFunction<*>.javaMethod: Method? get() = j1_2.b(this)?.Q()?.b() as? Method

/**
 * Returns the [Method] object for the setter of the given property.
 */
val KMutableProperty<*>.javaSetter: Method? get() = setter.javaMethod

/**
 * Returns a [Type] object representing the Java type of this Kotlin type.
 */
fun KType.javaType(): Type = (this as KTypeImpl).d() ?: v_2.f(this)
