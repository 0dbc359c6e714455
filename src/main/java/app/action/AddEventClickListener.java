package app.action;

import app.model.ItemDetailsFull;

import android.app.Activity;

/**
 * Has no action, but clicks are still tracked by BaseClickListener.onClick.
 */
public class AddEventClickListener extends BaseClickListener {

  public AddEventClickListener(Activity activity, long itemId, ItemDetailsFull item) {
    super(activity, itemId, item);
  }

  @Override
  public void performAction() {
    // Nothing is done for this action type.
  }
}
