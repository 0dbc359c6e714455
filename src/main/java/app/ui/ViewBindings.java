/*
 * Static helpers that set view visibility from a Boolean and load images into an ImageView with
 * Picasso, scaled down to fit inside the view. One helper changes an EditText's input type while
 * keeping its font for password input.
 */
package app.ui;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class ViewBindings {

    public static void setInvisibleIf(View view, Boolean value) {
        // True hides the view but keeps its layout space; a null Boolean throws on unboxing.
        view.setVisibility(value ? View.INVISIBLE : View.VISIBLE);
    }

    public static void setVisibleIf(View view, Boolean value) {
        // False uses GONE, so the hidden view takes no layout space; a null Boolean throws on
        // unboxing.
        view.setVisibility(value ? View.VISIBLE : View.GONE);
    }

    public static void loadImage(ImageView view, String path) {
        Picasso.with(view.getContext())
                .load(path)
                .fit()
                .centerInside()
                .into(view);
    }

    public static void loadImageWithPlaceholder(ImageView view, String path, Drawable placeholder) {
        Picasso.with(view.getContext())
                .load(path)
                .placeholder(placeholder)
                .fit()
                .centerInside()
                .into(view);
    }

    /**
     * setInputType can switch password fields to a different typeface, so the earlier typeface is
     * restored when every bit of TYPE_TEXT_VARIATION_PASSWORD is set in inputType.
     */
    public static void setInputTypePreservingFont(EditText view, int inputType) {
        Typeface tf = view.getTypeface();
        view.setInputType(inputType);
        if ((inputType & InputType.TYPE_TEXT_VARIATION_PASSWORD) == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
            view.setTypeface(tf);
        }
    }
}
