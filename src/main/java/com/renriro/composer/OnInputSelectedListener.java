/*
 * Callback interface that is passed the Input object that was selected.
 */
package com.renriro.composer;

import com.renriro.composer.input.Input;

public interface OnInputSelectedListener {
    void onInputSelected(Input input);
}
