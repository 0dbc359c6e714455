package com.alviRel.haystack.activities.scan;

import android.os.Bundle;

import com.alviRel.haystack.HaystackApplication;
import com.alviRel.haystack.analytics.Analytics;
import com.alviRel.haystack.fragments.HeadlessFragment;
import com.alviRel.haystack.model.CoverImage;
import com.alviRel.haystack.utils.BrandingHelper;

import java.util.Collection;

/**
 * Headless fragment that starts the logo fetch for one item and keeps the latest result, so a
 * callback attached later still receives it.
 */
public class BrandingHeadless extends HeadlessFragment implements BrandingHelper.LogoCallBack {
    BrandingHelper.Factory factory;
    Analytics analytics;
    BrandingHelper brandingHelper;
    LogoCallBack logoCallBack;
    private LogoCallBackResult pendingResult = null;

    @Override
    public void onLogoFetched(boolean hasResult, Collection<CoverImage> coverImages, boolean isFromCache) {
        // The result is stored before it is forwarded, and only the latest one is kept, so it can
        // be replayed to a callback attached after this point.
        pendingResult = new LogoCallBackResult(hasResult, coverImages, isFromCache);

        if (logoCallBack != null) {
            logoCallBack.onLogoFetched(hasResult, coverImages, isFromCache);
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

    public void setLogoCallBack(LogoCallBack logoCallBack) {
        // The result stays stored after a replay, so every later attach receives it again.
        this.logoCallBack = logoCallBack;

        // replay a result that arrived before the callback was attached
        if (logoCallBack != null && pendingResult != null) {
            logoCallBack.onLogoFetched(pendingResult.found, pendingResult.covers, pendingResult.cached);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((HaystackApplication) getActivity().getApplication()).getBaseComponent().injectBrandingHeadless(this);

        // newInstance always sets "itemId"; the key must match.
        long itemId = getArguments().getLong("itemId");
        brandingHelper = factory.create(itemId);
        // This fragment registers itself as the helper's callback so results can be buffered while
        // no outside callback is set.
        brandingHelper.setLogoCallBack(this);
        brandingHelper.fetchAll();

        analytics.newEventBuilder("Started Branding")
                .send();
    }

    public static BrandingHeadless newInstance(long id) {
        BrandingHeadless fragment = new BrandingHeadless();

        Bundle args = new Bundle();
        args.putLong("itemId", id);
        fragment.setArguments(args);

        return fragment;
    }

    public BrandingHelper getBrandingHelper() {
        return brandingHelper;
    }
}
