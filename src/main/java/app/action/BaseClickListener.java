/*
 * Base for the action listeners: a click runs the subclass's performAction, then reports a
 * ClickingOnActionItem statistic with the item's timestamp and id.
 */
package app.action;

import app.model.ActionType;
import app.model.ItemDetailsFull;

import android.app.Activity;
import android.view.View;

import app.di.ComponentLookupKt;

public abstract class BaseClickListener implements View.OnClickListener {
  protected final Activity activity;
  protected final ItemDetailsFull item;
  protected final long itemId;

  public BaseClickListener(Activity activity, long itemId, ItemDetailsFull item) {
    this.activity = activity;
    this.itemId = itemId;
    this.item = item;
  }

  public static String normalizeUrl(String url) {
    if (!url.startsWith("http://")
        && !url.startsWith("https://")
        && !url.startsWith("gobeepit://")) {
      url = "http://" + url;
    }
    return url;
  }

  @Override
  public void onClick(View v) {
    performAction();

    // Report the click on the action item
    ComponentLookupKt.componentFor(v.getContext())
        .getSaveStatisticUseCase()
        .invoke(ActionType.ClickingOnActionItem, item.getTimestamp(), itemId);
  }

  protected abstract void performAction();
}
