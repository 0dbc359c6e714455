/*
 * Generic factory contract: one no-argument method that returns a value of type T.
 */
package com.renriro.composer;

public interface Creator<T> {
    T create();
}
