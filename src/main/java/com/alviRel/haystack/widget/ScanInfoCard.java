/*
 * Shows one image at a time from a list of scan image URLs supplied by a ScansCardViewModel, and
 * fills the subtitle from the same model's date label. A flip button steps through the images, a
 * fullscreen button passes the current index to the model, and a close button asks for
 * confirmation before calling reload. The two model streams are subscribed only while the card is
 * attached to a window. They live in one CompositeSubscription that is cleared on each
 * resubscribe, unsubscribed on detach and replaced on the next attach.
 */
package com.alviRel.haystack.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;

import com.squareup.picasso.Picasso;
import com.alviRel.haystack.R;
import com.alviRel.haystack.ui.cardDetails.ScansCardViewModel;
import com.alviRel.haystack.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class ScanInfoCard extends CardView {

    /**
     * Parallel to flipLabelResIds and indexed by currentIndex in showImage, so both arrays need an
     * entry for every image index that can be shown.
     */
    private static final int[] flipIconResIds = {
            R.drawable.ic_flip_to_back_white_24dp,
            R.drawable.ic_flip_to_front_white_24dp
    };

    private static final int[] flipLabelResIds = {
            R.string.card_details_scans_button_flip_back,
            R.string.card_details_scans_button_flip_front
    };

    private TextView subtitleView;
    private TextView titleView;
    private ImageView imageView;
    private View flipButton;
    private ImageView flipIcon;
    private TextView flipLabel;

    /**
     * Index into imageUrls of the visible image; it also picks the flip resources and is what
     * onSideSelected receives.
     */
    private int currentIndex = 0;
    private List<String> imageUrls = new ArrayList<>(2);
    /**
     * Replaced in onAttachedToWindow after a detach, because an unsubscribed CompositeSubscription
     * immediately unsubscribes anything added to it later.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    private ScansCardViewModel viewModel;

    public ScanInfoCard(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_info_card_scan, this);
        titleView = findViewById(R.id.info_card_title);
        subtitleView = findViewById(R.id.info_card_subtitle);
        imageView = findViewById(R.id.image_view);
        flipButton = findViewById(R.id.flip_button);
        flipIcon = findViewById(R.id.flip_icon);
        flipLabel = findViewById(R.id.flip_label);

        findViewById(R.id.close_button).setOnClickListener(this::onCloseClick);
        findViewById(R.id.fullscreen_button).setOnClickListener(this::onFullscreenClick);
        flipButton.setOnClickListener(this::onFlipClick);
    }

    private void onCloseClick(View view) {
        showDeleteDialog();
    }

    private void onFullscreenClick(View view) {
        openFullscreen();
    }

    private void onFlipClick(View view) {
        showNextImage();
    }

    public void setViewModel(ScansCardViewModel viewModel) {
        // Setting the same model again keeps the existing subscriptions instead of tearing them
        // down and resubscribing.
        if (this.viewModel == viewModel) {
            return;
        }

        this.viewModel = viewModel;
        subscribeToViewModel();
    }

    private void showDeleteDialog() {
        DialogUtils.createAlertBuilder(getContext())
                .setMessage(R.string.card_details_scans_dialog_delete_message)
                .setNegativeButton(R.string.button_cancel, null)
                .setPositiveButton(R.string.button_delete, this::onDeleteConfirmed)
                .show();
    }

    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        // A null model makes confirming a no-op.
        if (viewModel != null) {
            viewModel.reload();
        }
    }

    private void openFullscreen() {
        if (viewModel != null) {
            viewModel.onSideSelected(currentIndex);
        }
    }

    private void subscribeToViewModel() {
        // A detached card subscribes nothing; onAttachedToWindow calls this again once attached.
        if (!ViewCompat.isAttachedToWindow(this)) {
            return;
        }

        // Cleared before the null check so that switching to a null model still drops the previous
        // model's streams.
        subscriptions.clear();

        if (viewModel == null) {
            return;
        }

        subscriptions.add(
                viewModel.getImages().subscribe(this::setImageUrls)
        );
        subscriptions.add(
                viewModel.getDateLabel().subscribe(this::setSubtitle)
        );
    }

    private void setSubtitle(String subtitle) {
        subtitleView.setText(subtitle);
    }

    private void setImageUrls(List<String> urls) {
        // Only a different list resets to the first image; an equal list emitted again keeps
        // currentIndex, so a flip survives re-emission.
        if (!imageUrls.equals(urls)) {
            imageUrls.clear();
            imageUrls.addAll(urls);
            showImage(0);
        }

        // Two URLs show the flip button, while one or zero hide it.
        flipButton.setVisibility(urls.size() <= 1 ? GONE : VISIBLE);
    }

    private void showImage(int index) {
        // Set before loading so the label, icon and later fullscreen requests all refer to the
        // same image.
        currentIndex = index;
        Picasso.with(getContext())
                .load(imageUrls.get(currentIndex))
                .into(imageView);

        flipLabel.setText(flipLabelResIds[currentIndex]);
        flipIcon.setImageResource(flipIconResIds[currentIndex]);
    }

    private void showNextImage() {
        // Wraps around: with two URLs the index goes 0, 1, 0.
        showImage((currentIndex + 1) % imageUrls.size());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (subscriptions.isUnsubscribed()) {
            subscriptions = new CompositeSubscription();
        }
        subscribeToViewModel();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops both streams while detached; a later attach installs a fresh composite.
        subscriptions.unsubscribe();
    }
}
