/*
 * Builds the Animation a fragment uses for a transition, or null when there is none to run.
 */
package common;

import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

public class FragmentAnimations {

    // Hides the toolbar's navigation icon while the fragment animation runs.
    public static Animation createAnimation(final Fragment fragment, final Toolbar toolbar, boolean reversed, int resId) {
        // A resource id of 0 means no animation, so null is returned before any resource lookup is
        // attempted.
        if (resId == 0)
            return null;
        Animation fragmentAnimation = AnimationUtils.loadAnimation(fragment.getContext(), resId);
        if (fragmentAnimation != null) {
            fragmentAnimation.setAnimationListener(new Animation.AnimationListener() {
                // Holds the icon saved at start so onAnimationEnd restores the same one; if end
                // fires without start it stays null and clears the icon.
                Drawable navigationIcon;

                @Override
                public void onAnimationStart(Animation animation) {
                    navigationIcon = toolbar.getNavigationIcon();
                    toolbar.setNavigationIcon(null);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    toolbar.setNavigationIcon(navigationIcon);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            // Reversed animations are returned as loaded, while forward ones go into an
            // AnimationSet built with shareInterpolator false, so the inner animation keeps its
            // own interpolator.
            if (reversed)
                return fragmentAnimation;

            // Not reversed: wrap the animation in a set.
            AnimationSet fragmentAnimationSet = new AnimationSet(false);
            fragmentAnimationSet.addAnimation(fragmentAnimation);
            return fragmentAnimationSet;
        }
        return null;
    }
}
