package com.renriro.twig;

/**
 * Declares no members and cannot be instantiated from outside.
 */
public final class R_2 {

    private R_2() {
        // no instances
    }
}
