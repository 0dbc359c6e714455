package app.util2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Helper methods for interacting with fragments.
 */
public class FragmentUtils {

  /**
   * Replaces the contents of the activity.
   *
   * @param currentFragment a fragment in the currently attached activity.
   * @param nextFragment the next fragment to show.
   */
  @Deprecated
  public static void replaceFragment(Fragment currentFragment, Fragment nextFragment) {
    // android.R.id.content is the activity's root content view, so everything shown by the
    // activity is replaced.
    replaceFragmentInView(currentFragment, nextFragment, android.R.id.content);
  }

  /**
   * Replaces the contents of the activity.
   *
   * @param currentFragment a fragment in the currently attached activity.
   * @param nextFragment the next fragment to show.
   * @param replaceViewId the id of the view to replace.
   */
  @Deprecated
  public static void replaceFragmentInView(Fragment currentFragment, Fragment nextFragment,
      int replaceViewId) {
    // getActivity() returns null for a detached fragment, so currentFragment must be attached.
    replaceFragmentInManager(currentFragment.getActivity().getSupportFragmentManager(), nextFragment,
        replaceViewId);
  }

  /**
   * Replaces a view with a fragment.
   *
   * @param fragmentManager the {@link FragmentManager} to use.
   * @param nextFragment the next fragment to show.
   * @param replaceViewId the id of the view to replace.
   */
  public static void replaceFragmentInManager(FragmentManager fragmentManager, Fragment nextFragment,
      int replaceViewId) {
    // Only the manager passed in is used, so this also works where no current fragment exists.
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
    transaction.replace(replaceViewId, nextFragment);
    transaction.addToBackStack(null);
    transaction.commit();
  }
}
