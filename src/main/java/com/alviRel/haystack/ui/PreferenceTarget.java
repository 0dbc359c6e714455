/*
 * Sets a preference's icon in three stages of a Picasso load: the placeholder while loading, the
 * error drawable on failure, and the bitmap once loaded, rounded or plain depending on the
 * constructor flag. The preference is held weakly, so a target that outlives its screen does not
 * keep the preference alive. Each callback does nothing once the preference has been collected.
 */
package com.alviRel.haystack.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.preference.Preference;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.alviRel.haystack.utils.GeneralUtils;
import com.alviRel.haystack.utils.RoundedBitmapDrawable;

import java.lang.ref.WeakReference;

// Picasso target that sets the icon of a preference
public class PreferenceTarget implements Target {
  /**
   * Not final because it is cleared after a successful load.
   */
  private WeakReference<Preference> preferenceRef;
  private final boolean roundCorners;

  public PreferenceTarget(Preference preference) {
    this(preference, false);
  }

  public PreferenceTarget(Preference preference, boolean roundCorners) {
    this.preferenceRef = new WeakReference<>(GeneralUtils.checkNotNull(preference,
        "preference cannot be null"));
    this.roundCorners = roundCorners;
  }

  @Override public void onBitmapFailed(Drawable errorDrawable) {
    Preference preference = preferenceRef.get();
    if (preference != null) {
      preference.setIcon(errorDrawable);
    }
  }

  @Override public void onPrepareLoad(Drawable placeHolderDrawable) {
    Preference preference = preferenceRef.get();
    if (preference != null) {
      preference.setIcon(placeHolderDrawable);
    }
  }

  @Override public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
    Preference preference = preferenceRef.get();
    if (preference != null) {
      if (roundCorners) {
        preference.setIcon(new RoundedBitmapDrawable(bitmap));
      } else {
        // Wraps the bitmap with the resources of the preference's context so it gets the right
        // display density.
        preference.setIcon(
            new BitmapDrawable(preference.getContext().getResources(), bitmap));
      }

      // Now we have set the image, avoid leaking a reference
      preferenceRef = null;
    }
  }
}
