/*
 * Displays one card in landscape, with a title, byline, front and back images and palette colors
 * pushed in by the presenter through the View methods. The card id travels in the arguments bundle
 * from newInstance. onResume attaches this fragment to the presenter and loads that id, onPause
 * detaches it, and onDestroy releases the presenter. The overflow menu leads through a
 * confirmation dialog to deleteCard, and after the third double tap, drags tilt the card in 3D.
 */
package com.alviRel.haystack.ui.landscapeCard;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.core.math.MathUtils;
import androidx.core.view.GestureDetectorCompat;

import com.squareup.picasso.Picasso;
import com.alviRel.haystack.R;
import com.alviRel.haystack.databinding.FragmentCardLandscapeBinding;
import com.alviRel.haystack.fragments.OrientationFragment;
import com.alviRel.haystack.model.ColorPalette;
import com.alviRel.haystack.ui.ShareNavigator;
import com.alviRel.haystack.utils.DialogUtils;
import app.util2.ClickHelper;
import com.alviRel.haystack.utils.WindowUtils;

import dagger.android.support.AndroidSupportInjection;

public class LandscapeCardFragment extends OrientationFragment implements LandscapeCardContract$View {

    /**
     * Bundle key for the card id, written by newInstance and read on every onResume.
     */
    static final String KEY_ITEM_ID = "itemId";

    LandscapeCardContract$UserActionListener presenter;

    ShareNavigator shareNavigator;

    private FragmentCardLandscapeBinding binding;

    /**
     * Drawables from the inflated layout, kept as Picasso placeholders and tinted by applyPalette.
     */
    private Drawable frontDrawable;
    private Drawable backDrawable;

    private GestureDetectorCompat gestureDetector;

    public static LandscapeCardFragment newInstance(long id) {
        Bundle args = new Bundle();
        args.putLong(KEY_ITEM_ID, id);

        LandscapeCardFragment f = new LandscapeCardFragment();
        f.setArguments(args);

        return f;
    }

    @Override
    public void onAttach(Context context) {
        // Injection comes before super.onAttach so presenter and shareNavigator are filled in
        // before the rest of the lifecycle uses them.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        binding = FragmentCardLandscapeBinding.inflate(inflater, container, false);
        frontDrawable = binding.avatarImageView.getDrawable();
        backDrawable = binding.coverImageView.getDrawable();


        gestureDetector = new GestureDetectorCompat(getActivity(), gestureListener);
        // Touches on the whole root view go to the gesture detector, which drives the card
        // rotation.
        binding.getRoot().setOnTouchListener(this::onTouch);

        final float scale = getResources().getDisplayMetrics().density;
        // A larger camera distance flattens the perspective of the rotations; for example, density
        // 2 gives 80000.
        binding.cardView.setCameraDistance(40000f * scale);

        // This button's click goes to onEditClick, which asks the presenter to open the edit
        // screen.
        binding.shareButton.setOnClickListener(this::onEditClick);
        binding.overflowButton.setOnClickListener(v -> showMenu(v));

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released in onDestroy, not onDestroyView, so the presenter outlives view recreation.
        presenter.release();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaching on pause means the presenter has a view only between onResume and onPause,
        // while binding is non-null.
        presenter.attachView(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        long itemId = requireArguments().getLong(KEY_ITEM_ID);
        presenter.attachView(this);
        // The card is reloaded on every resume, so returning from another screen shows fresh data.
        presenter.loadCard(itemId);
    }

    @Override
    public void showCardText(String title, String byline) {
        binding.cardTitle.setText(title);
        binding.cardByline.setText(byline);
        // TextUtils.isEmpty also treats null as empty, so a missing byline hides the row.
        binding.cardByline.setVisibility(TextUtils.isEmpty(byline) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void shareCard(long cardID) {
        shareNavigator.navigate(cardID);
    }

    @Override
    public void close() {
        requireActivity().finish();
    }

    public void confirmDelete() {
        // Only the Yes button deletes, through onDeleteConfirmed and presenter.deleteCard.
        DialogUtils
            .createAlertBuilder(getActivity())
            .setTitle(R.string.dialog_confirm_card_delete)
            .setPositiveButton(R.string.button_yes, (dialog, which) -> onDeleteConfirmed(dialog, which))
            .setNegativeButton(R.string.button_no, null)
            .show();
    }

    @Override
    public void showFrontImage(String url) {
        Picasso.with(getActivity())
            .load(url)
            .placeholder(frontDrawable)
            .into(binding.avatarImageView);
    }

    @Override
    public void showBackImage(String url) {
        Picasso.with(getActivity())
            .load(url)
            .placeholder(backDrawable)
            .into(binding.coverImageView);
    }

    @Override
    public int getOrientation() {
        return Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void applyPalette(ColorPalette palette) {

        binding.cardView.setCardBackgroundColor(palette.getCardBarBackgroundColor());
        binding.avatarImageView.setBackgroundColor(palette.getAvatarBackgroundColor());

        // mutate gives this drawable its own state, so the multiply filter does not tint other
        // views that share the same resource.
        frontDrawable.mutate().setColorFilter(palette.getDividerColor(), PorterDuff.Mode.MULTIPLY);
        backDrawable.mutate().setColorFilter(palette.getDividerColor(), PorterDuff.Mode.MULTIPLY);

        binding.coverImageView.setBackgroundColor(palette.getBannerBackgroundColor());

        binding.cardTitle.setTextColor(palette.getTextGroup1Color());
        binding.cardByline.setTextColor(palette.getTextGroup2Color());

        ClickHelper.tintImageView(
            binding.shareButton, palette.getActionBarIconsColor(), PorterDuff.Mode.MULTIPLY);
        ClickHelper.tintImageView(
            binding.overflowButton, palette.getActionBarIconsColor(), PorterDuff.Mode.MULTIPLY);


        // The status bar takes a faded variant of the card bar color.
        int fadedColor = palette.getFadedCardBarBackground(2);
        WindowUtils.applyStatusBarColor(getActivity(), fadedColor);
    }

    private void onDeleteConfirmed(DialogInterface dialogInterface, int which) {
        presenter.deleteCard();
    }

    private boolean onTouch(View view, MotionEvent motionEvent) {
        return gestureDetector.onTouchEvent(motionEvent);
    }

    private void onEditClick(View view) {
        requestEdit();
    }

    private void requestEdit() {
        presenter.editCard();
    }

    private boolean onMenuItemSelected(MenuItem item) {
        // Returns true, marking the item handled, only for the delete item; other items return
        // false.
        if (item.getItemId() == R.id.itemMenuDeleteBusinessCard) {
            confirmDelete();
            return true;
        }
        return false;
    }

    private void showMenu(View view) {
        PopupMenu popupMenu =
            new PopupMenu(getActivity(), view);

        popupMenu.getMenuInflater().inflate(
            R.menu.business_card_information_activity_menu, popupMenu.getMenu());

        popupMenu.setOnMenuItemClickListener(this::onMenuItemSelected);
        popupMenu.show();
    }

    private void rotateCard(float distanceX, float distanceY) {
        float baseX = binding.cardView.getRotationX();
        float baseY = binding.cardView.getRotationY();

        // A vertical drag tilts the card about X and a horizontal drag about Y, at a tenth of the
        // distance. For example, Y rotation 40 with distanceX -100 gives 40 + 10 = 50, clamped to
        // 45. X stays within plus or minus 15.
        binding.cardView.setRotationX(MathUtils.clamp(
            baseX + (distanceY / 10), -15, 15));
        binding.cardView.setRotationY(MathUtils.clamp(
            baseY - (distanceX / 10), -45, 45));
    }

    private final GestureDetector.SimpleOnGestureListener gestureListener
        = new GestureDetector.SimpleOnGestureListener() {
        // This state lives as long as the listener. tapCount is never reset, and once rotation is
        // enabled it stays on.
        int tapCount = 0;
        boolean rotationEnabled = false;

        @Override
        public boolean onDown(MotionEvent e) {
            // GestureDetector only reports later events such as scrolls if onDown returns true.
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            tapCount++;

            // easter egg!
            if(tapCount == 3) {
                // Only the third double tap sets the flag; later double taps keep counting with no
                // effect.
                rotationEnabled = true;
            }

            return false;
        }

        @Override
        public boolean onScroll(
                MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            if (rotationEnabled) {
                rotateCard(distanceX, distanceY);
                return true;
            }
            return false;
        }
    };
}
