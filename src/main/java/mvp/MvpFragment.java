package mvp;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.di.GenericProvider;

/**
 * Fragment that builds its component in onCreate, injects its presenter from it, attaches the
 * view while started and saves the presenter's state.
 *
 * @param <V> the view type passed to the presenter
 */
public abstract class MvpFragment<V extends ViewRef, P extends BasePresenter<V>, C>
    extends Fragment {
  protected P presenter;

  protected abstract C createComponent(Bundle savedInstanceState);

  protected abstract void injectComponent(C component);

  protected abstract V provideView();

  /** The host activity's injector of the given type; the activity must be a GenericProvider. */
  protected <T> T use(Class<T> type) {
    return type.cast(((GenericProvider<?>) requireActivity()).get());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    injectComponent(createComponent(savedInstanceState));
  }

  @Override
  public void onStart() {
    super.onStart();
    // The view is attached only while the fragment is started.
    presenter.attachView(provideView());
  }

  @Override
  public void onStop() {
    super.onStop();
    presenter.detachView();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The presenter is destroyed only when the fragment is being removed or its activity is
    // finishing, not on other destroys.
    if (isRemoving() || (getActivity() != null && getActivity().isFinishing()))
      if (presenter != null) presenter.onDestroy();
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
    Bundle2 state = new Bundle2();
    presenter.saveState(state);
    PresenterStateRestorer.saveState(outState, state);
  }
}
