/*
 * Callback interface that receives animation status updates and an int send-button visibility
 * value.
 */
package com.renriro.composer;

import com.renriro.composer.animation.AnimationStatus;

public interface ComposerAnimationStateListener {

    void onAnimationStateChanged(AnimationStatus animationStatus);

    void setSendButtonVisibility(int visible);

}
