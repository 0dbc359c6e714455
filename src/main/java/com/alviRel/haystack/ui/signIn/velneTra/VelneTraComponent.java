/*
 * Declares the Dagger subcomponent that injects VelneTraFragment; its builder must receive a
 * Module before build(). The Module carries the saved presenter bundle, the provider and the
 * optional IdP response. Its provides method builds a VelneTraPresenter from the provider and
 * response, then restores the presenter's state from the bundle.
 */
package com.alviRel.haystack.ui.signIn.velneTra;

import com.alviRel.haystack.model.Provider;
import com.alviRel.haystack.ui.common.PresenterBundle;
import com.alviRel.haystack.ui.signIn.providers.IdpResponse;

import dagger.Provides;
import dagger.Subcomponent;

@Subcomponent(modules = VelneTraComponent.Module.class)
public interface VelneTraComponent {
    void inject(VelneTraFragment velneTraFragment);

    @Subcomponent.Builder
    interface Builder {
        Builder setModule(Module module);
        VelneTraComponent build();
    }

    @dagger.Module
    class Module {
        private final PresenterBundle bundle;
        private final Provider provider;
        private final IdpResponse response;

        public Module(PresenterBundle bundle, Provider provider, IdpResponse response) {
            this.bundle = bundle;
            this.provider = provider;
            this.response = response;
        }

        /**
         * This method carries no scope annotation, so each request for a presenter runs it again
         * and builds a new instance.
         */
        @Provides
        VelneTraPresenter providesVelneTraPresenter() {
            VelneTraPresenter presenter = new VelneTraPresenter(provider, response);
            presenter.restoreState(bundle);
            return presenter;
        }
    }
}
