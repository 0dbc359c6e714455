package mvp;

/** Members injector the component uses to set an MvpFragment's presenter. */
public final class MvpInjector {
  private MvpInjector() {}

  public static <V extends ViewRef, P extends BasePresenter<V>> void injectPresenter(
      MvpFragment<V, P, ?> fragment, P presenter) {
    fragment.presenter = presenter;
  }
}
