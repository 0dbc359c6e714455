/*
 * Shows a paged "what's new" screen over fixed colours, with each page's text and image taken from
 * parallel static resource-id arrays. PageAdapter builds one PageFragment per array position, and
 * that fragment reads the ids back from its arguments. Skip only closes the screen, while Done
 * first broadcasts the scan and share shortcut intents and then finishes. With one entry per array
 * there is a single page, so onCreate hides the navigation controls and shows Done at once.
 */
package com.alviRel.haystack.activities;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alviRel.haystack.R;
import com.alviRel.haystack.activities.shortcuts.ScanShortcutActivity;
import com.alviRel.haystack.activities.shortcuts.ShareShortcutActivity;
import com.alviRel.haystack.databinding.ActivityWhatsNewBinding;
import com.alviRel.haystack.databinding.FragmentWhatsNewPageBinding;

public class WhatsNewActivity extends BaseActivity {

    /**
     * onCreate only reads index 0 of this array and of topBarColors, so colours are not changed
     * per page.
     */
    private static final int[] backgroundColors = {
            Color.rgb(75, 185, 213)
    };

    private static final int[] topBarColors = {
            Color.rgb(0, 0, 0)
    };

    /**
     * Kept in step with pageImageIds by position. getCount uses this array's length and getItem
     * indexes both arrays, so pageImageIds must be at least this long.
     */
    private static final int[] pageTextIds = {
        R.string.whats_new_page_1
    };

    private static final int[] pageImageIds = {
            R.drawable.whats_new_5
    };

    private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    private ActivityWhatsNewBinding binding;

    public WhatsNewActivity() {
        super("whats_new");
    }

    /** Creates shortcuts and closes the activity. */
    private void finishWithShortcuts() {
        // Shortcuts are only sent on the Done path; Skip goes through closePage and sends nothing.
        sendBroadcast(ScanShortcutActivity.createShortcut(this));
        sendBroadcast(ShareShortcutActivity.createShortcut(this));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWhatsNewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The content layout takes the top-bar colour and the foreground takes the background
        // colour.
        binding.contentLayout.setBackgroundColor(topBarColors[0]);
        binding.foreground.setBackgroundColor(backgroundColors[0]);
        binding.viewPager.setAdapter(new PageAdapter(getSupportFragmentManager()));
        // The indicator is bound after the adapter is set. It is then hidden along with Next
        // because the arrays give only one page.
        binding.pageIndicator.setViewPager(binding.viewPager);
        binding.pageIndicator.setVisibility(View.GONE);
        binding.pageIndicator.setVisibility(View.GONE);
        binding.nextButton.setVisibility(View.GONE);
        binding.doneButton.setVisibility(View.VISIBLE);

        // Next keeps its listener even while hidden, so showing the button again in the layout
        // brings page advance back.
        binding.nextButton.setOnClickListener(this::onNextClick);
        binding.skipButton.setOnClickListener(this::onSkipClick);
        binding.doneButton.setOnClickListener(this::onDoneClick);
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, WhatsNewActivity.class);
    }

    private void onNextClick(View view) {
        goToNextPage();
    }

    private void onSkipClick(View view) {
        closePage();
    }

    private void onDoneClick(View view) {
        finishWithShortcuts();
    }

    private void goToNextPage() {
        ViewPager viewPager = binding.viewPager;
        // Advances by one with a smooth scroll from the pager's current position.
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
    }

    private void closePage() {
        finish();
    }


    public static class PageFragment extends Fragment {
        /**
         * Resource ids go into the arguments bundle rather than fields, so a fragment recreated by
         * the FragmentManager still finds them.
         */
        public static PageFragment newInstance(int pageText, int pageImageId) {
            PageFragment fragment = new PageFragment();
            Bundle args = new Bundle();
            args.putInt("text", pageText);
            args.putInt("image", pageImageId);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FragmentWhatsNewPageBinding binding = FragmentWhatsNewPageBinding.inflate(inflater, container, false);
            // Turning off clipping lets child views draw outside the page's bounds and padding.
            binding.getRoot().setClipChildren(false);
            binding.getRoot().setClipToPadding(false);
            Bundle args = getArguments();
            if (args != null) {
                // If a key is missing, the empty string and drawable resources are used instead.
                binding.whatsNewPageText.setText(args.getInt("text", R.string.empty));
                binding.whatsNewPageImage.setImageResource(args.getInt("image", R.drawable.empty));
            }
            return binding.getRoot();
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }
    }

    public static class PageAdapter extends FragmentPagerAdapter {

        public PageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return pageTextIds.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Position runs from 0 to getCount() - 1, which keeps it within pageTextIds.
            // pageImageIds gets the same index.
            return PageFragment.newInstance(pageTextIds[position], pageImageIds[position]);
        }
    }

    /**
     * Returns the static array itself, so a caller that writes into it changes what every later
     * PageAdapter shows.
     */
    static int[] getPageImageIds() {
        return pageImageIds;
    }

    static int[] getPageTextIds() {
        return pageTextIds;
    }
}
