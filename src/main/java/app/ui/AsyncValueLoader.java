/*
 * Keeps one value alive across recreation by parking it inside a Loader registered with a
 * fragment's or activity's LoaderManager. The static helpers look for a loader under a fixed id.
 * If one of this type exists, its stored value is returned. Otherwise the supplier runs once, a
 * loader wrapping the result is registered, and the same result is returned. The loader never
 * loads anything itself; it only holds the value.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;

import androidx.loader.content.Loader;

public class AsyncValueLoader<T> extends Loader<T> {

    public interface ValueSupplier<T> {
        public T get();
    }

    public static <C> C loadForFragment(Fragment fragment, ValueSupplier<C> supplier) {
        // Both helpers use the same id 10000, so each LoaderManager keeps only one such value. A
        // later call with a different supplier gets back the first stored value.
        return new LoaderBuilder<C>(fragment.requireContext(), LoaderManager.getInstance(fragment), 10000).loadOrReuse(supplier);
    }

    public static <C> C loadForActivity(FragmentActivity activity, ValueSupplier<C> supplier) {
        return new LoaderBuilder<C>(activity, LoaderManager.getInstance(activity), 10000).loadOrReuse(supplier);
    }

    private final T value;

    private AsyncValueLoader(Context context, T value) {
        super(context);
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    private static class LoaderBuilder<T> {
        private final Context context;
        private final LoaderManager loaderManager;
        private final int loaderId;

        LoaderBuilder(Context context, LoaderManager loaderManager, int loaderId) {
            this.context = context;
            this.loaderId = loaderId;
            this.loaderManager = loaderManager;
        }

        // Returns the value kept by an existing loader, or registers a loader holding a freshly supplied value.
        T loadOrReuse(ValueSupplier<T> supplier) {
            // A loader of another type under this id is not accepted as a match, so the supplier
            // is called again in that case.
            Loader<T> existing = (Loader<T>)loaderManager.getLoader(loaderId);
            if(existing instanceof AsyncValueLoader) {
                return ((AsyncValueLoader<T>)existing).getValue();
            } else {
                final T value = supplier.get();
                // The callbacks are empty because the value is read straight from getValue, never
                // delivered through onLoadFinished.
                loaderManager.initLoader(loaderId, null, new LoaderManager.LoaderCallbacks<T>() {
                    @Override
                    public Loader<T> onCreateLoader(int id, Bundle args) {
                        return new AsyncValueLoader<>(context, value);
                    }

                    @Override
                    public void onLoadFinished(Loader<T> loader, T data) {

                    }

                    @Override
                    public void onLoaderReset(Loader<T> loader) {

                    }
                });
                return value;
            }
        }
    }
}
