/*
 * Chooses the listener for an item by exact match on its key, so callers can attach the result to
 * a view; for three keys it returns null, meaning the item gets no click handling, and any
 * unrecognised key falls back to opening the value as a URL.
 */
package app.action;

import app.model.ItemDetailsFull;

import android.app.Activity;
import android.view.View;

public class ClickListenerFactory {
  /** this factory will return the correct click listener based on the action type */
  public View.OnClickListener createListener(Activity activity, long itemId, ItemDetailsFull item) {
    // The key must be non-null, since equals is called on it directly.
    final String key = item.getKey();
    if (key.equals("address")) {
      return new NavigateClickListener(activity, itemId, item);
    } else if (key.equals("phone")) {
      return new PhoneClickListener(activity, itemId, item);
    } else if (key.equals("sms")) {
      return new SmsClickListener(activity, itemId, item);
    } else if (key.equals("url")) {
      return new UrlClickListener(activity, itemId, item);
    } else if (key.equals("email")) {
      return new EmailClickListener(activity, itemId, item);
    } else if (key.equals("skype")) {
      return new SkypeClickListener(activity, itemId, item);
    } else if (key.equals("facebook_like") || key.equals("facebook_person")) {
      // Both Facebook key variants share one listener, which itself decides between a numeric
      // profile id and a page name.
      return new FacebookClickListener(activity, itemId, item);
    } else if (key.equals("facebook_checkin")) {
      // No listener for this action type
      return null;
    } else if (key.equals("twitter")) {
      return new TwitterClickListener(activity, itemId, item);
    } else if (key.equals("foursquare")) {
      return new FoursquareClickListener(activity, itemId, item);
    } else if (key.equals("youtube_channel")) {
      // YouTube channels need no special handling here: the value is opened as an ordinary URL.
      return new UrlClickListener(activity, itemId, item);
    } else if (key.equals("appAndroid")) {
      return new AndroidAppClickListener(activity, itemId, item);
    } else if (key.equals("appApple")) {
      // No listener for this action type
      return null;
    } else if (key.equals("add_event")) {
      return new AddEventClickListener(activity, itemId, item);
    } else if (key.equals("string")) {
      // No listener for this action type
      return null;
    } else {
      return new UrlClickListener(activity, itemId, item);
    }
  }
}
