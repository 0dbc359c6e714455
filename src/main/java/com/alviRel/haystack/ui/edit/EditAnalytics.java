/*
 * Sends edit-screen events to Analytics, mostly as actions tied to the current activity with a
 * short label or a field id. The activity is set from outside through setActivity and may be null;
 * every tracking method checks it first and silently drops the event while it is null, so events
 * that arrive after the screen is destroyed are lost rather than reported.
 */
package com.alviRel.haystack.ui.edit;

import app.activity.injection.BaseActivity;
import com.alviRel.haystack.analytics.Action;
import com.alviRel.haystack.analytics.Analytics;
import com.alviRel.haystack.common.ImageType;

import javax.inject.Inject;

public class EditAnalytics {
  private final Analytics analytics;
  private BaseActivity activity;

  @Inject public EditAnalytics(Analytics analytics) {
    this.analytics = analytics;
  }

  void trackAvatarEdit() {
    if (activity != null) {
      analytics.trackAction(activity, Action.EditImage, "avatar");
    }
  }

  void trackEditCancelled() {
    if (activity != null) {
      analytics.trackAction(activity, Action.EditCancelled, "discard_changes");
    }
  }

  void trackBannerEdit() {
    if (activity != null) {
      analytics.trackAction(activity, Action.EditImage, "banner");
    }
  }

  /**
   * Sends a named event rather than an action, yet still needs an attached activity to be sent.
   */
  void trackCardEdited() {
    if (activity != null) {
      analytics.trackEventName("Card edited");
    }
  }

  void trackFieldChanged(long fieldId) {
    if (activity != null) {
      analytics.trackAction(activity, Action.EditFieldChanged, fieldId);
    }
  }

  void trackEditDone() {
    if (activity != null) {
      analytics.trackAction(activity, Action.EditDone, "no_changes");
    }
  }

  void trackEditSaved() {
    if (activity != null) {
      analytics.trackAction(activity, Action.EditSaved, null);
    }
  }

  void trackImageUploaded(ImageType type) {
    if (activity != null) {
      analytics.trackAction(activity, Action.EditImageUploaded, imageTypeName(type));
    }
  }

  void trackPhotoEdit() {
    if (activity != null) {
      analytics.trackAction(activity, Action.EditImage, "photo");
    }
  }

  void trackSaveFailed() {
    if (activity != null) {
      analytics.trackAction(activity, Action.EditSaveFailed, null);
    }
  }

  /**
   * Maps an image type to the labels used by the image-edit events, so COVER is reported as banner
   * and GALLERY as photo, matching trackBannerEdit and trackPhotoEdit; any other type yields null.
   */
  private String imageTypeName(ImageType type) {
    switch (type) {
      case AVATAR:
        return "avatar";
      case COVER:
        return "banner";
      case GALLERY:
        return "photo";
    }
    return null;
  }

  public void setActivity(BaseActivity activity) {
    this.activity = activity;
  }
}
