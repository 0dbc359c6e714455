/*
 * Callback fired by the scroll listener when more items should load.
 */
package com.renriro.input.gallery.adapter;

public interface EndlessScrollListener {

    void onLoadMore();
}
