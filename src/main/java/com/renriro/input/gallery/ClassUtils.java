/*
 * Reflection helpers: building an instance through a class's no-argument constructor, with
 * failures rethrown unchecked, and casting a Serializable back to a Class without a compiler
 * warning.
 */
package com.renriro.input.gallery;

import java.io.Serializable;

public class ClassUtils {
    public static <T> T newInstance(Class<? extends T> clazz) {
        try {
            return clazz.newInstance();
        } catch (InstantiationException e) {
            throw new RuntimeException("Could not instantiate " + clazz, e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Could not instantiate" + clazz
                    + ", make sure the class is public and static", e);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> Class<? extends T> castToClass(Serializable serializable) {
        // Only the Class type is checked at runtime; a mismatched type parameter surfaces later,
        // at use.
        return (Class<T>) serializable;
    }
}
