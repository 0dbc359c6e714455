/*
 * Declares the app-wide dependency graph as an interface. Methods that take an argument inject
 * that target, and methods with no argument expose shared objects. Factory builds the graph from
 * the Application and a dev flag. Finder fetches the graph at runtime by checking that the
 * Application implements HasAppComponent. Every Activity, Fragment and Context lookup ends in the
 * same getAppComponent() call, so all callers share one graph per Application.
 */
package app.di

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.fragment.app.Fragment
import api.ApiClient
import api.LocalFileLoader
import app.account.UserInfoStore
import app.account.UserSessionManager
import app.account.ItemSyncer
import app.analytics.SaveStatisticUseCase
import app.analytics.SyncStatisticsScheduler
import app.model.AppPreferences
import app.signin.method.SignInMethodDialog
import app.storage.ItemRepository
import app.ui.ComponentInjector
import app.ui.DialogComponent
import app.ui.IntegrationsFragment
import app.util2.FileUtils
import com.alviRel.haystack.HaystackApplication
import com.alviRel.haystack.activities.BusinessCardsListActivity
import com.alviRel.haystack.activities.FetchCardActivity
import com.alviRel.haystack.activities.VCardImportActivity
import com.alviRel.haystack.activities.findContacts.FindContactsActivity
import com.alviRel.haystack.services.ShareHashEnqueuer
import com.alviRel.haystack.services.messaging.SendMessagesEnqueuer
import com.alviRel.haystack.ui.addressEditor.AddressEditorFragment
import com.alviRel.haystack.ui.addressEditor.LocationPickerFragment
import com.alviRel.haystack.ui.createCard.CreateCardPreviewFragment
import com.alviRel.haystack.ui.createCard.LinkInputFragment
import com.alviRel.haystack.ui.signIn.SignInComponentProvider
import common.InjectorBuilder
import sync.SyncStore
import app.state.AccountStatus
import com.alviRel.haystack.activities.settings.ScannerLanguagesSettingsFragment
import share.ShareFragment
import share.ShareCardListDialog

interface AppComponent
{

    // The application class is itself an injection target, so its fields are filled from this
    // graph.
    fun injectApplication(haystackApplication: HaystackApplication)

    // Three accessors return ItemRepository under different names: this one, getItemRepository and
    // getCardFetcher.
    fun itemRepository(): ItemRepository

    // Has the same return type as getLocalFileLoader.
    fun localFileRequestHandler(): LocalFileLoader

    fun getItemRepository(): ItemRepository

    // Has the same return type as getPreferences.
    fun getAppPreferences(): AppPreferences

    // Has the same return type as getSignInActivityComponent; both return an InjectorBuilder.
    fun signInComponent(): InjectorBuilder

    fun splashComponent(): SignInComponentProvider

    //region Activities

    fun injectFindContacts(fragment: FindContactsActivity.HeadlessFragment)

    // The target is the fragment nested in FetchCardActivity, not the activity itself.
    fun injectFetchCard(fragment: FetchCardActivity.CardFetchFragment)

    fun injectBusinessCardsListActivity(businessCardsListActivity: BusinessCardsListActivity)

    fun injectVCardImportActivity(vCardImportActivity: VCardImportActivity)

    //endregion

    //region Fragments

    fun injectSignInMethodDialog(fragment: SignInMethodDialog)

    fun injectShareFragment(fragment: ShareFragment)

    fun injectCreateCard(fragment: LinkInputFragment)

    fun injectCreateCardChild(fragment: CreateCardPreviewFragment)

    fun injectLanguagesSettings(scannerLanguagesSettingsFragment: ScannerLanguagesSettingsFragment)

    fun injectAddressEditor(fragment: AddressEditorFragment)


    fun injectAddressEditorChild(fragment: LocationPickerFragment)

    fun injectShareCardListDialog(fragment: ShareCardListDialog)

    fun injectIntegrationsFragment(fragment: IntegrationsFragment)

    ////endregion

    //region Stores/Senders - Data Providers

   fun getDialogComponentBuilder(): DialogComponent.Builder

    fun getFileUtils(): FileUtils

    fun getSyncStatisticsScheduler(): SyncStatisticsScheduler

    fun getLocalFileLoader(): LocalFileLoader

    fun getApiClient(): ApiClient

    fun getUserManager(): UserSessionManager

    fun getSupportRouter(): ComponentInjector

    fun getPreferences(): AppPreferences

    fun getSaveStatisticUseCase(): SaveStatisticUseCase

    fun getAccountStatus(): AccountStatus

    fun getUserInfoStore(): UserInfoStore

    fun getCardFetcher(): ItemRepository

    fun getSyncStore(): SyncStore

    fun getItemSyncer(): ItemSyncer

    fun getMessagingService(): SendMessagesEnqueuer

    fun getShareHashEnqueuer(): ShareHashEnqueuer

    fun getSignInActivityComponent(): InjectorBuilder


    //endregion

    /** Builds this implementation of [AppComponent] */
    interface Factory {
        /**
         * Both arguments are supplied once, when the graph is created.
         */
        fun create(
                application: Application,
                isDev: Boolean

        ): AppComponent
    }

    /**
     * Used to get the right AppComponent in Activities and Fragments using the Application as the
     * source of truth
     */
    object Finder {

        /**
         * An Activity already holds its Application, so this path needs no cast before the
         * HasAppComponent check.
         */
        fun findFrom(activity: Activity): AppComponent {
            return findFromApplication(application = activity.application)
        }

        fun findFromApplication(application: Application): AppComponent {
            // Throws IllegalStateException naming both classes when the Application does not
            // implement HasAppComponent. Passing this check makes the cast below succeed.
            check(application is HasAppComponent) {
                "${application.javaClass.canonicalName} does not implement " +
                        HasAppComponent::class.java.canonicalName
            }
            return (application as HasAppComponent).getAppComponent()
        }

        /**
         * The applicationContext is cast to Application before any check runs. A context whose
         * applicationContext is not an Application throws ClassCastException here rather than the
         * message above.
         */
        fun findFromContext(context: Context): AppComponent =
            findFromApplication(application = context.applicationContext as Application)

        /**
         * requireActivity throws IllegalStateException when the fragment is not attached, so this
         * works only while the fragment is attached to an activity.
         */
        fun findFromFragment(fragment: Fragment): AppComponent = findFrom(fragment.requireActivity())
    }
}
