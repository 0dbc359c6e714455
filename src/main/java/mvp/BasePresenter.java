package mvp;

/**
 * Presenter base of the current screens: the older ui.common.BasePresenter (view queueing,
 * subscriptions) with state kept in a Bundle2.
 */
public class BasePresenter<V extends ViewRef>
    extends com.alviRel.haystack.ui.common.BasePresenter<V> {

  public void saveState(Bundle2 state) {}

  public void restoreState(Bundle2 state) {}
}
