/*
 * Shows one scan image at a time from a CardScansViewModel, with a label and icon for the side
 * shown, and lets the user cycle sides, open the current side or delete the card. Detail lines and
 * the date label are observed only while the view is attached; the subscriptions are rebuilt when
 * the view model changes or the view attaches again. A changed item list resets the display to the
 * first side, and the cycle button appears only when there is more than one item.
 */
package com.alviRel.haystack.widget;

import rx.subscriptions.CompositeSubscription;

import app.ui.carddetails.CardScansViewModel;
import com.alviRel.haystack.R;
import app.resources3.LayoutIds;
import app.resources3.ResourceIds;
import app.resources3.ResourceIdsPrimary;
import com.squareup.picasso.Picasso;
import com.alviRel.haystack.utils.DialogUtils;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import java.util.Collections;
import java.util.List;
import androidx.core.view.ViewCompat;

public class CarouselCardView extends CardView {
    /**
     * Indexed by currentIndex together with iconResIds; entry 0 pairs the front-scan label with
     * its icon, entry 1 the back.
     */
    private static final int[] labelResIds = {
            ResourceIdsPrimary.scan_front,
            ResourceIdsPrimary.scan_back };
    private static final int[] iconResIds = { R.drawable.ic_scan_front, R.drawable.ic_scan_back };

    private TextView subtitleTextView;
    private TextView primaryTextView;
    private ImageView imageView;
    private TextView labelView;
    private ImageView iconView;

    private View cycleView;

    private CardScansViewModel viewModel;
    private int currentIndex = 0;
    /**
     * Starts as an empty list, not null, so the equals check in onItemsChanged works on the first
     * emission.
     */
    private List<String> items = Collections.emptyList();

   private CompositeSubscription subscriptions = new CompositeSubscription();

    public CarouselCardView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Wraps after the last item; with two items, index 1 advances to (1 + 1) % 2 = 0.
     */
    private void advance() {
        showItem((currentIndex + 1) % items.size());
    }

    private void initViews(Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(LayoutIds.view_carousel_card, this);
        primaryTextView = findViewById(ResourceIds.carousel_title);
        subtitleTextView = findViewById(ResourceIds.carousel_subtitle);
        imageView = findViewById(ResourceIds.carousel_image);
        cycleView = findViewById(ResourceIds.cycle_button);
        iconView = findViewById(ResourceIds.cycle_icon);
        labelView = findViewById(ResourceIds.cycle_label);
        findViewById(ResourceIds.info_button).setOnClickListener(this::onInfoClick);
        findViewById(ResourceIds.remove_button).setOnClickListener(this::onRemoveClick);
        cycleView.setOnClickListener(this::onCycleClick);
    }

    private void onCycleClick(View v) {
        advance();
    }

    private void onDialogConfirm(DialogInterface dialog, int which) {
        if (viewModel != null) {
            viewModel.deleteCard();
        }
    }

    private void onInfoClick(View view) {
        showCurrentItem();
    }

    private void onItemsChanged(List<String> items) {
        // Only a list that differs resets to the first item, so an equal list emitted again keeps
        // the current side.
        if (!this.items.equals(items)) {
            this.items = items;
            showItem(0);
        }
        cycleView.setVisibility(items.size() > 1 ? View.VISIBLE : View.GONE);
    }

    private void onRemoveClick(View view) {
        showConfirmDialog();
    }

    private void onSubtitleChanged(String s) {
        subtitleTextView.setText(s);
    }

    private void showConfirmDialog() {
        // Cancel is the positive button and Delete the negative one; only Delete reaches
        // onDialogConfirm, which deletes the card through the view model.
        DialogUtils.createAlertBuilder(getContext()) //
                .setMessage(ResourceIdsPrimary.delete_scan_confirm) //
                .setPositiveButton(ResourceIdsPrimary.cancel, null) //
                .setNegativeButton(ResourceIdsPrimary.delete, this::onDialogConfirm) //
                .show();
    }

    private void showCurrentItem() {
        if (viewModel != null) {
            viewModel.scrollToSide(currentIndex);
        }
    }

    private void subscribeToViewModel() {
        // While detached nothing is subscribed, since onAttachedToWindow calls this again.
        // Clearing first drops the subscriptions to a previous view model.
        if (ViewCompat.isAttachedToWindow(this)) {
            subscriptions.clear();
            if (viewModel != null) {
                subscriptions.add(viewModel.observeDetailLines().subscribe(this::onItemsChanged));
                subscriptions.add(viewModel.observeDateLabel().subscribe(this::onSubtitleChanged));
            }
        }
    }

    private void showItem(int index) {
        currentIndex = index;
        // The image loads only when the list has an entry at index; the label and icon are set
        // either way.
        if (items.size() > index) {
            Picasso.with(getContext()).load(items.get(currentIndex)).into(imageView);
        }

        labelView.setText(labelResIds[currentIndex]);
        iconView.setImageResource(iconResIds[currentIndex]);
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // After unsubscribe a CompositeSubscription unsubscribes anything added to it at once, so
        // a fresh one is needed on re-attach.
        if (subscriptions.isUnsubscribed()) {
            subscriptions = new CompositeSubscription();
        }
        subscribeToViewModel();
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        subscriptions.unsubscribe();
    }

    public void setViewModel(CardScansViewModel viewModel) {
        // The same instance skips rebuilding the subscriptions.
        if (this.viewModel == viewModel) {
            return;
        }
        this.viewModel = viewModel;
        subscribeToViewModel();
    }
}
