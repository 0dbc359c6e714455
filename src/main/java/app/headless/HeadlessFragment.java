/*
 * Runs a cover load for one item without any UI and hands the results to whichever listener is
 * attached. Creation via newInstance stores the item id, and onCreate injects dependencies, builds
 * the loader from that id, registers this fragment as its listener and starts it. Every result is
 * kept in pendingResult and forwarded to logoCallBack when one is set, so setLogoCallBack can
 * replay a result that arrived before any listener was attached.
 */
package app.headless;

import android.os.Bundle;

import app.model.CoverImage;
import app.util2.CoverLoader;

import dagger.android.support.AndroidSupportInjection;

import java.util.Collection;

public class HeadlessFragment extends com.alviRel.haystack.fragments.HeadlessFragment implements CoverLoader.LoadListener {
    CoverLoader.Factory factory;
    CoverLoader coverLoader;
    CoverLoader.LoadListener logoCallBack;
    private LogoCallBackResult pendingResult = null;

    @Override
    public void onLoaded(boolean hasResult, Collection<CoverImage> coverImages, boolean isFromCache) {
        // Only the latest result is kept; each later load overwrites the earlier one.
        pendingResult = new LogoCallBackResult(hasResult, coverImages, isFromCache);

        if (logoCallBack != null) {
            logoCallBack.onLoaded(hasResult, coverImages, isFromCache);
        }
    }

    private class LogoCallBackResult {
        final boolean found;
        final Collection<CoverImage> covers;
        final boolean cached;

        LogoCallBackResult(boolean found, Collection<CoverImage> covers, boolean cached) {
            this.found = found;
            this.covers = covers;
            this.cached = cached;
        }
    }

    public void setLogoCallBack(CoverLoader.LoadListener logoCallBack) {
        this.logoCallBack = logoCallBack;

        // replay a result that arrived before the callback was attached
        if (logoCallBack != null && pendingResult != null) {
            // The result stays stored after replay, so setting a callback again delivers it again.
            logoCallBack.onLoaded(pendingResult.found, pendingResult.covers, pendingResult.cached);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must run before factory is read below.
        AndroidSupportInjection.inject(this);

        // getArguments() is null unless arguments were set, as newInstance does, so a directly
        // constructed fragment fails here.
        long itemId = getArguments().getLong("itemId");
        coverLoader = factory.create(itemId);
        coverLoader.setListener(this);
        coverLoader.start();
    }

    public static HeadlessFragment newInstance(long id) {
        HeadlessFragment fragment = new HeadlessFragment();

        Bundle args = new Bundle();
        args.putLong("itemId", id);
        fragment.setArguments(args);

        return fragment;
    }

    public CoverLoader cardDesigns() {
        // Stays null until onCreate has run.
        return coverLoader;
    }
}
