/*
 * Declares the typed views of the create-card preview layout for data binding: a card view, title
 * and message texts, next and secondary buttons, and a progress spinner. The generated subclass
 * fills all of them through the protected constructor.
 */
package com.alviRel.haystack.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.alviRel.haystack.widget.BasicCardView;

public abstract class FragmentCreateCardPreviewBinding extends ViewDataBinding {
  /**
   * Arguments are stored as given; _localFieldCount is passed on to the base class for the
   * subclass's observed fields.
   */
  protected FragmentCreateCardPreviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button secondaryButton, Button buttonNext, BasicCardView cardView,
      TextView messageText, ProgressBar progressSpinner, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.secondaryButton = secondaryButton;
    this.buttonNext = buttonNext;
    this.cardView = cardView;
    this.messageText = messageText;
    this.progressSpinner = progressSpinner;
    this.titleText = titleText;
  }

  public final Button secondaryButton;

  public final Button buttonNext;

  public final BasicCardView cardView;

  public final TextView messageText;

  public final ProgressBar progressSpinner;

  public final TextView titleText;
}
