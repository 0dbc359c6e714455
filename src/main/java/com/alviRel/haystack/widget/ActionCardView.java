/*
 * Builds a card around one inflated action row and turns its two clicks into calls on a view
 * model. A click on the icon view calls onDismissClicked, and a click on the action button calls
 * onConfirmClicked. The view model is supplied later through setViewModel.
 */
package com.alviRel.haystack.widget;

import app.ui.carddetails.CardDetailsDialogViewModel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.cardview.widget.CardView;

import app.ui.binding.ActionRowBinding;

import app.resources3.AppResources;

public class ActionCardView extends CardView {

    /**
     * Stays null until setViewModel runs. Both notify methods check it first, so any click before
     * then, or after null is set, is simply ignored.
     */
    CardDetailsDialogViewModel viewModel = null;

    public ActionCardView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        setCardBackgroundColor(getResources().getColor(AppResources.card_action_view_color));
        ActionRowBinding binding = ActionRowBinding.inflate(LayoutInflater.from(context), this, true);
        binding.iconView.setOnClickListener(this::onFirstButtonClick);
        binding.actionButton.setOnClickListener(this::onSecondButtonClick);
    }

    private void onFirstButtonClick(View v) {
        notifyFirstAction();
    }

    private void onSecondButtonClick(View v) {
        notifySecondAction();
    }

    private void notifySecondAction() {
        if(viewModel != null) {
            viewModel.onConfirmClicked();
        }
    }

    private void notifyFirstAction() {
        if(viewModel != null) {
            viewModel.onDismissClicked();
        }
    }

    public void setViewModel(CardDetailsDialogViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
