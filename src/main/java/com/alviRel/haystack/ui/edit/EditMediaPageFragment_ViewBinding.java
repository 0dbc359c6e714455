/*
 * Binds an EditMediaPageFragment's layout views to its fields and sends taps on the add-photo
 * button to its addPhoto method. The constructor looks up each view in the source view and fails
 * if one is missing. Calling unbind later releases those references.
 */
package com.alviRel.haystack.ui.edit;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alviRel.haystack.R;

public class EditMediaPageFragment_ViewBinding implements Unbinder {
  private EditMediaPageFragment target;

  /**
   * Kept so unbind can detach the click listener after the fragment's own field is nulled.
   */
  private View addPhotoButtonView;

  public EditMediaPageFragment_ViewBinding(final EditMediaPageFragment target, View source) {
    this.target = target;

    View view;
    target.photoContainer = Utils.findRequiredViewAsType(source, R.id.photoContainer, "field 'photoContainer'", ViewGroup.class);
    target.otherContainer = Utils.findRequiredViewAsType(source, R.id.otherContainer, "field 'otherContainer'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.addPhotoButton, "field 'addPhotoButton' and method 'addPhoto'");
    target.addPhotoButton = view;
    addPhotoButtonView = view;
    // Clicks pass through ButterKnife's debouncing listener before reaching addPhoto.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.addPhoto();
      }
    });
    target.addPhotoIcon = Utils.findRequiredViewAsType(source, R.id.addPhotoIcon, "field 'addPhotoIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    EditMediaPageFragment target = this.target;
    // Because target is nulled on the first call, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoContainer = null;
    target.otherContainer = null;
    target.addPhotoButton = null;
    target.addPhotoIcon = null;

    // Removing the listener drops the fragment that the anonymous listener still holds.
    addPhotoButtonView.setOnClickListener(null);
    addPhotoButtonView = null;
  }
}
