package app.ui;

import androidx.lifecycle.ViewModel;

public final class ViewModelInjector<VM extends ViewModel> {
    /**
     * Assigns the factory directly. Must run before the fragment creates its view model.
     */
    public static <VM extends ViewModel> void injectViewModel(BaseViewModelFragment<VM> instance, MapViewModelFactory target) {
        instance.viewModelFactory = target;
    }
}
