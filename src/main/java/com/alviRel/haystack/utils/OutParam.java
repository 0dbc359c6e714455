/*
 * A mutable holder that lets a callee hand back a value through a parameter, as compressBitmap
 * does with its output stream.
 */
package com.alviRel.haystack.utils;

public class OutParam<T> {
    private T value;

    public OutParam() {
        this(null);
    }

    public OutParam(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

}
