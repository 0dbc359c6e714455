/*
 * Drives the screen that follows a card scan, built from either a vCard string or one or two
 * cached image paths stored in the fragment arguments. The scanning work lives in a separate
 * headless fragment tagged "headless". onActivityCreated finds it or creates it, and the fragment
 * registers itself as that object's view in onResume and clears it in onPause. The headless side
 * calls back through setScanProgress, showCompanies, setProgressFraction and showImage to update
 * the screen, and through showSavedResult, showSavedCard or showFailure to end it. User input
 * flows back through confirmEmail, verifyPhone, setCompany and rotateImage.
 */
package com.alviRel.haystack.activities.scan;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.squareup.picasso.Picasso;
import com.alviRel.haystack.R;
import com.alviRel.haystack.common.AddingItemResult;
import com.alviRel.haystack.dialogs.DialogOption;
import com.alviRel.haystack.dialogs.DialogOptionAdapter;
import com.alviRel.haystack.fragments.BaseLogoSelectionFragment;
import com.alviRel.haystack.model.Card;
import com.alviRel.haystack.model.Company;
import com.alviRel.haystack.model.ExchangeMessage;
import com.alviRel.haystack.utils.DialogUtils;
import com.alviRel.haystack.utils.FragmentUtils;
import com.alviRel.haystack.utils.GeneralUtils;
import com.alviRel.haystack.utils.NavigationUtils;
import com.alviRel.haystack.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

public class ScanningFragment extends Fragment implements ScanningHeadless.View {

    /**
     * Assigned in onActivityCreated before onResume runs, so attachView in onResume and onPause
     * can dereference it. Because it is looked up by tag, a recreated fragment reuses the existing
     * instance instead of restarting the scan.
     */
    ScanningHeadless headless = null;

    private ViewGroup previewContainer;
    private ImageView previewImage;

    private View companyLabel;
    private Spinner companySpinner;

    private ProgressBar linearProgress;

    private View progressView;
    private TextView progressMessage;
    private ViewGroup actionContainer;

    private View confirmEmailView;
    private TextView confirmEmailMessage;
    private EditText confirmEmailEditText;

    private View confirmPhoneView;
    private EditText confirmPhoneEditText;

    /**
     * Returns null when there are no arguments or the key is absent. onActivityCreated treats null
     * as "not an image scan" and falls through to the vCard path.
     */
    private String[] getCacheImagePaths() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            return bundle.getStringArray("cacheImagePath");
        }
        return null;
    }

    /**
     * Null here, together with null image paths, makes onActivityCreated throw.
     */
    private String getVCard() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            return bundle.getString("vCard");
        }
        return null;
    }

    /**
     * The entered text is passed unchanged, without trimming. An invalid address comes back
     * through showInvalidEmail.
     */
    private void submitConfirmEmail() {
        String enteredEmail = confirmEmailEditText.getText().toString();
        headless.confirmEmail(enteredEmail);
    }

    /**
     * A null vCard is rejected before any Bundle is built, so an instance from this factory always
     * carries the "vCard" key.
     */
    public static ScanningFragment newVCardInstance(String vCard) {
        GeneralUtils.checkNotNull(vCard, "vCard was null");
        Bundle bundle = new Bundle();
        bundle.putString("vCard", vCard);
        ScanningFragment fragment = new ScanningFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only arrays of length 1 or 2 pass the check. An empty array or one of length 3 fails, and
     * the message reports the actual length. The key "cacheImagePath" must match the one read in
     * getCacheImagePaths.
     */
    public static ScanningFragment newCacheImagesInstance(String[] cacheImagePaths) {
        GeneralUtils.checkNotNull(cacheImagePaths, "cacheImagePaths was null");
        GeneralUtils.checkArgument(cacheImagePaths.length > 0 && cacheImagePaths.length <= 2,
                "cacheImagePaths (length=" + cacheImagePaths.length + ") must have 1 or 2 elements");

        Bundle bundle = new Bundle();
        bundle.putStringArray("cacheImagePath", cacheImagePaths);

        ScanningFragment fragment = new ScanningFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Maps a result to a title and message pair. Only the three listed failures get their own
     * text; every other value, success included, falls to the scan-again pair. The returned dialog
     * comes from showResourceDialog, so showFailure only has to attach a dismiss listener to it.
     */
    private AlertDialog buildResultDialog(AddingItemResult addingItemResult) {
        int postTitleId;
        int postTextId;
        switch (addingItemResult) {
            case FAILURE_UPDATE_NEEDED:
                postTitleId = R.string.dialog_failure_must_update_title;
                postTextId = R.string.dialog_error_must_update_message;
                break;
            case FAILURE_CONNECTION_PROBLEM:
                postTitleId = R.string.dialog_error_connection_problem_title;
                postTextId = R.string.dialog_error_no_connection_message;
                break;
            case FAILURE_NO_EMAIL:
                postTitleId = R.string.dialog_error_no_email_title;
                postTextId = R.string.dialog_error_no_email_message;
                break;
            default:
                postTitleId = R.string.dialog_error_scan_again_title;
                postTextId = R.string.dialog_error_scan_again_message;
                break;
        }

        return DialogUtils.showResourceDialog(getActivity(), postTitleId, postTextId);
    }

    /**
     * Dismissing this dialog starts a fresh ScanActivity and finishes the current activity, so the
     * user always lands back at a new scan rather than on this screen.
     */
    private AlertDialog showProcessingFailureDialog() {
        return DialogUtils.createAlertBuilder(getActivity()).setTitle(R.string.scanning_dialog_failure_processing_title)
                .i(R.string.scanning_dialog_failure_processing_message)
                .b(R.string.scanning_dialog_failure_processing_button, null)
                .m(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        getActivity().startActivity(ScanActivity.createIntent(getActivity()));
                        getActivity().finish();
                    }
                }).e(false).a();
    }

    private void setEmailText(String email) {
        String enteredEmail;
        // Development builds append the test domain to addresses outside it
        if (email != null && !email.toLowerCase(Locale.US).endsWith("cardscan.example") && getResources().getBoolean(R.bool.isDevelopment)) {
            enteredEmail = email + ".cardscan.example";
        } else {
            enteredEmail = email;
        }
        confirmEmailEditText.setText(enteredEmail);
    }

    /**
     * Finishing the activity after opening the card details keeps Back from returning to a
     * completed scan.
     */
    @Override
    public void showSavedResult(Card item, boolean emailExists) {
        NavigationUtils.instance.openCardDetails(getActivity(), item.getItemId(), emailExists,
                ExchangeMessage.ExchangeContext.OCR);
        getActivity().finish();
    }

    @Override
    public void showCompanies(final List<Company> companies) {
        // An empty list clears the adapter and hides both the label and the spinner, so no sharing
        // choice is offered.
        if (companies.size() > 0) {
            // The listener is detached while the adapter and default selection are replaced, and
            // attached again only afterwards.
            companySpinner.setOnItemSelectedListener(null);

            List<DialogOption> options = new ArrayList<>();

            // Position 0 is always the "not sharing" option, so company i sits at position i + 1.
            // onItemSelected undoes this offset.
            options.add(new DialogOption(R.string.scanning_sharing_not_sharing, R.drawable.ic_share_none));

            int defaultSelectedPosition = 0;
            for (Company company : companies) {
                if (company.getIconPath() != null) {
                    options.add(new DialogOption(company.getName(), company.getIconPath()));
                } else {
                    options.add(new DialogOption(company.getName(), R.drawable.ic_share_company_placeholder));
                }
                // If several companies are marked default, the last one wins. For example,
                // companies [A, B(default)] give options [none, A, B] and a default position of 2.
                if(company.isDefault())
                {
                    defaultSelectedPosition = options.size() - 1;
                }
            }

            DialogOptionAdapter<DialogOption> adapter = new DialogOptionAdapter<>(getContext(), options, R.layout.list_item_dialog_option_share);
            adapter.setIconTint(0xFFFFFFFF);
            companySpinner.setAdapter(adapter);

            companySpinner.setSelection(defaultSelectedPosition, false);

            companySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View selectedItem,  int position, long l) {
                    // Position 0 maps to no company. For example, position 2 maps to
                    // companies.get(1).
                    @Nullable Company selectedCompany = position == 0 ? null : companies.get(position - 1);
                    headless.setCompany(selectedCompany);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                    headless.setCompany(null);
                }
            });

            companyLabel.setVisibility(View.VISIBLE);
            companySpinner.setVisibility(View.VISIBLE);
        } else {
            companySpinner.setAdapter(null);
            companyLabel.setVisibility(View.GONE);
            companySpinner.setVisibility(View.GONE);
        }
    }

    @Override
    public void setScanProgress(ScanningHeadless.ScanProgress newScanProgress) {
        // Every child of the action container is hidden first, so only the view chosen below
        // becomes visible. A state with no case leaves all of them hidden.
        for (int i = 0; i < actionContainer.getChildCount(); i++) {
            actionContainer.getChildAt(i).setVisibility(View.INVISIBLE);
        }
        switch (newScanProgress) {
            case SCAN_ERROR:
                // On an error the whole container is hidden, not just its children, before the
                // dialog offers a rescan.
                actionContainer.setVisibility(View.INVISIBLE);
                showProcessingFailureDialog();
                break;
            case CONFIRM_EMAIL:
                confirmEmailView.setVisibility(View.VISIBLE);
                @StringRes int confirmEmailIntro;
                // While OCR is still pending, the intro explains why input is needed. TOOK_TO_LONG
                // gets the slow-scan text and any other error gets the generic error text.
                if (headless.isWaitingForOcr()) {
                    switch (headless.getScanError()) {
                        case TOOK_TO_LONG:
                            confirmEmailIntro = R.string.scanning_confirm_email_message_slow;
                            break;
                        default:
                            confirmEmailIntro = R.string.scanning_confirm_email_message_error;
                            break;
                    }
                } else {
                    // The candidate's email is what fills the email field below; when it is
                    // null or empty, the no-email intro is shown instead.
                    if (TextUtils.isEmpty(headless.getCandidateItem().getParsedEmail())) {
                        confirmEmailIntro = R.string.scanning_confirm_email_message_no_email;
                    } else {
                        confirmEmailIntro = R.string.scanning_confirm_email_message;
                    }
                }
                confirmEmailMessage.setText(confirmEmailIntro);

                // The email field is prefilled in both branches, including through the
                // development-domain rewrite in setEmailText.
                setEmailText(headless.getCandidateItem().getParsedEmail());
                break;
            case SECURITY_CHECK:
                confirmPhoneView.setVisibility(View.VISIBLE);
                break;
            case CONVERTING:
                progressView.setVisibility(View.VISIBLE);
                // CONVERTING and VERIFYING keep the message but hide the bar. Only UPLOADING shows
                // the bar that setProgressFraction fills.
                linearProgress.setVisibility(View.INVISIBLE);
                progressMessage.setText(R.string.scanning_progress_processing);
                // The keyboard is hidden because the email and phone inputs have just been hidden.
                UIUtils.hideKeyboard(getActivity());

                break;
            case VERIFYING:
                progressView.setVisibility(View.VISIBLE);
                linearProgress.setVisibility(View.INVISIBLE);
                progressMessage.setText(R.string.scanning_progress_verifying);
                UIUtils.hideKeyboard(getActivity());

                break;
            case UPLOADING:
                progressView.setVisibility(View.VISIBLE);
                linearProgress.setVisibility(View.VISIBLE);
                progressMessage.setText(R.string.scanning_progress_scanning);
                UIUtils.hideKeyboard(getActivity());
                break;
        }
    }

    @Override
    public void showFailure(AddingItemResult addingItemResult) {
        // Dismissing the failure dialog finishes the activity, so a failed save never returns to
        // the scanning screen.
        AlertDialog alertDialog = buildResultDialog(addingItemResult);
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                getActivity().finish();
            }
        });
    }

    @Override
    public void showSavedCard(Card card) {
        // Hands the saved card to the logo selection step, which is added before this fragment is
        // taken out through the transaction below.
        BaseLogoSelectionFragment logoSelectionFragment = new LogoSelectionFragment();
        logoSelectionFragment.setCard(card);
        FragmentUtils.addFragment(this, logoSelectionFragment);

        getFragmentManager().beginTransaction().r(this).k();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        FragmentManager fm = getFragmentManager();
        // Looking up by tag lets a headless instance that outlives this fragment keep its
        // progress. A new one is created only when none exists.
        this.headless = (ScanningHeadless) fm.findFragmentByTag("headless");

        if (headless == null) {
            final String[] cacheImages = getCacheImagePaths();
            final String vCard = getVCard();
            // Image paths take precedence. The vCard is used only when no image paths were passed.
            if (cacheImages != null) {
                headless = ScanningHeadless.newInstanceForImages(cacheImages);
            } else if (vCard != null) {
                headless = ScanningHeadless.newInstanceForVCard(vCard);
            } else {
                // Reached only when neither factory method supplied arguments.
                throw new IllegalStateException("cacheImages and vCard where null");
            }

            fm.beginTransaction().add(headless, "headless").k();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scanning, container, false);

        // requireViewById throws if an id is missing from the layout, so every field below is
        // non-null once this method returns.
        previewContainer = (ViewGroup) ViewCompat.requireViewById(view, R.id.scanning_preview_container);
        previewImage = (ImageView) ViewCompat.requireViewById(view, R.id.scanning_preview_image_view);

        companyLabel = ViewCompat.requireViewById(view, R.id.companyLabel);
        companySpinner = (Spinner) ViewCompat.requireViewById(view, R.id.companySpinner);

        linearProgress = (ProgressBar) ViewCompat.requireViewById(view, R.id.scanning_linear_progress);

        progressView = ViewCompat.requireViewById(view, R.id.scanning_progress_view);
        progressMessage = (TextView) ViewCompat.requireViewById(view, R.id.scanning_progress_message);

        actionContainer = (ViewGroup) ViewCompat.requireViewById(view, R.id.scanning_action_container);

        confirmEmailView = ViewCompat.requireViewById(view, R.id.scanning_confirm_email_view);
        confirmEmailMessage = (TextView) ViewCompat.requireViewById(view, R.id.scanning_confirm_email_message);
        confirmEmailEditText = (EditText) ViewCompat.requireViewById(view, R.id.scanning_confirm_email_edit_text);

        confirmPhoneView = ViewCompat.requireViewById(view, R.id.scanning_confirm_phone_view);
        confirmPhoneEditText = (EditText) ViewCompat.requireViewById(view, R.id.scanning_confirm_phone_edit_text);

        previewImage.setOnClickListener(view1 -> onPreviewClick());
        ViewCompat.requireViewById(view, R.id.scanning_confirm_email_button).setOnClickListener(view1 -> onConfirmEmailClick(view1));
        ViewCompat.requireViewById(view, R.id.scanning_confirm_phone_button).setOnClickListener(view1 -> onConfirmPhoneClick(view1));
        // The bar starts empty until the headless side reports a fraction.
        linearProgress.setProgress(0);

        return view;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Detaching while paused stops the headless object from calling into a fragment that is
        // not on screen. onResume attaches it again.
        headless.attachView(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        headless.attachView(this);
    }

    private void submitConfirmPhone() {
        // The EditText itself is passed, not its text, so the headless object reads the field on
        // its own.
        headless.verifyPhone(confirmPhoneEditText);
    }

    private void onConfirmEmailClick(View view) {
        submitConfirmEmail();
    }

    private void onConfirmPhoneClick(View view) {
        submitConfirmPhone();
    }

    private void onPreviewClick() {
        headless.rotateImage();
    }



    @Override
    public void setLoading(boolean loading) {
        // The preview is hidden while the image is loading and shown again when loading ends.
        previewContainer.setVisibility(loading ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showInvalidEmail() {
        confirmEmailEditText.setError(getString(R.string.scanning_invalid_email));
    }

    @Override
    public void setProgressFraction(float fraction) {
        // The fraction is scaled to the bar's maximum and truncated. For example, with a maximum
        // of 100, 0.357 becomes 35.
        linearProgress.setProgress((int) (linearProgress.getMax() * fraction));
    }

    @Override
    public Observable<Boolean> askEmptyEmailConfirmation() {
        // Each subscription builds and shows its own dialog. The OK listener emits true and the
        // cancel listener emits false, and each then completes. Unsubscribing dismisses the
        // dialog, so a caller that unsubscribes early leaves no dialog behind.
        return rx.Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                final AlertDialog dialog = DialogUtils.createAlertBuilder(getActivity())
                        .i(R.string.scanning_dialog_confirm_no_email_message)
                        .b(R.string.button_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                subscriber.onNext(true);
                                subscriber.onCompleted();
                            }
                        })
                        .n(R.string.button_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                subscriber.onNext(false);
                                subscriber.onCompleted();
                            }
                        }).create();
                subscriber.add(Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        dialog.dismiss();
                    }
                }));
                dialog.show();
            }
        });
    }

    @Override
    public void showImage(String imagePath, float rotation) {
        // The image is scaled to fit inside the preview, centred, and rotated by the given amount.
        // This lets rotateImage on the headless side redraw the same path at a new angle.
        Picasso.with(getContext())
                .load(imagePath)
                .fit()
                .centerInside()
                .rotate(rotation)
                .into(previewImage);
    }
}
