/*
 * Gallery input that builds its page fragment through an injected creator and wires in the
 * listeners for picked output and for expansion. The pager reaches it through createFragment,
 * which simply delegates to createGalleryInputFragment.
 */
package com.renriro.input.gallery;

import com.renriro.composer.Creator;
import com.renriro.composer.input.IconProvider;
import com.renriro.composer.input.Input;
import com.renriro.composer.input.InputFragment;

public class GalleryInput extends Input {

    private final GalleryOutputListener outputListener;
    private final GalleryInputExpandedListener expandedListener;
    private final Creator<GalleryInputFragment> fragmentCreator;

    public GalleryInput(String inputId, IconProvider iconProvider,
                        GalleryOutputListener outputListener,
                        GalleryInputExpandedListener expandedListener,
                        Creator<GalleryInputFragment> fragmentCreator) {
        super(inputId, iconProvider);
        this.outputListener = outputListener;
        this.expandedListener = expandedListener;
        this.fragmentCreator = fragmentCreator;
    }


    @Override
    public InputFragment createFragment() {
        return createGalleryInputFragment();
    }

    public GalleryInputFragment createGalleryInputFragment() {
        final GalleryInputFragment fragment = fragmentCreator.create();
        // Arguments and listeners are set on every fragment the creator returns, so a creator need
        // only construct the instance.
        fragment.setArguments(GalleryInputFragment.createArguments(false));
        fragment.setGalleryListener(outputListener);
        fragment.setGalleryExpandedListener(expandedListener);
        return fragment;
    }

}
