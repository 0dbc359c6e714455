/*
 * Runs the card editing screen as the view half of a presenter pair. Taps on the toolbar, the two
 * tab pages and the dialogs are forwarded to the presenter. The presenter calls back into the view
 * methods to fill the pages, show alerts and start other activities. Image picking, cropping,
 * address editing, sign-in and detail reordering each go out through startActivityForResult with a
 * small integer request code, and onActivityResult routes each code back to the presenter. The
 * presenter must be set through setUserActionListener before the fragment resumes, because
 * onResume attaches it at once and onStop detaches it again.
 */
package com.alviRel.haystack.ui.edit;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.camera.CropImageIntentBuilder;
import com.alviRel.haystack.R;
import com.alviRel.haystack.activities.PremiumActivity;
import com.alviRel.haystack.activities.YourNotAnAdminActivity;
import com.alviRel.haystack.common.ImageType;
import com.alviRel.haystack.communication.CommunicationConstants;
import com.alviRel.haystack.databinding.FragmentEditItemBinding;
import com.alviRel.haystack.dialogs.DialogOption;
import com.alviRel.haystack.dialogs.DialogOptionAdapter;
import com.alviRel.haystack.model.Card;
import com.alviRel.haystack.model.Detail;
import com.alviRel.haystack.model.EditableDetail;
import com.alviRel.haystack.model.UserToken;
import com.alviRel.haystack.providers.CacheProvider;
import com.alviRel.haystack.ui.StorageRequestHandler;
import com.alviRel.haystack.ui.addressEditor.AddressEditorActivity;
import com.alviRel.haystack.ui.detailPicker.DetailSelectorActivity;
import com.alviRel.haystack.ui.signIn.SignInActivity;
import com.alviRel.haystack.ui.signIn.signInMethod.SignInMethodDialog;
import com.alviRel.haystack.ui.signIn.signInMethod.SignInMethodDialogListener;
import com.alviRel.haystack.utils.DialogUtils;
import com.alviRel.haystack.utils.Logger;
import com.alviRel.haystack.utils.ProgressDialogManager;
import com.alviRel.haystack.utils.UIUtils;
import com.alviRel.haystack.widget.DetailEditor;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;
import rx.Subscriber;
import rx.subjects.PublishSubject;

/**
 * Edit card screen
 */
public class EditFragment extends Fragment implements EditContract.View, DetailEditor.OnEditableChangedListener,
        EditMediaPageFragment.EditMediaListener, EditDetailsPageFragment.EditDetailsListener,
        SignInMethodDialogListener {

    // Detail being edited in the address editor, kept until its result arrives
    private static EditableDetail pendingDetail = null;

    /**
     * Receives every user action. It is called directly in onResume, onStop and every relay
     * method, so setUserActionListener has to run before the fragment first resumes.
     */
    private EditContract.UserActionListener presenter;

    // Progress dialog for showing loading
    private ProgressDialogManager progressManager;

    // Progress dialog shown while signing in to the dashboard
    private ProgressDialog progressDialog;

    /**
     * The two pager pages are restored or created in onCreateView. Every show method that targets
     * a page reads these fields, so those calls need onCreateView to have run first.
     */
    private EditDetailsPageFragment detailsFragment = null;
    private EditMediaPageFragment mediaFragment = null;

    // An ActivityResult received before the fragment had reached onResume
    private ActivityResult pendingActivityResult = null;

    /**
     * Also opts in to options-menu callbacks, while the save item itself is wired directly on the
     * toolbar menu in setupToolbar.
     */
    public EditFragment() {
        // Required empty public constructor
        setHasOptionsMenu(true);
    }

    /**
     * Attaches an empty argument bundle; no values are stored in it.
     */
    @NonNull
    public static EditFragment newInstance() {
        Bundle args = new Bundle();
        EditFragment fragment = new EditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The menu has to be inflated before findItem can find action_save. Navigation then goes to
     * presenter.close, and save goes to onSaveClicked.
     */
    private void setupToolbar(Toolbar toolbar) {
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
        toolbar.inflateMenu(R.menu.activity_edit);

        toolbar.getMenu()
                .findItem(R.id.action_save)
                .setOnMenuItemClickListener(this::onSaveMenuClick);
    }

    /**
     * Page order is fixed here: details at position 0 and media at position 1, each paired with
     * its tab title. The adapter uses the parent fragment manager, which is the same manager that
     * saves and restores these pages.
     */
    private void setupPager(@NonNull ViewPager pager) {
        Adapter adapter = new Adapter(getParentFragmentManager());
        adapter.addFragment(detailsFragment, getString(R.string.edit_tab_content));
        adapter.addFragment(mediaFragment, getString(R.string.edit_tab_media));
        pager.setAdapter(adapter);
    }

    private void onNavigationClick(View v) {
        presenter.close();
    }

    /**
     * Returns false, so the click is not reported as consumed.
     */
    private boolean onSaveMenuClick(MenuItem item) {
        presenter.onSaveClicked();
        return false;
    }

    /**
     * Entry point for the host to close the editor, using the same presenter path as the
     * navigation button.
     */
    public void closeEditor() {
        presenter.close();
    }

    public void setUserActionListener(EditContract.UserActionListener listener) {
        presenter = listener;
    }

    /**
     * Toggles the shared progress dialog built in onCreate. The keyboard is hidden only when the
     * dialog is being shown, not when it is hidden.
     */
    @Override
    public void setAvatarVisible(boolean visible) {
        if (visible) {
            UIUtils.hideKeyboard(requireActivity());
        }

        progressManager.setVisible(visible);
    }

    @Override
    public void showCover(EditableDetail detail) {
        detailsFragment.setCover(detail);
    }

    @Override
    public void showSocialDetails(List<EditableDetail> details) {
        detailsFragment.setSocialDetails(details);
    }

    @Override
    public void showLockedDetails(List<EditableDetail> details, boolean isEditable) {
        detailsFragment.setLinkedDetails(details, isEditable);
    }

    @Override
    public void showCard(Card card) {
        detailsFragment.setCard(card);
    }

    /**
     * Starts YourNotAnAdminActivity without waiting for a result.
     */
    @Override
    public void showNoChanges() {
        Intent intent = YourNotAnAdminActivity.createIntent(requireContext());
        startActivity(intent);
    }

    @Override
    public void showDetailsList(List<EditableDetail> detailsList) {
        mediaFragment.setDetails(detailsList);
    }

    /**
     * Starts a crop of the given image, writing into a cache Uri built from the file name
     * croppedImage. An avatar gets a 1:1 circular crop under request code 4, and a cover gets a
     * 3:2 rectangular crop under code 5. Any other type, such as GALLERY, is only logged, and
     * nothing is launched. The result returns to onActivityResult cases 4 and 5.
     */
    @Override
    public void showImageCrop(@NonNull Uri imageUri, @NonNull ImageType imageType, int aspectX, int aspectY) {
        CropImageIntentBuilder cropImageIntentBuilder;

        File outputFile = new File("croppedImage");
        Uri outputUri = CacheProvider.buildCacheUri(requireContext(), outputFile);

        Logger.debug("Cache image Uri: " + imageUri);

        int requestCode;
        switch (imageType) {
            case AVATAR:
                cropImageIntentBuilder = new CropImageIntentBuilder(1, 1, 0, 0, outputUri);
                cropImageIntentBuilder.setCircleCrop(true);

                requestCode = 4;
                break;
            case COVER:
                cropImageIntentBuilder = new CropImageIntentBuilder(3, 2, 0, 0, outputUri);
                cropImageIntentBuilder.setCircleCrop(false);

                requestCode = 5;
                break;

            default:
                Logger.debug("Image type " + imageType + " can't be cropped");
                return;
        }

        cropImageIntentBuilder.setSourceImage(imageUri);
        Intent intent = cropImageIntentBuilder.getIntent(getContext());
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void setAvatarDetail(EditableDetail detail) {
        detailsFragment.setAvatar(detail);
    }

    /**
     * Only tells the user that invalid details block saving; the OK button has no click action.
     */
    @Override
    public void showSaving() {
        DialogUtils.builder(getContext())
                .setTitle(R.string.edit_cant_save_invalid_details_title)
                .withMessageRes(R.string.edit_cant_save_invalid_details_message)
                .withPositiveButtonRes(R.string.button_ok, null)
                .showDialog();
    }

    /**
     * Shows the cannot-save-while-uploading notice; the OK button has no click action and nothing
     * else is dismissed.
     */
    @Override
    public void dismissDialog() {
        DialogUtils.builder(getContext())
                .setTitle(R.string.edit_cant_save_uploading_title)
                .withMessageRes(R.string.edit_cant_save_uploading_message)
                .withPositiveButtonRes(R.string.button_ok, null)
                .showDialog();
    }

    /**
     * Opens the address editor seeded with the detail's internal and cosmetic values. The detail
     * is kept in the static pendingDetail so that case 6 of onActivityResult can write the edited
     * values back into it. A second call before that result arrives replaces the stored detail.
     */
    @Override
    public void showAvatar(EditableDetail detail) {
        pendingDetail = detail;
        Intent intent = AddressEditorActivity.createIntent(
                requireContext(),
                detail.getInternalValue(),
                detail.getCosmeticValue()
        );
        startActivityForResult(intent, 6);
    }

    @NonNull
    @Override
    public Observable<Void> avatarClicks() {
        // Creating and subscribing here runs showCannotEditDialog immediately, so the dialog
        // appears as soon as this method is called. On dismissal the subject emits one null and
        // completes. A PublishSubject does not replay, so a caller only sees that event if it
        // subscribed before the dialog closed.
        PublishSubject<Void> subject = PublishSubject.create();
        Observable.create(this::showCannotEditDialog)
                .subscribe(subject);
        return subject.asObservable();
    }

    @NonNull
    @Override
    public Observable<Void> coverClicks() {
        // Same pattern as avatarClicks: the email-changed dialog is shown right away, and the
        // returned stream emits once when that dialog is dismissed.
        PublishSubject<Void> subject = PublishSubject.create();
        Observable.create(this::showEmailChangedDialog)
                .subscribe(subject);
        return subject.asObservable();
    }

    /**
     * Shows an alert dialog to indicate user that this cannot be edited
     */
    private void showCannotEditDialog(Subscriber<? super Void> subscriber) {
        // The neutral OK button has no click action of its own. The dismiss listener, which also
        // runs when the dialog is cancelled, is what emits and completes.
        DialogUtils.builder(getContext())
                .setTitle(getResources().getString(R.string.dialog_error_cannot_edit_title))
                .withMessageRes(R.string.dialog_error_cannot_edit_message)
                .withNeutralButton(getResources().getString(R.string.button_ok), null)
                .withOnDismissListener(dialog -> completeOnCannotEditDismiss(subscriber, dialog))
                .showDialog();
    }

    @Override
    public void showUser(UserToken userToken) {
        // Builds the dashboard address from the token and hands it to whatever app handles
        // ACTION_VIEW, starting it from the host activity.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(CommunicationConstants.getDashboardUrl(userToken)));
        requireActivity().startActivity(intent);
    }

    /**
     * Shows an alert dialog to tell the user that the email was changed
     */
    private void showEmailChangedDialog(Subscriber<? super Void> subscriber) {
        // Back and outside touches are disabled, so only the OK button dismisses this dialog and
        // triggers the subscriber.
        DialogUtils.builder(getContext())
                .setTitle(R.string.dialog_email_changed_title)
                .withMessageRes(R.string.dialog_email_changed_message)
                .withPositiveButton(getResources().getString(R.string.button_ok), null)
                .withOnDismissListener(dialog -> completeOnEmailDismiss(subscriber, dialog))
                .withCancelable(false)
                .withCanceledOnTouchOutside(false)
                .showDialog();
    }

    /**
     * Asks the details page to redraw the editor for this detail; no list is changed here.
     */
    @Override
    public void removeDetail(@NonNull EditableDetail detail) {
        detailsFragment.refreshEditor(detail);
    }

    /**
     * Starts PremiumActivity with the source label Edit screen.
     */
    @Override
    public void showLoadingIndicator() {
        Intent intent = PremiumActivity.newIntent(requireContext(),
                "Edit screen");
        startActivity(intent);
    }

    @Override
    public void showDetails(@NonNull List<EditableDetail> detailList) {
        detailsFragment.setDetails(detailList);
    }

    @Override
    public void showPickDetailDialog(@NonNull List<EditableDetail> editableDetails, @NonNull OnPickDetail onPickDetail) {
        DialogUtils.AlertBuilder builder = DialogUtils.builder(getContext());

        // Options are built in the same order as editableDetails, so the index reported by the
        // adapter maps straight back to a detail in selectDetail.
        List<DialogOption> dialogOptions = new ArrayList<>(editableDetails.size());
        for (EditableDetail editableDetail : editableDetails) {
            dialogOptions.add(new DialogOption(editableDetail.getTitle(), editableDetail.getIconPath()));
        }

        builder.withAdapter(new DialogOptionAdapter(getContext(), dialogOptions), (dialog, index) -> selectDetail(onPickDetail, editableDetails, dialog, index));

        // Cancel has no action, so closing without a choice never calls onPickDetail.
        builder.withNegativeButtonRes(R.string.button_cancel, null);

        builder.showDialog();
    }

    /**
     * The index comes from the dialog adapter, whose positions match editableDetails. For example,
     * tapping the third row passes editableDetails.get(2). The dialog argument is not used.
     */
    private static void selectDetail(@NonNull OnPickDetail onPickDetail, @NonNull List<EditableDetail> editableDetails, DialogInterface dialog, int index) {
        onPickDetail.onDetailPicked(editableDetails.get(index));
    }

    /**
     * Forwards to the presenter's own hideLoadingIndicator; the view itself changes nothing here.
     */
    @Override
    public void hideLoadingIndicator() {
        presenter.hideLoadingIndicator();
    }

    @Override
    public void showDetailsEditable(@NonNull List<EditableDetail> photoDetails, boolean isEditable, boolean canAdd) {
        mediaFragment.setPhotos(photoDetails, isEditable, canAdd);
    }

    @Override
    public void setSaveEnabled(boolean saveEnabled) {
        // Enabling save is shown as the visibility of the upload control on the details page.
        detailsFragment.setUploadVisible(saveEnabled);
    }

    @Override
    public void setAddVisible(boolean isEditable) {
        detailsFragment.setAddVisible(isEditable);
    }

    @Override
    public void showMessage(@NonNull String message) {
        String msg;

        // An empty message gives the generic locked-by-company text. Otherwise the message is
        // passed as the format argument of the formattable variant.
        if (TextUtils.isEmpty(message)) {
            msg = getString(R.string.edit_field_locked_by_company_message);
        } else {
            msg = getString(R.string.edit_field_locked_by_company_message_formattable, message);
        }

        DialogUtils.builder(getContext())
                .withMessage(msg)
                .withPositiveButtonRes(R.string.button_ok, null).showDialog();
    }

    @Override
    public void closeScreen() {
        // Shows the locked-by-permission notice; the screen itself stays open.
        DialogUtils.builder(getContext())
                .withMessageRes(R.string.edit_field_locked_by_permission_message)
                .withPositiveButtonRes(R.string.button_ok, null).showDialog();
    }

    @Override
    public void showSaveChangesError() {
        DialogUtils.builder(getContext())
                .setTitle(getResources().getString(R.string.dialog_error_saving_changes_title))
                .withMessage(getResources().getString(R.string.dialog_error_saving_changes_message))
                .withPositiveButton(getResources().getString(R.string.button_ok), null)
                .showDialog();
    }

    /**
     * Called upon requesting an image is shown
     *
     * @param imageType Type of image requested
     */
    @Override
    public void showImageTypePicker(@NonNull ImageType imageType) {
        // Each type gets its own request code: AVATAR 1, COVER 2, GALLERY 3. The same code is
        // reused for both the permission request and the picker, so both results can be traced
        // back to the type.
        int requestCode;

        switch (imageType) {
            case AVATAR:
                requestCode = 1;
                break;
            case COVER:
                requestCode = 2;
                break;
            case GALLERY:
                requestCode = 3;
                break;
            default:
                throw new UnsupportedOperationException("Invalid imageType");
        }

        // From API 23, reading storage is a runtime permission. When it is denied, the permission
        // is requested under the same code and the method returns. The picker is then started from
        // onRequestPermissionsResult instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionStatus = requireActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (permissionStatus == PackageManager.PERMISSION_DENIED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
                return;
            }
        }

        // Accepts any image MIME type; the chosen Uri comes back in onActivityResult under the
        // code picked above.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void showDetailSelector(Detail detail, List<Detail> details) {
        Intent intent = DetailSelectorActivity.createIntent(requireContext(), detail, details);
        // The selector's result returns as code 8 and is passed to the presenter as a new detail
        // order.
        startActivityForResult(intent, 8);
    }

    @Override
    public void showSignInMethodDialog() {
        SignInMethodDialog dialog = SignInMethodDialog.Companion.newInstance(getString(R.string.edit_sign_in_method_title));
        // Setting this fragment as target connects the dialog to onProviderChosen, which starts
        // sign-in under code 7.
        dialog.setTargetFragment(this, 0);
        dialog.show(getParentFragmentManager(), null);
    }

    @Override
    public void showImageOptions(OnImageOption onImageOption) {
        // The order of these options defines the indexes used by handleImageOptionClick: 0 means
        // choose and 1 means remove.
        List<DialogOption> imageOptions = Arrays.asList(
                new DialogOption(R.string.dialog_edit_button_image_choose, R.drawable.ic_image_white_24dp),
                new DialogOption(R.string.dialog_edit_button_image_remove, R.drawable.ic_delete_white_24dp)
        );

        DialogUtils.builder(getContext())
                .withAdapter(new DialogOptionAdapter(getContext(), imageOptions),
                        (dialog, index) -> handleImageOptionClick(onImageOption, dialog, index))
                .showDialog();
    }

    @Override
    public void showSaveError(@NonNull Throwable error) {
        // Shows the throwable's own message text under the generic failure title.
        DialogUtils.builder(getContext())
                .setTitle(R.string.dialog_failure_unknown_title)
                .withMessage(error.getMessage())
                .withPositiveButtonRes(R.string.button_ok, null).showDialog();
    }

    /**
     * Index 0 chooses a new image and index 1 removes the current one; any other index does
     * nothing.
     */
    private static void handleImageOptionClick(OnImageOption onImageOption, DialogInterface dialog, int index) {
        switch (index) {
            case 0:
                onImageOption.onChooseImage();
                break;
            case 1:
                onImageOption.onRemoveImage();
                break;
        }
    }

    @Override
    public void showUploadProgress() {
        // Shows the image upload error alert under the generic failure title; OK has no action.
        DialogUtils.builder(getContext())
                .setTitle(R.string.dialog_failure_unknown_title)
                .withMessageRes(R.string.edit_image_upload_error_message)
                .withPositiveButton(getResources().getString(R.string.button_ok), null)
                .showDialog();
    }

    @Override
    public void finishEdit() {
        // Only a host activity that implements OnEditFinishListener is notified. When the fragment
        // is detached, or the host does not implement it, nothing happens.
        Activity activity = getActivity();
        if (activity != null && (activity instanceof OnEditFinishListener)) {
            ((OnEditFinishListener) activity).onEditFinished();
        }
    }

    /**
     * Discard resolves the Single with TRUE. The Cancel button and cancelling the dialog, for
     * example with back, both resolve FALSE.
     */
    private void showDismissChangesDialog(SingleSubscriber<? super Boolean> subscriber) {
        DialogUtils.builder(getContext())
                .withMessage(getResources().getString(R.string.dialog_confirm_dismiss_changes))
                .withNegativeButton(getResources().getString(R.string.button_cancel), (dialog, index) -> subscriber.onSuccess(Boolean.FALSE))
                .withPositiveButton(getResources().getString(R.string.button_discard), (dialog, index) -> subscriber.onSuccess(Boolean.TRUE))
                .withOnCancelListener(o -> subscriber.onSuccess(Boolean.FALSE))
                .showDialog();
    }

    /**
     * Emits one null as the click event and then completes, ending that avatarClicks stream.
     */
    private static void completeOnCannotEditDismiss(Subscriber<? super Void>subscriber, @SuppressWarnings("unused") DialogInterface dialog) {
        subscriber.onNext(null);
        subscriber.onCompleted();
    }

    private static void completeOnEmailDismiss(Subscriber<? super Void>subscriber, @SuppressWarnings("unused") DialogInterface dialog) {
        subscriber.onNext(null);
        subscriber.onCompleted();
    }

    @Override
    public Single<Boolean> confirmDiscard() {
        // Lazy: the discard dialog appears only when the returned Single is subscribed, and each
        // subscription shows its own dialog.
        return Single.create(this::showDismissChangesDialog);
    }

    @Override
    public void onAvatarRequested() {
        presenter.onAvatarRequested();
    }

    @Override
    public void onBackRequested() {
        presenter.onBackRequested();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // While the fragment is not resumed, the result is only stored, replacing any earlier
        // stored one. onResume later calls back into this method with the stored values.
        if (!isResumed()) {
            pendingActivityResult = new ActivityResult(requestCode, resultCode, data);
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);

        // Codes 1 to 8 are the ones this fragment passes to startActivityForResult. Any other code
        // reaches the default branch and throws.
        switch (requestCode) {
            case 7: // sign in
                if (resultCode == Activity.RESULT_OK) {
                    presenter.onSaveRequested();
                }
                break;
            case 1: // avatar picked
                // A cancelled pick, or one that returned no Uri, is ignored without any message.
                if (resultCode == Activity.RESULT_OK && data.getData() != null) {
                    Uri avatarUri = data.getData();
                    presenter.onImageSelected(ImageType.AVATAR, avatarUri);
                }
                break;
            case 4: // avatar cropped
            case 5: // cover cropped
                // Any failure ends in the error log and the picking-image alert, including a
                // missing Uri, a null data intent, or an unexpected result code. Only
                // RESULT_CANCELED stays silent.
                try {
                    if (resultCode == Activity.RESULT_OK) {
                        Uri croppedImageUri = data.getData();
                        if (croppedImageUri == null) {
                            throw new NullPointerException("croppedImageUri was null.");
                        }

                        // Code 4 came from the avatar crop and code 5 from the cover crop, as
                        // chosen in showImageCrop.
                        if (requestCode == 4) {
                            presenter.onImageCropped(ImageType.AVATAR, croppedImageUri);
                        } else {
                            presenter.onImageCropped(ImageType.COVER, croppedImageUri);
                        }
                    } else if (resultCode != Activity.RESULT_CANCELED) {
                        throw new Exception("Result code was not RESULT_OK or RESULT_CANCEL");
                    }
                } catch (Exception exception) {
                    Logger.errorWithThrowable("Something went wrong trying to crop image", exception);
                    DialogUtils.showAlertDialog(getContext(),
                            R.string.dialog_error_edit_picking_image_title,
                            R.string.dialog_error_edit_picking_image_message);
                }
                break;
            case 2: // cover picked
                if (resultCode == Activity.RESULT_OK && data.getData() != null) {
                    Uri coverUri = data.getData();
                    presenter.onImageSelected(ImageType.COVER, coverUri);
                }
                break;
            case 3: // gallery image picked
                if (resultCode == Activity.RESULT_OK && data.getData() != null) {
                    presenter.onImageUriReceived(data.getData());
                }
                break;
            case 6: // address edited
                // The editor returns the display text under addressText and the coordinates under
                // addressCoordinates. Both are written into the stored detail, which is reported
                // to the presenter. The static slot is then cleared, so a later result cannot
                // touch the same detail.
                if (resultCode == Activity.RESULT_OK && pendingDetail != null) {
                    pendingDetail.setCurrentCosmeticValue(data.getStringExtra("addressText"));
                    pendingDetail.setCurrentInternalValue(data.getStringExtra("addressCoordinates"));
                    presenter.onDetailRemoved(pendingDetail);
                    pendingDetail = null;
                }
                break;
            case 8: // details selected
                if (resultCode == Activity.RESULT_OK) {
                    // The selected details arrive in their new order and are handed on as a
                    // reorder.
                    List<Detail> details = DetailSelectorActivity.getSelectedDetails(data);
                    presenter.onDetailsReordered(details);
                }
                break;
            default:
                throw new RuntimeException("Result not handled");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The shared progress dialog is built once per fragment instance, and touches outside it
        // do not close it. setAvatarVisible relies on this having run.
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getString(R.string.dialog_progress_message));
        dialog.setCanceledOnTouchOutside(false);

        progressManager = new ProgressDialogManager(dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentEditItemBinding binding = FragmentEditItemBinding.inflate(inflater, container, false);
        setupToolbar(binding.toolbar);

        FragmentManager parentFragmentManager = getParentFragmentManager();

        // After recreation, the pages are looked up under the keys written in onSaveInstanceState.
        // A new page is created only where none was restored.
        if (savedInstanceState != null) {
            detailsFragment = (EditDetailsPageFragment) parentFragmentManager.getFragment(savedInstanceState, "detailsFragment");
            mediaFragment = (EditMediaPageFragment) parentFragmentManager.getFragment(savedInstanceState, "mediaFragment");
        }

        if (detailsFragment == null) {
            detailsFragment = new EditDetailsPageFragment();
            // This fragment is set as target, since it implements the page's listener interface.
            detailsFragment.setTargetFragment(this, 0);
        }

        if (mediaFragment == null) {
            mediaFragment = new EditMediaPageFragment();
            mediaFragment.setTargetFragment(this, 0);
        }

        setupPager(binding.viewPager);
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        // scrollable tabs
        binding.tabLayout.setTabMode(0);

        return binding.getRoot();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // permissions and grantResults are read in parallel by index. Only storage-read entries
        // under codes 1 to 3 are handled, and every other entry is skipped.
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            int grantResult = grantResults[i];

            if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
                switch (requestCode) {
                    case 1:
                    case 2:
                    case 3:
                        // handleResult is given whether the permission was granted. This override
                        // starts the image picker with the original request code, so a pick still
                        // lands in the matching onActivityResult case.
                        new StorageRequestHandler(getActivity()) {
                            @Override
                            protected void showRationaleDialog() {
                                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                intent.setType("image/*");
                                EditFragment.this.startActivityForResult(intent, requestCode);
                            }
                        }.handleResult(grantResult == PackageManager.PERMISSION_GRANTED);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The presenter is attached before the stored result is replayed. The stored result is
        // cleared only after the replay call returns.
        presenter.attachView(this);

        if (pendingActivityResult != null) {
            onActivityResult(pendingActivityResult.requestCode,
                    pendingActivityResult.resultCode,
                    pendingActivityResult.data);
            pendingActivityResult = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores both pages by key through the parent fragment manager, so onCreateView can
        // recover the same instances after recreation.
        super.onSaveInstanceState(outState);
        FragmentManager parentFragmentManager = getParentFragmentManager();
        parentFragmentManager.putFragment(outState, "detailsFragment", detailsFragment);
        parentFragmentManager.putFragment(outState, "mediaFragment", mediaFragment);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Detaches the view from the presenter; onResume attaches it again.
        presenter.attachView(null);
    }

    @Override
    public void showConfirmDialog(boolean visible, @Nullable EditContract.OnDismissListener dismissListener) {
        // Manages one sign-in progress dialog. On first show it is created with the listener given
        // at that time. Later shows reuse it, so a listener passed then is ignored.
        if (visible) {
            if (progressDialog == null) {
                ProgressDialog p = new ProgressDialog(getActivity());
                p.setMessage(getString(R.string.dialog_signing_in_to_dashboard));
                if (dismissListener != null) {
                    p.setOnDismissListener(dialog -> notifyDismiss(dismissListener, dialog));
                }
                p.show();

                progressDialog = p;
            } else if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {
            // Dismissing also runs any dismiss listener set at creation. The reference is then
            // dropped, so the next show builds a new dialog with a new listener.
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
    }

    /**
     * Adapts the dialog's dismiss callback to the contract's listener; the dialog argument is not
     * used.
     */
    private static void notifyDismiss(EditContract.OnDismissListener dismissListener, @SuppressWarnings("unused")
            DialogInterface dialog) {
        dismissListener.onDismiss();
    }

    @Override
    public void onEditableChanged(EditableDetail editableDetail) {
        // A change reported by DetailEditor goes to the presenter's onDetailRemoved, the same call
        // used after the address editor returns.
        presenter.onDetailRemoved(editableDetail);
    }

    @Override
    public void onEditRequested() {
        // This and the following callbacks relay page and editor events to the presenter
        // unchanged.
        presenter.onEditRequested();
    }

    @Override
    public void onEditMoreRequested() {
        presenter.onEditMoreRequested();
    }

    @Override
    public void onSocialAdded(EditableDetail editableDetail) {
        presenter.onSocialAdded(editableDetail);
    }

    @Override
    public void onSocialRemoved(EditableDetail editableDetail) {
        presenter.onSocialRemoved(editableDetail);
    }

    @Override
    public void onLinkedInChanged(EditableDetail editableDetail, @NonNull String text) {
        presenter.onLinkedInChanged(editableDetail, text);
    }

    @Override
    public void onUploadRequested() {
        presenter.onUploadRequested();
    }

    @Override
    public void onAddDetailRequested() {
        presenter.onAddDetailRequested();
    }

    @Override
    public void onEditableClicked(EditableDetail editableDetail) {
        presenter.onEditableClicked(editableDetail);
    }

    @Override
    public void onProviderChosen(String provider) {
        // Starts sign-in with the provider chosen in the dialog. A successful result under code 7
        // asks the presenter to save.
        Intent intent = SignInActivity.createIntent(getContext(), provider, "Create a Card (end)");
        startActivityForResult(intent, 7);
    }

    /**
     * Holds one deferred onActivityResult call exactly as it was received; data may be null.
     */
    static class ActivityResult {

        final int requestCode;
        final int resultCode;
        final Intent data;

        ActivityResult(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Implemented by a host activity that wants to know when editing has finished; finishEdit
     * calls it.
     */
    public interface OnEditFinishListener {
        void onEditFinished();
    }

    /**
     * Keeps fragments and titles in two parallel lists. addFragment is the only method that adds
     * to them, so position i addresses both lists.
     */
    static class Adapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public Adapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Returns the instance that was added, not a new one. FragmentPagerAdapter calls this
            // only when it has no fragment for that position yet.
            return fragments.get(position);
        }

        @NonNull
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
