/*
 * Builds and runs the app's settings screen from a preference XML resource, wiring each
 * preference's click or change to a dialog, a network operation or a callback on the host
 * activity. Sign-out and account deletion go through NetworkServiceManager with a
 * QueuedResultReceiver, which hands results back to onResult on the main thread. Two Rx streams
 * keep the screen current: the company list rebuilds the "companies" category, and the user stream
 * toggles the account-related preferences. CSV export starts from a DateRangeDialogFragment whose
 * selected range reaches onRangeSelected. onCreate must set up the receiver, progress helper and
 * subscriptions before any of these paths run, and onDestroy releases them.
 */
package com.alviRel.haystack.activities.settings

import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceScreen
import androidx.preference.TwoStatePreference
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.alviRel.haystack.HaystackApplication
import com.alviRel.haystack.activities.findContacts.FindContactsActivity
import com.alviRel.haystack.common.QueuedResultReceiver
import com.alviRel.haystack.services.NetworkServiceManager
import com.alviRel.haystack.sync.ContactsSyncAdapterService
import com.alviRel.haystack.fragments.BasePreferenceFragment
import app.account.EventRepository
import app.account.UserSessionManager
import app.featureflag.FeatureFlagSource
import com.alviRel.haystack.services.ExportService
import app.model.AppPreferences
import app.model.Choice
import app.model.User
import app.resources3.AppResources
import app.resources3.DimenRes
import app.resources3.DrawableIds
import app.resources3.LayoutIds
import app.resources3.ResourceIdsPrimary
import app.resources3.ResourceIdsTertiary
import app.signin.method.SignInMethodDialog
import app.state.AccountStatus
import app.ui.ContactsSyncEnableTask
import app.ui.PreferenceIconTarget
import app.util2.AppLogger
import com.alviRel.haystack.utils.DialogUtils
import app.util2.MultiPermissionContract
import app.util2.ProgressDialogHelper
import com.alviRel.haystack.utils.RxUtils
import app.util2.dpToPx
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlinx.coroutines.launch
import settings.CreateG2ReviewUrlUseCase
import settings.HideScanLanguagesFlag
import settings.findPreferenceByKey
import settings.findPreferenceByResId
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import rx.subscriptions.CompositeSubscription
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

/**
 * A preferences screen.
 */
class SettingsFragment:
    BasePreferenceFragment(),
    QueuedResultReceiver.QueuedResultListener,
    DateRangeDialogFragment.OnRangeSelectedListener,
    HasAndroidInjector {

    companion object {

        private const val ARG_OPEN_PREFERENCE = "openPreference"

        @JvmStatic
        fun newInstance(openPreference: String?): SettingsFragment {

            // The key is stored only when non-null, so a null openPreference leaves the arguments
            // bundle empty and onResume clicks nothing.
            return SettingsFragment().apply {
                arguments = Bundle().apply {
                    openPreference?.let { putString(ARG_OPEN_PREFERENCE, it) }
                }
            }
        }
    }

    /**
     * Callbacks for the parent activity.
     */
    interface Listener {
        fun onDeleteAccountRequested(fragment: SettingsFragment)
        fun onCompanySelected(fragment: SettingsFragment, companyId: Long)
        fun onScanLanguagesRequested(fragment: SettingsFragment)
        fun onChangePasswordRequested(fragment: SettingsFragment)
        fun onCreateCompanyRequested(fragment: SettingsFragment, source: String)
        fun onChangeEmailRequested(fragment: SettingsFragment)
    }
    /**
     * These delegates are declared before onCreate wires their listeners, so they must resolve
     * only once the preference hierarchy from onCreatePreferences exists.
     */
    private val scanLanguagesScreen by findPreferenceByResId<PreferenceScreen>(ResourceIdsPrimary.pref_scan_languages)
    private val appVersionPreference by findPreferenceByKey<Preference>("version")

    private fun notifyScanLanguages() {
        listener?.onScanLanguagesRequested(this)
    }

    private val signInPreference by findPreferenceByKey<Preference>("sign_in")
    private val signOutPreference by findPreferenceByKey<Preference>("logout")
    private val advancedCameraPreference by findPreferenceByKey<Preference>(AppPreferences.advancedCameraKey)

    /**
     * Removing first makes repeated calls harmless: each user emission can call this, and the
     * preference is never added twice. Because otherCategory does not order by insertion, the
     * re-added entry keeps its place by its own order value.
     */
    private fun updateSignInVisibility(enabled: Boolean){
        otherCategory.removePreference(signInPreference)
        if (enabled){
            otherCategory.addPreference(signInPreference)
        }
    }
    private fun updateSignOutVisibility(enabled: Boolean){
        otherCategory.removePreference(signOutPreference)
        if (enabled){
            otherCategory.addPreference(signOutPreference)
        }
    }

    /**
     * Assigned near the end of onCreate; onResult and onDestroy both depend on it being set.
     */
    lateinit var receiver: QueuedResultReceiver

    //Services
    private lateinit var dialogManager: ProgressDialogHelper
    /**
     * Built in onCreate once injection has run, because it needs userSettings and accountStatus.
     * The permission callback below forwards to it, so it must exist before any permission result
     * arrives.
     */
    private lateinit var syncRequestHandler: ContactsSyncEnableTask
    @Inject
    lateinit var companyRepo: EventRepository
    @Inject
    lateinit var userManager: UserSessionManager
    @Inject
    lateinit var userSettings: AppPreferences
    @Inject
    lateinit var exportService: ExportService
    @Inject
    lateinit var accountStatus: AccountStatus

    @Inject
    lateinit var createG2ReviewUrl: CreateG2ReviewUrlUseCase

    @Inject
    lateinit var featureFlags: FeatureFlagSource

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    /**
     * Registered in a property initializer so registration happens before the fragment is created,
     * as the Activity Result API requires. The contract already carries both contacts permissions,
     * so launch is given null.
     */
    private val permissionLauncher = registerForActivityResult(
        MultiPermissionContract(
            android.Manifest.permission.WRITE_CONTACTS,
            android.Manifest.permission.READ_CONTACTS
        )
    ) { isGranted ->
        syncRequestHandler.onPermissionResult(isGranted)
    }

    private val importContactsPreference by findPreferenceByKey<Preference>("import_contacts")
    private fun requestContactsPermission() {
        permissionLauncher.launch(null)
    }

    //Group of user companies.
    private val companiesGroup by findPreferenceByKey<PreferenceCategory>("companies")
    private val createACompany by findPreferenceByKey<Preference>("create_a_company")

    //Credentials
    private val changeEmailPreference by findPreferenceByResId<Preference>(ResourceIdsPrimary.pref_change_email)
    private val changePasswordPreference by findPreferenceByResId<Preference>(ResourceIdsPrimary.pref_change_password)
    private val deleteAccountPreference by findPreferenceByResId<Preference>(ResourceIdsPrimary.pref_delete_account)
    /**
     * Reached from the sign-in preference, which is shown only while the current user is
     * anonymous.
     */
    private fun showInfoDialog() {
        SignInMethodDialog.createWithTitle(getString(ResourceIdsPrimary.sign_in_info_title))
            .show((activity as FragmentActivity).supportFragmentManager, null)
    }

    private val otherCategory by findPreferenceByKey<PreferenceCategory>("other")

    private val csvExport by findPreferenceByKey<Preference>("csv_export")
    private val syncing by findPreferenceByKey<TwoStatePreference>(AppPreferences.syncContactsKey)
    private val g2prompt by findPreferenceByKey<Preference>("g2_prompt")

    /**
     * Resolved on every access by casting the host activity, so a host that does not implement
     * Listener fails the cast. A detached fragment yields null, and each call through it then does
     * nothing.
     */
    private val listener: Listener? get() = activity as Listener?

    private val companyPreferences: MutableSet<Target> = HashSet()
    /**
     * Holds the user-stream subscription; it is unsubscribed once, in onDestroy.
     */
    private val subscriptions = CompositeSubscription()

    /**
     * Subscription for fetching user companies.
     */
    private var companiesSubscription: Subscription? = null

    /**
     * Subscription for export.
     */
    private var exportSubscription: Subscription? = null

    private val licences by findPreferenceByKey<Preference>("licences")

    /**
     * Without this, onCreateOptionsMenu would not run and the action bar title would not be set.
     */
    init {
        setHasOptionsMenu(true)
    }

    private fun openCompany(company: Choice) {
        listener?.onCompanySelected(this, company.getId())
    }
    /**
     * This fragment implements DateRangeDialogFragment.OnRangeSelectedListener, and the chosen
     * range leads to onRangeSelected, which starts the CSV export.
     */
    private fun showCompanyPicker(){
        DateRangeDialogFragment()
            .show(childFragmentManager, null)
    }
    private fun showSignOutDialog() {
        DialogUtils.createAlertBuilder(activity)
            .setTitle(ResourceIdsPrimary.sign_out_title)
            .setMessage(ResourceIdsPrimary.sign_out_message)
            .setNegativeButton(ResourceIdsPrimary.cancel, null)
            .setPositiveButton(ResourceIdsPrimary.sign_out) { _, _ ->
                dialogManager.setMessageResource(ResourceIdsPrimary.signing_out)
                // Request code 1 marks sign-out. onResult only inspects code 2, so a sign-out
                // result just dismisses the progress dialog.
                NetworkServiceManager.startSignOut(activity, receiver, 1)
            }
            .show()
    }

    private fun requestCompanyCreation(source: String) {
        listener?.onCreateCompanyRequested(this, source)
    }

    /**
     * Shows the confirmation screen for deleting the users account.
     */
    fun showDeleteAccountDialog() {
        // The literal "DELETE" is shown to the user through the format string and checked both in
        // DeleteConfirmationWatcher and in the click handler below. All three must stay identical.
        val content = getString(ResourceIdsPrimary.delete_account_message, getString(ResourceIdsPrimary.delete_account_detail), "DELETE")
        // The message may contain markup and links; LinkMovementMethod makes those links tappable
        // inside the dialog text.
        val message = Html.fromHtml(content)
        val textView = TextView(activity).apply {
            setTextColor(Color.BLACK)
            text = message
            movementMethod = LinkMovementMethod.getInstance()

        }
        val deleteContent = EditText(activity)

        val layout = LinearLayout(activity)
        layout.orientation = LinearLayout.VERTICAL

        layout.addView(
            textView,
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // The bottom margin is 8 + 4 = 12 dp, converted to pixels like the other margins,
                // to separate the message from the input field.
                topMargin = 8.dpToPx
                bottomMargin = (8 + 4).dpToPx
                leftMargin = 24.dpToPx
                rightMargin = leftMargin
            }
        )
        layout.addView(
            deleteContent,
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                leftMargin = 20.dpToPx
                rightMargin = leftMargin
            }
        )
        // The positive button keeps the account and the negative one deletes it. The delete button
        // gets a null listener here because its click handler is replaced once the dialog is
        // shown, so the default dismiss-on-click never applies to it.
        val dialog = DialogUtils.createAlertBuilder(activity)
            .setTitle(ResourceIdsPrimary.delete_account_title)
            .setPositiveButton(ResourceIdsPrimary.delete_account_keep, null)
            .setNegativeButton(ResourceIdsPrimary.delete_account, null)
            .setView(layout)
            .create()

        // AlertDialog buttons exist only after the dialog is shown, which is why the button setup
        // happens in this listener.
        dialog.setOnShowListener { di ->

            val alertDialog = di as AlertDialog
            val button = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).also {
                it.setTextColor(ContextCompat.getColorStateList(alertDialog.context, AppResources.delete_button_text))
                // The button starts disabled and is enabled only while the typed text equals
                // "DELETE".
                it.isEnabled = false
            }
            deleteContent.addTextChangedListener(DeleteConfirmationWatcher(button))
            button.setOnClickListener {
                // Rechecks the text, so a click is ignored unless the input still matches exactly.
                if (deleteContent.text.toString() != "DELETE") return@setOnClickListener
                alertDialog.dismiss()
                dialogManager.setMessageResource(ResourceIdsPrimary.deleting_account)
                // Request code 2 marks deletion; onResult shows a failure dialog for it when the
                // operation did not succeed.
                NetworkServiceManager.startDeleteUser(activity, receiver, 2)
            }
        }
        dialog.show()
    }

    /**
     * Shown after a successful export; the message includes the current user id.
     */
    private fun showExportSuccessDialog() {
        DialogUtils.createAlertBuilder(activity)
                .setTitle(ResourceIdsPrimary.export_sent_title)
                .setMessage(getString(ResourceIdsPrimary.export_sent_message,
                        userManager.currentUserId))
                .setPositiveButton(ResourceIdsPrimary.ok, null)
                .show()
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(ResourceIdsTertiary.preferences)
    }

    /**
     * Every result dismisses the progress dialog. Only code 2 is checked for failure: for example,
     * code 2 with didSucceeded false and reasonForFailure 3 shows the connection-failure dialog
     * for 3. A missing didSucceeded reads as false and is treated as failure.
     */
    override fun onResult(resultCode: Int, resultData: Bundle) {
        dialogManager.dismissDialog()
        if (resultCode == 2 &&
            !resultData.getBoolean("didSucceeded")) {

            val reasonForFailure = resultData
                .getInt("reasonForFailure")
            DialogUtils.showConnectionFailureDialog(activity, reasonForFailure)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before any @Inject field is read, and the sync task on the next line
        // already reads userSettings and accountStatus.
        AndroidSupportInjection.inject(this)

        syncRequestHandler = ContactsSyncEnableTask(
            activity,
            syncing,
            userSettings,
            accountStatus
        )

        // With as-added ordering off, preferences removed and re-added later are placed by their
        // order value rather than appended.
        otherCategory.setOrderingAsAdded(false)

        changeEmailPreference.setOnPreferenceClickListener {
            listener?.onChangeEmailRequested( this )
            true
        }

        changePasswordPreference.setOnPreferenceClickListener {
            listener?.onChangePasswordRequested( this )
            true
        }

        importContactsPreference.setOnPreferenceClickListener {
            requireNotNull(activity).startActivity(FindContactsActivity.createIntent(requireNotNull(activity)))
            true
        }

        // The delayed sync request below holds only the application context, not the activity.
        val applicationContext = requireNotNull(activity).applicationContext
        // Returning false rejects the change, so the switch stays off while either contacts
        // permission is missing. The permission result then goes to syncRequestHandler. Turning
        // sync off skips both checks.
        syncing.setOnPreferenceChangeListener { _: Preference?, newValue: Any? ->
            if (newValue as Boolean) {
                if (ContextCompat.checkSelfPermission(
                        requireNotNull(activity),
                        android.Manifest.permission.WRITE_CONTACTS
                    ) !=
                    PackageManager.PERMISSION_GRANTED
                ) {
                    requestContactsPermission()
                    return@setOnPreferenceChangeListener false
                }
                if (ContextCompat.checkSelfPermission(
                        requireNotNull(activity),
                        android.Manifest.permission.READ_CONTACTS
                    ) !=
                    PackageManager.PERMISSION_GRANTED
                ) {
                    requestContactsPermission()
                    return@setOnPreferenceChangeListener false
                }
            }
            // The posted request runs one second later, after this listener has returned true and
            // the preference has stored its new value.
            Handler().postDelayed({
                ContactsSyncAdapterService.requestSync(
                    applicationContext
                )
            }, 1000)

            accountStatus.onSyncContactsChanged()
            true
        }

        // Scan languages are shown unless the HideScanLanguagesFlag feature flag is enabled.
        val hasScanLanguages =
            !featureFlags.isEnabled(HideScanLanguagesFlag)

        scanLanguagesScreen.setVisible(hasScanLanguages)
        scanLanguagesScreen.setOnPreferenceClickListener {
            notifyScanLanguages()
            true
        }
        advancedCameraPreference.setOnPreferenceChangeListener { _: Preference?, _: Any? ->
            accountStatus.onAdvancedCameraChanged()
            true
        }

        // Company preferences get explicit order values below, so with as-added ordering off they
        // appear in list order.
        companiesGroup.setOrderingAsAdded(false)
        createACompany.setOnPreferenceClickListener {
            requestCompanyCreation("Create a company")
            true
        }

        signInPreference.setOnPreferenceClickListener {
            showInfoDialog()
            true
        }

        g2prompt.setOnPreferenceClickListener {
            // The review URL is built inside a coroutine tied to the view lifecycle, so the
            // browser is opened only while the view exists.
            viewLifecycleOwner.lifecycleScope.launch {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(createG2ReviewUrl())))
            }
            true
        }

        licences.setOnPreferenceClickListener {
            startActivity(Intent(activity, OssLicensesMenuActivity::class.java))
            true
        }

        // Drops any earlier company subscription before replacing it, so only one stream updates
        // the group.
        RxUtils.unsubscribeQuietly(companiesSubscription)
        companiesSubscription = companyRepo.allEvents
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { companies: List<Choice> ->
                companiesGroup.removeAll()
                // Drops the icon targets from the previous list along with their preferences.
                companyPreferences.clear()
                var index = 0
                for (company in companies) {
                    val preference = Preference(createACompany.context).apply {
                        setLayoutResource(LayoutIds.preference_company) // Set layout to custom one
                        // The key combines a prefix with the id, so company id 42 gets the key
                        // "company42".
                        setKey("company" + company.getId())
                        setOrder(index)
                        setTitle(company.getName())
                        setOnPreferenceClickListener {
                            openCompany(company)
                            true
                        }
                    }

                    // Picasso holds Target instances only weakly, so they are kept in
                    // companyPreferences to stay alive until their icons load.
                    val iconTarget = PreferenceIconTarget(preference, true).also {
                        companyPreferences.add(it)
                    }

                    // A missing or failed icon falls back to the company placeholder drawable,
                    // resized and center-cropped to company_icon_size.
                    Picasso.with(activity)
                        .load(company.getIconPath())
                        .resizeDimen(DimenRes.company_icon_size, DimenRes.company_icon_size)
                        .centerCrop()
                        .placeholder(DrawableIds.company_placeholder)
                        .error(DrawableIds.company_placeholder)
                        .into(iconTarget)

                    companiesGroup.addPreference(preference)
                    index++
                }
                companiesGroup.addPreference(createACompany)
            }

        appVersionPreference.setSummary(HaystackApplication.getVersionLabel(activity))

        // Each user emission switches the screen between the anonymous view (sign-in only) and the
        // signed-in view (sign-out with user name, email, password and the G2 prompt).
        subscriptions.add(userManager
            .userObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { u: User ->
                updateSignInVisibility(u.isAnonymous)
                updateSignOutVisibility(!u.isAnonymous)
                if (!u.isAnonymous) {
                    signOutPreference.setSummary(u.getVisibleUserName())
                }
                changeEmailPreference.setVisible(!u.isAnonymous)
                changePasswordPreference.setVisible(!u.isAnonymous)
                g2prompt.setVisible(!u.isAnonymous)
            })

        // Returning false leaves the click unconsumed, so the preference's default click handling
        // still runs after the dialog opens.
        signOutPreference.setOnPreferenceClickListener {
            showSignOutDialog()
            false
        }
        deleteAccountPreference.setOnPreferenceClickListener {
            listener?.onDeleteAccountRequested(this)
            false
        }
        csvExport.setOnPreferenceClickListener {

            // Blocks until the company stream emits its first list. A non-empty list opens the
            // date-range dialog, and an empty one routes to company creation tagged "Export
            // Contacts".
            if (companyRepo.allEvents.toBlocking().first().size > 0) {
                showCompanyPicker()
            } else {
                requestCompanyCreation("Export Contacts")
            }
            true
        }
        // The Handler is bound to the thread running onCreate, so receiver results reach onResult
        // on the main thread.
        val receiver = QueuedResultReceiver(Handler())
        receiver.setListener(this)
        this.receiver = receiver
        // The initial message is replaced by setMessageResource before each sign-out or deletion.
        // Being non-cancelable, the dialog stays up until onResult or onDestroy dismisses it.
        dialogManager = ProgressDialogHelper(
            ProgressDialog(activity).apply {
                setMessage(getString(ResourceIdsPrimary.signing_out))
                setCancelable(false)
            })
    }

    /**
     * Runs only because the init block enabled the options menu, and sets the title only when the
     * host is an AppCompatActivity with an action bar.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        val activity = activity
        if (activity is AppCompatActivity) {
            val actionBar = activity.supportActionBar
            actionBar?.setTitle(ResourceIdsPrimary.settings_title)
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        AppLogger.info("onCreateView")
        return view
    }

    /**
     * Clearing the receiver's listener keeps late network results from reaching this destroyed
     * fragment. Clearing companyPreferences releases the Picasso targets.
     */
    override fun onDestroy() {
        super.onDestroy()
        dialogManager.dismissDialog()
        receiver.setListener(null)

        RxUtils.unsubscribeQuietly(companiesSubscription)
        RxUtils.unsubscribeQuietly(exportSubscription)
        subscriptions.unsubscribe()
        companyPreferences.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        AppLogger.info("onDestroyView")
    }

    override fun onPause() {
        super.onPause()
        AppLogger.info("onPause")
    }

    /**
     * Auto-clicks the preference named in the arguments at most once: the key is removed
     * afterward, whether or not the preference was found or clicked.
     */
    override fun onResume() {
        super.onResume()
        AppLogger.info("onResume")
        val args = arguments
        if (args != null) {
            val key = args.getString(ARG_OPEN_PREFERENCE)
            if (key != null) {
                val preference = findPreference<Preference>(key)
                if (preference != null) {
                    try {
                        //Do a click manually
                        val method = preference.javaClass.getMethod("performClick", preferenceScreen::class.java)
                        method.isAccessible = true //Always allow
                        method.invoke(preference, preferenceScreen)
                    } catch (ex: java.lang.Exception) {
                        AppLogger.errorWithException("Couldn't click setting", ex)
                    }
                }
                args.remove(ARG_OPEN_PREFERENCE)
            }
        }
    }

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    /**
     * @param fromTimestamp Starting timeframe
     * @param toTimeStamp Ending timeframe
     */
    override fun onRangeSelected(fromTimestamp: Long?, toTimeStamp: Long?) {
        // Cancels any export still running before starting a new one. Dismissing the progress
        // dialog, including through the back button, also unsubscribes the current export.
        RxUtils.unsubscribeQuietly(exportSubscription)
        val dialog = ProgressDialog(activity).apply {
            setMessage(getString(ResourceIdsPrimary.exporting_contacts))
            setOnDismissListener {
                RxUtils.unsubscribeQuietly(exportSubscription)
            }
        }
        dialog.show()
        // Both timestamps may be null and are passed unchanged to exportCsv. Results are handled
        // on the main thread so the dialogs can be shown.
        exportSubscription = exportService.exportCsv(fromTimestamp, toTimeStamp)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    dialog.dismiss()
                    showExportSuccessDialog()
                },
                { e: Throwable? ->
                    AppLogger.errorWithException("Could not export csv", e)
                    dialog.dismiss()
                    DialogUtils.showUnknownFailureDialog(activity)
                }
            )
    }
}

/**
 * Enables the account-deletion button only while the confirmation field holds the exact
 * confirmation word.
 */
private class DeleteConfirmationWatcher(
    private val button: Button
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(chars: CharSequence?, start: Int, before: Int, count: Int) {
        // The match is exact and case-sensitive, so "delete" or "DELETE " leaves the button
        // disabled.
        button.isEnabled = chars.toString() == "DELETE"
    }

    override fun afterTextChanged(s: Editable?) = Unit
}
