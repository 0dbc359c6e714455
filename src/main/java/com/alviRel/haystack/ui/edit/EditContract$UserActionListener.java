/*
 * Declares the calls a view makes to report what the user did: picking, editing, reordering,
 * adding and removing details, choosing and cropping images, saving, discarding and closing.
 * attachView, onLoad, onLoadCard and onRetry cover setup and reloading.
 */
package com.alviRel.haystack.ui.edit;

import android.net.Uri;

import com.alviRel.haystack.common.ImageType;
import com.alviRel.haystack.model.Detail;
import com.alviRel.haystack.model.EditableDetail;

import java.util.List;

public interface EditContract$UserActionListener {
  void attachView(EditContract$View view);

  void onLoad();

  void onDetailSelected(EditableDetail detail);

  void onDoneClicked();

  void onDiscardChanges();

  void onSaveRequested();

  void onDetailEdited(EditableDetail detail);

  void onDetailTextChanged(EditableDetail detail, String text);

  void onImageSelected(ImageType type, Uri photoUri);

  void onImageCropped(ImageType type, Uri photoUri);

  void onImageUriReceived(Uri uri);

  void onLoadCard();

  void onDetailsReordered(List<Detail> details);

  void onAddDetail();

  void onDetailRemoved(EditableDetail detail);

  void onRetry();

  void onAvatarClicked();
  void onCoverClicked();

  void close();
}
