/*
 * Shows a list of image paths or URLs full screen in a ViewPager, starting at a given index. The
 * adapter builds one page per path, loads it with Picasso and tags the image with its position. On
 * each page change, the listener finds the two neighbouring images by tag and resets their zoom.
 * Tapping an image closes the viewer. The page indicator is hidden when there is at most one
 * image.
 */
package com.alviRel.haystack.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.activity.injection.BaseActivity;
import com.alviRel.haystack.R;
import app.ui.binding.PagerIndicatorBinding;

import com.alviRel.haystack.widget.ErrorBannerBinding;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class FullscreenImagePagerActivity extends BaseActivity {
    /**
     * Starts empty and is replaced in onCreate by the list from the intent. The adapter reads it
     * on every call.
     */
    private ArrayList<String> photoPaths = new ArrayList<>();
    private PagerIndicatorBinding binding;

    public FullscreenImagePagerActivity() {
        super("image_view");
    }

    /**
     * Null and empty lists are rejected here. visibleIndex is passed through unchecked. The list
     * is copied into an ArrayList because putStringArrayListExtra only accepts that type.
     */
    public static Intent createIntent(Context context, List<String> photoPaths, int visibleIndex) {
        if (photoPaths == null) {
            throw new IllegalArgumentException("photoPaths cannot be null");
        }
        if (photoPaths.isEmpty()) {
            throw new IllegalArgumentException("photoPaths cannot be empty");
        }
        return new Intent(context, FullscreenImagePagerActivity.class).putStringArrayListExtra(
                                                                              EXTRA_PHOTO_PATHS, new ArrayList<>(photoPaths))
                                                                      .putExtra(EXTRA_VISIBLE_INDEX, visibleIndex);
    }

    private static final String EXTRA_PHOTO_PATHS =
            "extraPhotoPaths", EXTRA_VISIBLE_INDEX = "extraVisibleIndex";

    void closeViewer() {
        finish();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PagerIndicatorBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        photoPaths = getIntent().getStringArrayListExtra(EXTRA_PHOTO_PATHS);
        int visibleIndex = getIntent().getIntExtra(EXTRA_VISIBLE_INDEX, 0);

        binding.pager.setAdapter(new PhotoPagerAdapter(this));
        binding.pager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.page_margin));
        // The indicator is given the pager and the starting index, so the pager opens on that
        // page.
        binding.indicator.setViewPager(binding.pager, visibleIndex);
        // For example, one path gives size 1, so the indicator is GONE; two or more make it
        // VISIBLE.
        binding.indicator.setVisibility(photoPaths.size() <= 1 ? View.GONE : View.VISIBLE);

        binding.indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset,
                    int positionOffsetPixels) {
            }

            // For example, selecting page 2 looks up tags "View3" and "View1". A neighbour whose
            // page is not currently built returns null and is skipped. The cast holds because
            // createPageView always builds an ErrorBannerBinding.
            @Override public void onPageSelected(int newCurrent) {
                View rightView = binding.pager.findViewWithTag("View" + (newCurrent + 1));
                if (rightView != null) {
                    ((ErrorBannerBinding) rightView).resetZoom();
                }
                View leftView = binding.pager.findViewWithTag("View" + (newCurrent - 1));
                if (leftView != null) {
                    ((ErrorBannerBinding) leftView).resetZoom();
                }
            }

            @Override public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private class PhotoPagerAdapter extends PagerAdapter {
        private final Context context;

        public PhotoPagerAdapter(Context context) {
            this.context = context;
        }

        /**
         * Each page image fills its parent and closes the whole viewer when tapped.
         */
        private ImageView createPageView() {
            TableRow.LayoutParams params = new TableRow.LayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;

            ErrorBannerBinding photoView = new ErrorBannerBinding(context);
            photoView.setOnClickListener(this::onPhotoClicked);
            photoView.setLayoutParams(params);
            photoView.setBackgroundColor(0xfff04504);
            return photoView;
        }

        private void onPhotoClicked(View view) {
            closeViewer();
        }

        /**
         * The object is the LinearLayout returned by instantiateItem, so removing it drops the
         * whole page.
         */
        @Override public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override public int getCount() {
            return photoPaths.size();
        }

        /**
         * The image is wrapped in a centred vertical LinearLayout that is added to the container.
         * The layout itself is returned as the page key, which is why isViewFromObject can compare
         * by identity.
         */
        @Override public Object instantiateItem(ViewGroup container, int position) {
            LinearLayout layout = new LinearLayout(container.getContext());
            TableRow.LayoutParams layoutParams = new TableRow.LayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.CENTER;
            layout.setLayoutParams(layoutParams);
            layout.setGravity(Gravity.CENTER);
            layout.setOrientation(LinearLayout.VERTICAL);

            ImageView view = createPageView();
            Picasso.with(context).load(photoPaths.get(position)).into(view);
            // The "View" + position tag format must match the lookups in onPageSelected.
            view.setTag("View" + position);
            layout.addView(view);
            container.addView(layout);
            return layout;
        }

        @Override public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
