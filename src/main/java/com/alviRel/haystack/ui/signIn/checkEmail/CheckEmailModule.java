/*
 * Holds a PresenterBundle and builds a CheckEmailPresenter around a given interactor, loading the
 * presenter's saved state from that bundle before returning it.
 */
package com.alviRel.haystack.ui.signIn.checkEmail;

import com.alviRel.haystack.interactors.FetchPreferredProviderInteractor;
import com.alviRel.haystack.ui.common.PresenterBundle;

public class CheckEmailModule {
    private final PresenterBundle presenterBundle;

    public CheckEmailModule(final PresenterBundle presenterBundle) {
        this.presenterBundle = presenterBundle;
    }

    CheckEmailPresenter createPresenter(final FetchPreferredProviderInteractor interactor) {
        final CheckEmailPresenter presenter = new CheckEmailPresenter(interactor);
        // State is restored before the presenter is returned, so callers never see a presenter
        // without its saved values.
        presenter.restoreState(presenterBundle);

        return presenter;
    }
}
