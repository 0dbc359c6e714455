/*
 * Adapts Android's View.OnClickListener to a single Listener callback, passing along the fixed
 * index given at construction so one Listener can tell its click sources apart.
 */
package com.alviRel.haystack.generated.callback;

public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener mListener;
    final int mIndex;

    public OnClickListener(Listener listener, int index) {
        mListener = listener;
        mIndex = index;
    }

    @Override
    public void onClick(android.view.View view) {
        mListener.onClicked(mIndex, view);
    }

    public interface Listener {
        void onClicked(int index, android.view.View view);
    }
}
