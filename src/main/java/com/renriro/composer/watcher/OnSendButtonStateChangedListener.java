/*
 * Callback told whether the send button should now be enabled.
 */
package com.renriro.composer.watcher;

public interface OnSendButtonStateChangedListener {

    void onSendButtonStateChanged(boolean enabled);

}
