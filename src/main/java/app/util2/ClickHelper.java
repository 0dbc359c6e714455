/*
 * Static view helpers that collect a ViewGroup's direct children, replace only a view's top
 * padding, and tint images. Tinting either sets a MULTIPLY color filter on ImageViews or works on
 * Drawables, where mutate() is called first so the filter does not change other users of the same
 * drawable state. tintToolbarIcons combines both ways: it filters each menu icon's drawable and
 * then walks the toolbar's view tree for ImageViews. Only some of the methods check their
 * arguments for null.
 */
package app.util2;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ClickHelper {

    /**
     * Returns a new list of the direct children only, in index order. Nested descendants are not
     * included, and an empty group gives an empty list.
     */
    public static Collection<View> getChildViews( ViewGroup viewGroup ) {
        List<View> viewlist = new ArrayList<>(viewGroup.getChildCount());

        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            viewlist.add(viewGroup.getChildAt(i));
        }

        return viewlist;
    }

    /**
     * Keeps the left, right and bottom padding and replaces only the top. For example, padding
     * (8,0,8,4) with topPadding 24 becomes (8,24,8,4).
     */
    public static void applyOffset(View target, int topPadding) {
        target.setPadding(
                target.getPaddingLeft(),
                topPadding,
                target.getPaddingRight(),
                target.getPaddingBottom());
    }

    /**
     * Recurses depth-first into nested ViewGroups. ImageViews at any depth go through
     * setImageTint, and other leaf views are left alone.
     */
    public static void tintImageViews(ViewGroup vg, int color) {
        for (int i = 0; i < vg.getChildCount(); i++) {
            View child = vg.getChildAt(i);
            if (child instanceof ViewGroup) {
                tintImageViews((ViewGroup) child, color);
            } else if (child instanceof ImageView) {
                setImageTint((ImageView)child, color);
            }
        }
    }

    /**
     * Menu icons are tinted through their drawables, and items without an icon are skipped. The
     * view tree is then walked, so any ImageView inside the toolbar gets the same color too.
     */
    public static void tintToolbarIcons(Toolbar viewGroup, int color) {
        for (int i = 0; i < viewGroup.getMenu().size(); i++) {
            MenuItem item = viewGroup.getMenu().getItem(i);
            if (item.getIcon() != null) {
                item.getIcon().mutate().setColorFilter(
                        color,
                        PorterDuff.Mode.MULTIPLY);
            }
        }

        tintImageViews(viewGroup, color);
    }

    /**
     * Does nothing when the view or its drawable is null. Unlike setImageTint, the caller chooses
     * the PorterDuff mode, and the filter is set on the mutated drawable rather than on the view.
     */
    public static void tintImageView(ImageView imageView, int color, PorterDuff.Mode mode) {
        if (imageView == null) {
            return;
        }
        Drawable imageViewDrawable = imageView.getDrawable();
        if (imageViewDrawable == null) {
            return;
        }
        imageViewDrawable.mutate().setColorFilter(color, mode);
    }

    /**
     * A null button is ignored. A null listener is passed straight to the button.
     */
    public static void setClickListener(Button button, View.OnClickListener clickListener) {
        if (button != null) {
            button.setOnClickListener(clickListener);
        }
    }

    /**
     * Unlike tintImageView, this does not check for null.
     */
    public static void setImageTint(ImageView imageView, int color) {
        imageView.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Null drawables are ignored, and the filter always uses MULTIPLY mode.
     */
    public static void tintDrawable(Drawable drawable, int color) {
        if (drawable != null) {
            drawable.mutate().setColorFilter(
                    color,
                    PorterDuff.Mode.MULTIPLY);
        }
    }

}
