package mvp;

import android.os.Bundle;

import java.util.HashMap;

/** Reads and writes a presenter's Bundle2 inside a fragment's saved instance state. */
public class PresenterStateRestorer {
  private static final String KEY = Bundle2.class.getName();

  /** Returns null when the bundle is null or holds no presenter state. */
  @SuppressWarnings("unchecked")
  public static Bundle2 restoreState(Bundle bundle) {
    if (bundle == null) return null;
    Object map = bundle.getSerializable(KEY);
    if (!(map instanceof HashMap)) return null;
    Bundle2 state = new Bundle2();
    state.values = (HashMap<String, Object>) map;
    return state;
  }

  static void saveState(Bundle bundle, Bundle2 state) {
    bundle.putSerializable(KEY, state.values);
  }
}
