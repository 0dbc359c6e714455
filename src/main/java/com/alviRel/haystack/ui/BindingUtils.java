/*
 * Static helpers for view binding: they toggle visibility, load remote images through Picasso into
 * a view sized to fit, and change an EditText's input type. Each method acts at once on the view
 * it is given and keeps no state.
 */
package com.alviRel.haystack.ui;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class BindingUtils {

  /**
   * A null Boolean fails on unboxing. INVISIBLE keeps the view's layout space, whereas setVisible
   * uses GONE and gives the space up.
   */
  public static void setInvisible(View view, Boolean invisible) {
    view.setVisibility(invisible ? View.INVISIBLE : View.VISIBLE);
  }

  public static void loadImage(ImageView view, String url) {
    // fit() defers loading until the view has been measured, then scales the image to the view's
    // size and crops the overflow around the center.
    Picasso.with(view.getContext())
        .load(url)
        .fit()
        .centerCrop()
        .into(view);
  }

  public static void loadImageWithPlaceholder(ImageView view, String imageUrl, Drawable placeHolder) {
    Picasso.with(view.getContext())
        .load(imageUrl)
        .placeholder(placeHolder)
        .fit()
        .centerCrop()
        .into(view);
  }

  public static void setVisible(View view, Boolean visible) {
    view.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  /**
   * The typeface is read before setInputType so it can be put back. The mask also matches other
   * password variations, for example 0x91 (text class with visible password) & 0x80 = 0x80.
   */
  public static void setInputTypeKeepingTypeface(EditText editText, int inputType) {
    Typeface typeface = editText.getTypeface();
    editText.setInputType(inputType);

    // a password input type replaces the typeface, so put the previous one back
    if ((inputType & InputType.TYPE_TEXT_VARIATION_PASSWORD)
        == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
      editText.setTypeface(typeface);
    }
  }
}
