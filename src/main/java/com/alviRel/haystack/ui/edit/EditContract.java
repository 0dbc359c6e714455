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

/**
 * Only groups the nested interfaces and declares no members of its own.
 */
public interface EditContract {

    /**
     * Callback handed to View.setLoadingDismissable. onDismissed carries no data, so the listener
     * must already hold whatever state it needs to react.
     */
    interface OnDismissListener {
        void onDismissed();
    }

    interface View {

        // No-op implementation used while no real view is attached.
        View EMPTY = new View() {
            @Override
            public void showCard(Card card) {}

            @Override
            public void setPremiumEnabled(boolean enabled) {}

            @Override
            public void showAvatarDetail(EditableDetail detail) {}

            @Override
            public void showCoverDetail(EditableDetail detail) {}

            @Override
            public void showDetail(Detail detail, List<Detail> details) {}

            @Override
            public void showDetails(List<EditableDetail> details) {}

            @Override
            public void showDetailsWithPicker(List<EditableDetail> details, View.OnPickDetail listener) {}

            @Override
            public void showDetailAdded(EditableDetail detail) {}

            @Override
            public void showDetailsEditable(List<EditableDetail> details, boolean editable) {}

            @Override
            public void showDetailsWithFlags(List<EditableDetail> details, boolean firstFlag, boolean secondFlag) {}

            @Override
            public void showContactDetails(List<EditableDetail> details) {}

            @Override
            public void showSocialDetails(List<EditableDetail> details) {}

            @Override
            public void removeDetail(EditableDetail detail) {}

            @Override
            public void setLoading(boolean loading) {}

            @Override
            public void setLoadingDismissable(boolean loading, EditContract.OnDismissListener listener) {}

            @Override
            public void setSaveEnabled(boolean enabled) {}

            @Override
            public void showCroppedImage(Uri uri, ImageType type, int width, int height) {}

            @Override
            public void showImageOptions(View.OnImageOption listener) {}

            @Override
            public void showImagePicker(ImageType type) {}

            @Override
            public void showError(Throwable error) {}

            @Override
            public void showEmptyState() {}

            @Override
            public void showSaveSuccess() {}

            @Override
            public void showUserToken(UserToken token) {}

            @Override
            public void clearErrors() {}

            @Override
            public void hideKeyboard() {}

            @Override
            public void finishView() {}

            // Observable.empty completes at once without emitting, so a subscription made against
            // this view sees no back clicks and ends immediately instead of staying open.
            @Override
            public Observable<Void> observeBackClicks() {
                return Observable.empty();
            }

            // Same as observeBackClicks: completes without ever emitting a save click.
            @Override
            public Observable<Void> observeSaveClicks() {
                return Observable.empty();
            }

            @Override
            public void showProgress() {}

            @Override
            public void hideProgressDialog() {}

            // Single.just emits false once and succeeds, so a chain waiting on this answer
            // finishes at once with false rather than waiting on a dialog that cannot appear.
            @Override
            public Single<Boolean> confirmDiscard() {
                return Single.just(Boolean.valueOf(false));
            }

            @Override
            public void showDiscardDialog() {}

            @Override
            public void showMessage(String message) {}

            @Override
            public void hideLoading() {}
        };

        void showCard(Card card);

        void setPremiumEnabled(boolean enabled);

        void showAvatarDetail(EditableDetail detail);

        void showCoverDetail(EditableDetail detail);

        void showDetail(Detail detail, List<Detail> details);

        void showDetails(List<EditableDetail> details);

        void showDetailsWithPicker(List<EditableDetail> details, View.OnPickDetail listener);

        void showDetailAdded(EditableDetail detail);

        void showDetailsEditable(List<EditableDetail> details, boolean editable);

        void showDetailsWithFlags(List<EditableDetail> details, boolean firstFlag, boolean secondFlag);

        void showContactDetails(List<EditableDetail> details);

        void showSocialDetails(List<EditableDetail> details);

        void removeDetail(EditableDetail detail);

        void setLoading(boolean loading);

        /**
         * Unlike setLoading, pairs the loading flag with an OnDismissListener so the caller learns
         * when the loading state is dismissed.
         */
        void setLoadingDismissable(boolean loading, EditContract.OnDismissListener listener);

        void setSaveEnabled(boolean enabled);

        void showCroppedImage(Uri uri, ImageType type, int width, int height);

        void showImageOptions(View.OnImageOption listener);

        void showImagePicker(ImageType type);

        void showError(Throwable error);

        void showEmptyState();

        void showSaveSuccess();

        void showUserToken(UserToken token);

        void clearErrors();

        void hideKeyboard();

        void finishView();

        /**
         * Items are typed Void, and in RxJava 1 they are emitted as null, so only the arrival of
         * an event carries meaning.
         */
        Observable<Void> observeBackClicks();

        Observable<Void> observeSaveClicks();

        void showProgress();

        void hideProgressDialog();

        /**
         * Unlike the click streams, answers exactly once with a Boolean or an error, which suits a
         * yes-or-no prompt.
         */
        Single<Boolean> confirmDiscard();

        void showDiscardDialog();

        void showMessage(String message);

        void hideLoading();

        /**
         * Passed to showImageOptions. The implementer decides what taking a photo or choosing from
         * the gallery starts, and the screen only reports which one was picked.
         */
        interface OnImageOption {
            void onTakePhoto();

            void onChooseFromGallery();
        }

        interface OnPickDetail {
            void onDetailPicked(EditableDetail detail);
        }
    }


    /**
     * Inbound half of the contract: the screen calls these as the user acts. Several image events
     * pair an ImageType with a Uri, so one handler can serve more than one kind of image.
     * onImageUriSelected carries the Uri alone.
     */
    interface UserActionListener {
        void onDoneRequested();

        void onCancelRequested();

        void onDashboardRequested();

        void onPreviewRequested();

        void onDiscardRequested();

        void onAddDetailRequested();

        void onImageRemoved();

        void onImageCropped(ImageType type, Uri uri);

        void onImageUriSelected(Uri uri);

        void onImageSelected(ImageType type, Uri uri);

        void onDetailsLoaded();

        void onPremiumRequested();

        void onDetailEdited(EditableDetail detail);

        void onDetailDeleted(EditableDetail detail);

        void onDetailValueChanged(EditableDetail detail, String value);

        void onDetailSelected(EditableDetail detail);

        /**
         * Takes a list of Detail rather than EditableDetail, the same element type that showDetail
         * receives.
         */
        void onDetailsReordered(List<Detail> details);

        void onSaveRequested();

        /**
         * Here View resolves to EditContract.View, not android.view.View. The nested member type
         * is in scope and the platform class is not imported, so callers pass the contract's view.
         */
        void onViewClicked(View view);
    }
}
