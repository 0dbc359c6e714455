/*
 * Asks the navigator to open the image pager from a plain host activity, then builds the pager
 * from the very intent the host recorded. The extras the navigator writes are therefore the ones
 * the pager reads.
 */
package com.alviRel.haystack.activities;

import static com.alviRel.haystack.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.util2.DefaultNavigator;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// A card's photos open full screen at the tapped one; tapping the photo closes the viewer.
@RunWith(RobolectricTestRunner.class)
public class ImagePagerTest {

    @Test
    public void opensAtTheTappedPhotoAndATapCloses() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Index 1 asks the pager to start at the second of the two photos, back.jpg.
        DefaultNavigator.openImagePager(host, Arrays.asList("file:///front.jpg", "file:///back.jpg"), 1);
        FullscreenImagePagerActivity pager = Robolectric.buildActivity(FullscreenImagePagerActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        idle();

        ViewPager photos = find(pager.getWindow().getDecorView(), ViewPager.class);
        assertEquals(2, photos.getAdapter().getCount());
        assertEquals(1, photos.getCurrentItem());

        // findViewWithTag searches the pager's views for the one tagged View1 and returns null if
        // there is none, which would fail on the click.
        View photo = photos.findViewWithTag("View1");
        photo.performClick();
        assertTrue(pager.isFinishing());
    }
}
