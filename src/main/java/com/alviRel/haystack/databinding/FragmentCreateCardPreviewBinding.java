package com.alviRel.haystack.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.alviRel.haystack.widget.BasicCardView;

/**
 * Base type for the card preview bindings. A subclass passes in the six views and the
 * observed-field count, and these final fields keep those views for the binding's lifetime.
 */
public abstract class FragmentCreateCardPreviewBinding extends ViewDataBinding {
  protected FragmentCreateCardPreviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button primaryButton, Button secondaryButton, BasicCardView previewCard,
      TextView headerText, ProgressBar progressSpinner, TextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.previewCard = previewCard;
    this.headerText = headerText;
    this.progressSpinner = progressSpinner;
    this.footerText = footerText;
  }

  public final Button primaryButton;

  public final Button secondaryButton;

  public final BasicCardView previewCard;

  public final TextView headerText;

  public final ProgressBar progressSpinner;

  public final TextView footerText;
}
