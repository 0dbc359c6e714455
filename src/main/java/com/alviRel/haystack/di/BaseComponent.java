package com.alviRel.haystack.di;

import com.alviRel.haystack.HaystackApplication;
import com.alviRel.haystack.activities.BaseActivity;
import com.alviRel.haystack.activities.BusinessCardsListActivity;
import com.alviRel.haystack.activities.FetchCardActivity;
import com.alviRel.haystack.activities.InviteContactsActivity;
import com.alviRel.haystack.activities.SendCardPopupActivity;
import com.alviRel.haystack.activities.VCardImportActivity;
import com.alviRel.haystack.activities.findContacts.FindContactsActivity;
import com.alviRel.haystack.activities.scan.BrandingHeadless;
import com.alviRel.haystack.activities.scan.ScanActivity;
import com.alviRel.haystack.activities.scan.ScanningHeadless;
import com.alviRel.haystack.activities.settings.ExportOptionsDialog;
import com.alviRel.haystack.activities.settings.ScannerLanguagesSettingsFragment;
import com.alviRel.haystack.activities.settings.SettingsFragment;
import com.alviRel.haystack.activities.shortcuts.ScanShortcutActivity;
import com.alviRel.haystack.activities.shortcuts.ShareShortcutActivity;
import com.alviRel.haystack.analytics.Analytics;
import com.alviRel.haystack.common.GlobalVariables;
import com.alviRel.haystack.common.LinkedInWebViewBehaviour;
import com.alviRel.haystack.common.UserMessagesAccordingUsage;
import com.alviRel.haystack.communication.Client;
import com.alviRel.haystack.communication.LocalFileRequestHandler;
import com.alviRel.haystack.data.CardManager;
import com.alviRel.haystack.data.UserInfoRepo;
import com.alviRel.haystack.data.UserManager;
import com.alviRel.haystack.database.DbAdapter;
import com.alviRel.haystack.dialogs.ClaimDialog;
import com.alviRel.haystack.dialogs.ComposeMessageDialogFragment;
import com.alviRel.haystack.dialogs.SelectCardDialog;
import com.alviRel.haystack.fragments.BaseLogoSelectionFragment;
import com.alviRel.haystack.intercom.IntercomService;
import com.alviRel.haystack.model.UserSettings;
import com.alviRel.haystack.receivers.ConnectivityBroadcastReceiver;
import com.alviRel.haystack.services.ShareService;
import com.alviRel.haystack.services.scan.AbbyyClient;
import com.alviRel.haystack.ui.CompanySettingsFragment;
import com.alviRel.haystack.ui.SignInWarningComponent;
import com.alviRel.haystack.ui.SupportUtils;
import com.alviRel.haystack.ui.addressEditor.AddressEditorFragment;
import com.alviRel.haystack.ui.addressEditor.LocationPickerFragment;
import com.alviRel.haystack.ui.cardCapture.CardCaptureActivity;
import com.alviRel.haystack.ui.cardCapture.CardCaptureFragment;
import com.alviRel.haystack.ui.cardCapture.CardCapturePresenter;
import com.alviRel.haystack.ui.createCard.EmailFragment;
import com.alviRel.haystack.ui.createCard.PreviewFragment;
import com.alviRel.haystack.ui.edit.EditActivity;
import com.alviRel.haystack.ui.signIn.SignInComponent;
import com.alviRel.haystack.ui.signIn.SignInModule;
import com.alviRel.haystack.ui.signIn.signInMethod.SignInMethodDialog;
import com.alviRel.haystack.utils.FileUtils;

/** The component which provides most of the required injections */
public interface BaseComponent {
    /** Provides the User settings */
    UserSettings getUserSettings();

    /** Provides the user information repository */
    UserInfoRepo getUserInfoRepo();

    /** Provides the User messages according usage */
    UserMessagesAccordingUsage getUserMessagesAccordingUsage();
    /**
     * Provides global variables.
     */
    GlobalVariables getGlobalVariables();

    /**
     * Provides the Abbyy scanning client
     * @return AbbyyClient
     */
    AbbyyClient getAbbyyClient();

    /**
     * Returns the app instance of FileUtils
     * @return FileUtils
     */
    FileUtils getFileUtils();

    /**
     * Provides the communication client with the server
     * @return com.alviRel.haystack.communication.Client
     */
    Client getClient();

    /**
     * Provides the user manager
     * @return com.alviRel.haystack.data.UserManager
     */
    UserManager getUserManager();

    /**
     * Provides a local file request handler
     * @return com.alviRel.haystack.communication.LocalFileRequestHandler
     */
    LocalFileRequestHandler getLocalFileRequestHandler();

    /**
     * Provides the connectivity broadcast receiver
     * @return ConnectivityBroadcastReceiver
     */
    ConnectivityBroadcastReceiver getConnectivityBroadcastReceiver();

    /**
     * Provides a builder for the sign in warning component
     * @return The signIn warning component builder
     */
    SignInWarningComponent.Builder getSignInWarningComponentBuilder();

    /**
    * Returns an instance of the sign in component
    * @param module The module required for the sign in process
    * @return The sign in component
    */
    SignInComponent createSignInComponent(SignInModule module);

    /**
     * Provides the support utilities.
     */
    SupportUtils getSupportUtils();

    /** Provides the cards manager */
    CardManager getCardManager();

    /** Provides the database adapter */
    DbAdapter getDbAdapter();

    /** Provides the LinkedIn behaviour */
    LinkedInWebViewBehaviour getLinkedInWebViewBehaviour();

    /**
     * Provides the Intercom service
     * @return The Intercom service
     */
    IntercomService getIntercomService();

    /**
     * Provides the analytics service
     * @return The analytics service
     */
    Analytics getAnalytics();

    /**
     * Provides the share service.
     */
    ShareService getShareService();

    // ---- Injections:

    void injectFetchCardHeadless(FetchCardActivity.Headless target);

    void injectClaimDialog(ClaimDialog target);

    void injectScanningHeadless(ScanningHeadless target);

    void injectBrandingHeadless(BrandingHeadless target);

    void injectCardCaptureFragment(CardCaptureFragment target);

    void injectPreviewFragment(PreviewFragment target);

    void injectEmailFragment(EmailFragment target);

    void injectCardCaptureActivity(CardCaptureActivity target);

    void injectCardCapturePresenter(CardCapturePresenter target);

    /**
     * Nested Headless types are injected on their own, separately from their enclosing activities.
     */
    void injectInviteContactsHeadless(InviteContactsActivity.Headless target);

    void injectFindContactsPresenterHeadless(FindContactsActivity.PresenterHeadless target);

    /**
     * Dagger injects by the declared parameter type. A subclass passed here gets only the fields
     * declared on BaseActivity and its supertypes, not fields added by the subclass.
     */
    void injectBaseActivity(BaseActivity baseActivity);

    void injectAddressEditorFragment(AddressEditorFragment target);

    void injectLocationPickerFragment(LocationPickerFragment target);

    void injectVCardImportActivity(VCardImportActivity vCardImportActivity);

    void injectBusinessCardsListActivity(BusinessCardsListActivity businessCardsListActivity);

    void injectSettingsFragment(SettingsFragment settingsFragment);

    void injectScannerLanguagesSettingsFragment(ScannerLanguagesSettingsFragment scannerLanguagesSettingsFragment);

    void injectExportOptionsDialog(ExportOptionsDialog exportOptionsDialog);

    void injectCompanySettingsFragment(CompanySettingsFragment companySettingsFragment);

    /**
     * The same rule applies here: subclasses receive only the fields of BaseLogoSelectionFragment
     * and its supertypes.
     */
    void injectBaseLogoSelectionFragment(BaseLogoSelectionFragment baseLogoSelectionFragment);

    void injectScanActivity(ScanActivity scanActivity);

    void injectScanShortcutActivity(ScanShortcutActivity scanShortcutActivity);

    void injectShareShortcutActivity(ShareShortcutActivity target);

    void injectSendCardPopupActivity(SendCardPopupActivity sendCardPopupActivity);

    /**
     * SignInMethodDialog is injected from this component, not from SignInComponent, so it sees
     * only bindings available here.
     */
    void injectSignInMethodDialog(SignInMethodDialog signInMethodDialog);

    void injectEditActivity(EditActivity editActivity);

    void injectComposeMessageDialogFragment(ComposeMessageDialogFragment composeMessageDialogFragment);

    void injectSelectCardDialog(SelectCardDialog selectCardDialog);

    /**
     * The application injects itself through this method. The component must be created before
     * this call, and injected fields stay unset until it runs.
     */
    void injectHaystackApplication(HaystackApplication haystackApplication);
}
