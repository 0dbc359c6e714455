/*
 * Defines what an edit-screen view must offer to whoever drives it: show methods for the card,
 * user, avatar, cover and the several detail lists, toggles for saving, editability and avatar
 * visibility, dialogs and pickers, and closing. Input comes back by two routes: Rx streams for
 * avatar and cover clicks plus a Single for the discard confirmation, and callback interfaces for
 * a picked detail and a chosen image source. A shared do-nothing instance is declared as a
 * constant on the interface.
 */
package com.alviRel.haystack.ui.edit;

import android.net.Uri;

import com.alviRel.haystack.common.ImageType;
import com.alviRel.haystack.model.Card;
import com.alviRel.haystack.model.Detail;
import com.alviRel.haystack.model.EditableDetail;
import com.alviRel.haystack.model.UserToken;

import java.util.List;

import rx.Observable;
import rx.Single;

public interface EditContract$View {
  void showDetailsList(List<EditableDetail> details);

  void showLockedDetails(List<EditableDetail> details, boolean editable);

  void showUser(UserToken user);

  void showCard(Card card);

  void showSocialDetails(List<EditableDetail> socialDetails);

  void showAvatar(EditableDetail avatar);

  void showCover(EditableDetail avatar);

  void showNoChanges();

  void showSaving();

  void showSaveError(Throwable error);

  void showMessage(String message);

  void hideLoading();

  void showDetails(List<EditableDetail> details);

  void showImageTypePicker(ImageType imageType);

  void showImageOptions(OnImageOption onImageOption);

  /**
   * width and height are passed to the crop step together with the image type, so each type can be
   * cropped to its own size.
   */
  void showImageCrop(Uri uri, ImageType imageType, int width, int height);

  void closeScreen();

  /**
   * Clicks are exposed as streams, so a listener subscribes rather than registering a callback on
   * the view.
   */
  Observable<Void> avatarClicks();

  Observable<Void> coverClicks();

  /**
   * The chosen detail comes back later through OnPickDetail, because the choice is made after the
   * dialog is shown.
   */
  void showPickDetailDialog(List<EditableDetail> details, OnPickDetail onPickDetail);

  void finishEdit();

  void onLoadComplete();

  void dismissDialog();

  void showConfirmDialog(boolean save, EditContract$OnDismissListener listener);

  /**
   * A Single emits exactly one value or an error, so the caller receives one answer per
   * confirmation request.
   */
  Single<Boolean> confirmDiscard();

  void removeDetail(EditableDetail editable);

  void showDetailPicker(Detail detail, List<Detail> details);

  void setAvatarVisible(boolean visible);

  void setSaveEnabled(boolean enabled);

  void showDetailsEditable(List<EditableDetail> detailFields, boolean move, boolean loadVisibilities);

  void setEditable2(boolean editable);

  void hideKeyboard();

  void setAvatarDetail(EditableDetail detail);

  void showLoadingIndicator();

  /**
   * Callback for showPickDetailDialog; receives the one detail the user chose.
   */
  public interface OnPickDetail{
    void onPicked(EditableDetail detail);
  }

  /**
   * Callback for showImageOptions, with one method for each image source.
   */
  public interface OnImageOption {
    void onCameraSelected();
    void onGallerySelected();
  };

  /**
   * View that ignores every call: all void methods are empty, the click streams come from
   * Observable.empty(), and confirmDiscard always emits false, so nothing is ever confirmed as
   * discarded.
   */
  EditContract$View NO_OP = new EditContract$View() {
    @Override public void showDetailsList(List<EditableDetail> editables) {

    }

    @Override public void showSaving() {

    }

    @Override public void showSaveError(Throwable throwable) {

    }

    @Override public void showMessage(String message) {

    }

    @Override public void hideLoading() {

    }

    @Override public void showDetails(List<EditableDetail> editables) {

    }

    @Override public void showImageTypePicker(ImageType type) {

    }

    @Override public void showImageOptions(OnImageOption onImageOption) {

    }

    @Override public void showImageCrop(Uri photoUri, ImageType imageType, int w, int h) {

    }

    @Override public void closeScreen() {

    }

    @Override public void showLockedDetails(List<EditableDetail> lockedDetails, boolean editable) {

    }

    @Override public void showUser(UserToken user) {

    }

    @Override public void showCard(Card card) {

    }

    @Override public void showSocialDetails(List<EditableDetail> socialDetails) {

    }

    @Override public void showAvatar(EditableDetail avatar) {

    }

    @Override public void showCover(EditableDetail avatar) {

    }

    @Override public void showNoChanges() {

    }

    // Observable.empty completes at once, so a subscriber to NO_OP's click streams receives no
    // clicks.
    @Override public Observable<Void> avatarClicks() {
      return Observable.empty();
    }

    @Override public Observable<Void> coverClicks() {
      return Observable.empty();
    }

    @Override public void showPickDetailDialog(List<EditableDetail> details,
        OnPickDetail listener) {

    }

    @Override public void finishEdit() {

    }

    @Override public void onLoadComplete() {

    }

    @Override public void dismissDialog() {

    }

    @Override public void showConfirmDialog(boolean b, EditContract$OnDismissListener listener) {

    }

    @Override public Single<Boolean> confirmDiscard() {
      return Single.just(false);
    }

    @Override public void removeDetail(EditableDetail editable) {

    }

    @Override public void showDetailPicker(Detail detail, List<Detail> details) {

    }

    @Override public void setAvatarVisible(boolean visible) {

    }

    @Override public void setSaveEnabled(boolean enabled) {

    }

    @Override
    public void showDetailsEditable(List<EditableDetail> detailFields, boolean move, boolean enabled) {

    }

    @Override public void setEditable2(boolean b) {

    }

    @Override public void hideKeyboard() {

    }

    @Override public void setAvatarDetail(EditableDetail editableDetail) {
    }

    @Override public void showLoadingIndicator() {

    }
  };
}
