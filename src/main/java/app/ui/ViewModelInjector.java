/*
 * Generic static setter that assigns the given factory directly to a BaseViewModelFragment's
 * viewModelFactory field.
 */
package app.ui;

import androidx.lifecycle.ViewModel;

import com.alviRel.haystack.ui.ViewModelFactory;

public final class ViewModelInjector<VM extends ViewModel> {
    public static <VM extends ViewModel> void injectViewModel(BaseViewModelFragment<VM> instance, ViewModelFactory target) {
        instance.viewModelFactory = target;
    }
}
