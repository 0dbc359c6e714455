package com.alviRel.haystack.di;

/**
 * Gives access to a shared component.
 */
public interface HasComponent<C> {
    /**
     * Implementers return the component they share. Its type is fixed by C.
     */
    C getComponent2();
}
