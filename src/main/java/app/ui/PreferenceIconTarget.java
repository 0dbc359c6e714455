/*
 * Picasso target that puts the placeholder, the loaded bitmap or the error drawable onto a
 * Preference's icon. The preference is held through a WeakReference so that a pending load does
 * not keep it alive. Each callback skips its work if the preference has already been collected.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.preference.Preference;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.lang.ref.WeakReference;

import app.util2.AvatarCoverHelper;
import com.alviRel.haystack.utils.RoundedBitmapDrawable;

public class PreferenceIconTarget implements Target {

    private WeakReference<Preference> preferenceRef;
    private final boolean circleCrop;

    public PreferenceIconTarget(Preference preference) {
        this(preference, false);
    }

    public PreferenceIconTarget(Preference preference, boolean circleCrop) {
        // A null preference is rejected here, before the weak reference is created.
        this.preferenceRef = new WeakReference<>(AvatarCoverHelper.checkNotNull(preference, "preference cannot be null"));
        this.circleCrop = circleCrop;
    }

    @Override
    public void onPrepareLoad(Drawable resource) {
        Preference preference = preferenceRef.get();
        if(preference != null) {
            preference.setIcon(resource);
        }
    }

    @Override
    public void onBitmapLoaded(Bitmap loadedImage, Picasso.LoadedFrom from) {
        Preference preference = preferenceRef.get();
        if(preference != null) {
            // With circleCrop the bitmap is wrapped in RoundedBitmapDrawable. Otherwise it becomes a
            // plain BitmapDrawable.
            if(circleCrop) {
                preference.setIcon(new RoundedBitmapDrawable(loadedImage));
            } else {
                preference.setIcon(new BitmapDrawable(preference.getContext().getResources(), loadedImage));
            }
            // After a successful load the reference itself is dropped, ending this target's hold
            // on the preference.
            preferenceRef = null;
        }
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        Preference preference = preferenceRef.get();
        if(preference != null) {
            preference.setIcon(errorDrawable);
        }
    }
}
