/*
 * Supplies a list of Input objects through its single getter.
 */
package com.renriro.composer;

import com.renriro.composer.input.Input;

import java.util.List;

public interface ComposerHost {
    List<Input> getInputs();
}
