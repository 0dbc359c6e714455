/*
 * Registers the app as an Android account authenticator and offers static helpers around its
 * single account type. The system binds the service, onBind hands out the binder of one shared
 * authenticator, and that authenticator answers addAccount either by refusing a second account or
 * by returning an intent for the sign-in screen that carries the response object.
 * sendAccountResult creates the account through AccountManager and passes the result back on that
 * response. Other helpers find the first account of the type, remove all of them, and read or set
 * automatic contacts sync on the first one.
 */
package com.alviRel.haystack.sync;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.accounts.NetworkErrorException;
import android.accounts.OperationCanceledException;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcelable;
import android.provider.ContactsContract;
import android.util.Log;
import android.widget.Toast;

import com.alviRel.haystack.R;
import com.alviRel.haystack.activities.BusinessCardsListActivity;
import com.alviRel.haystack.ui.signIn.SplashActivity;
import com.alviRel.haystack.utils.Logger;
import com.alviRel.haystack.utils.Resources;

import java.io.IOException;
import java.util.Locale;

public class AccountAuthenticatorService extends Service {

    /**
     * Answers account requests from the system. Most operations only log and return null, while
     * addAccount and getAuthToken reply with bundles for the caller to act on.
     */
    private static class AccountAuthenticatorImpl extends AbstractAccountAuthenticator {

        private Context context;
        /**
         * Bound to the looper of the thread that constructs the authenticator. addAccount posts
         * its toast here instead of showing it on the binder thread it runs on.
         */
        private final Handler handler = new Handler();

        public AccountAuthenticatorImpl(Context context) {
            super(context);
            this.context = context;
        }

        /**
         * Adds an account of accountType with the password and no user data. Returns a bundle with
         * the name and type that were actually stored, or null when both attempts fail. If the
         * first attempt is refused, for example because an account named "user1" already exists,
         * the second attempt stores "user1\n", so the returned name can differ from user.
         */
        public static Bundle createAccount(Context context, String user, String password) {
            Bundle bundle = null;

            AccountManager am = AccountManager.get(context);
            Account account = new Account(user, accountType);
            boolean accountCreated = am.addAccountExplicitly(account, password, null);
            if (!accountCreated) {
                // Retry with a newline appended to the name
                account = new Account(user + "\n", accountType);
                accountCreated = am.addAccountExplicitly(account, password, null);
            }
            if (accountCreated) {
                bundle = new Bundle();
                bundle.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
                bundle.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
            } else {
                Logger.error("Could not create account with username: " + user);
            }
            return bundle;
        }

        /**
         * True when at least one account of accountType is registered. The null check covers
         * getAccountsByType returning null.
         */
        public static Boolean hasAccount(Context context) {
            Account[] list = AccountManager.get(context).getAccountsByType(accountType);
            if (list != null && list.length > 0) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * Removes each account of the type one at a time and blocks on getResult for each, so it
         * must not run on the main thread. A failure on one account is logged and the loop
         * continues with the rest. The type comes from the same ACCOUNT_TYPE resource, read
         * through the context.
         */
        public static void removeAllAccounts(Context context) {
            AccountManager am = AccountManager.get(context);
            Account[] accounts = am.getAccountsByType(context.getString(R.string.ACCOUNT_TYPE));

            for (Account account : accounts) {
                try {
                    am.removeAccount(account, null, null).getResult();
                } catch (OperationCanceledException | IOException | AuthenticatorException e) {
                    Logger.errorWithThrowable("Could not remove user.", e);
                }
            }
        }


        /**
         * Allows a single account. When one already exists, it returns a bundle holding an error
         * code and the message and also shows the message as a toast. Otherwise it returns an
         * intent for SplashActivity that carries the response, so the flow can be completed later
         * on that same response object.
         */
        @Override
        public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType, String[] requiredFeatures, Bundle options) throws NetworkErrorException {
            Bundle result;
            //only one account allowed
            if (hasAccount(context)) {
                final String errorMessage = context.getString(R.string.toast_error_single_account);
                Bundle bundle = new Bundle();
                bundle.putInt(AccountManager.KEY_ERROR_CODE, 6);
                bundle.putString(AccountManager.KEY_ERROR_MESSAGE, errorMessage);

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getContext(AccountAuthenticatorImpl.this), errorMessage, Toast.LENGTH_SHORT).show();
                    }
                });

                result = bundle;
            } else {
                Bundle bundle = new Bundle();
                Intent i = new Intent(context, SplashActivity.class);
                i.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
                bundle.putParcelable(AccountManager.KEY_INTENT, i);
                result = bundle;
            }
            return result;
        }

        @Override
        public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
            Log.i("AccAuthenticatorService", "editProperties");
            return null;
        }

        @Override
        public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
            Log.i("AccAuthenticatorService", "confirmCredentials");
            return null;
        }

        /**
         * Does not produce a token itself. It returns an intent for the business-cards list that
         * carries the caller's api_key and api_secret options, the normalised account name, and
         * any token peekAuthToken has cached, which is null when none was stored.
         */
        @Override
        public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) throws NetworkErrorException {
            String apiKey = options.getString("api_key");
            String apiSecret = options.getString("api_secret");
            final AccountManager am = AccountManager.get(context);
            // For an account named " User1 " the extra becomes "user1". Locale.US keeps the
            // lower-casing independent of the device language.
            String user = account.name.toLowerCase(Locale.US).trim();
            String authToken = am.peekAuthToken(account, authTokenType);

            Bundle bundle = new Bundle();
            Intent i = BusinessCardsListActivity.newIntent(context);
            i.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
            i.putExtra("api_key", apiKey);
            i.putExtra("api_secret", apiSecret);
            i.putExtra("user", user);
            i.putExtra("authToken", authToken);
            bundle.putParcelable(AccountManager.KEY_INTENT, i);
            return bundle;
        }

        @Override
        public String getAuthTokenLabel(String authTokenType) {
            Log.i("AccAuthenticatorService", "getAuthTokenLabel");
            return null;
        }

        @Override
        public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
            Log.i("AccAuthenticatorService", "updateCredentials");
            return null;
        }

        @Override
        public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) throws NetworkErrorException {
            Log.i("AccAuthenticatorService", "hasFeatures: " + features);
            return null;
        }

        /**
         * Gives the anonymous Runnable in addAccount access to the authenticator's context.
         */
        static Context getContext(AccountAuthenticatorImpl accountAuthenticator) {
            return accountAuthenticator.context;
        }
    }

    /**
     * Read from the ACCOUNT_TYPE string resource through a static Resources helper when the class
     * loads. It is the same resource that removeAllAccounts and the auto-sync helpers read from a
     * Context.
     */
    public static final String accountType = Resources.getString(R.string.ACCOUNT_TYPE);
    /**
     * Shared by all instances of the service. getAuthenticator builds it once, with the first
     * service that binds as its context, and reuses it after that.
     */
    private static AccountAuthenticatorImpl authenticatorImpl = null;

    /**
     * Creates the account first, then passes the result bundle to the response; the bundle is null
     * when creation failed. Returns true only when a response was given and the account was
     * created. With a null response the account is still created, but false is returned.
     */
    public static boolean sendAccountResult(Context context, String username, String password, Parcelable response) {
        boolean isSuccess = true;
        AccountAuthenticatorResponse accountAuthenticatorResponse = (AccountAuthenticatorResponse) response;
        Bundle result = AccountAuthenticatorImpl.createAccount(context, username, password);
        if (accountAuthenticatorResponse != null) {
            accountAuthenticatorResponse.onResult(result);
        } else {
            isSuccess = false;
        }
        return isSuccess && result != null;
    }


    private AccountAuthenticatorImpl getAuthenticator() {
        if (authenticatorImpl == null) {
            authenticatorImpl = new AccountAuthenticatorImpl(this);
        }
        return authenticatorImpl;
    }

    /**
     * Returns the first account of the type, or null when there is none.
     */
    public static Account getAccount(final Context context) {
        AccountManager accountManager = AccountManager.get(context);
        android.accounts.Account[] accounts = accountManager.getAccountsByType(accountType);
        return (accounts != null && accounts.length > 0) ? accounts[0] : null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Only the authenticator bind action receives the binder. Any other action gets null.
        if (intent.getAction().equals(android.accounts.AccountManager.ACTION_AUTHENTICATOR_INTENT)) {
            return getAuthenticator().getIBinder();
        }
        return null;
    }

    /**
     * Checks only the first account of the type, asking whether automatic sync is on for the
     * contacts provider authority. Returns false when no account exists.
     */
    public static boolean isAutoSyncEnabled(final Context context) {
        final AccountManager manager = AccountManager.get(context);
        final Account[] accounts = manager.getAccountsByType(context.getString(R.string.ACCOUNT_TYPE));
        return accounts.length > 0 && ContentResolver.getSyncAutomatically(accounts[0], ContactsContract.AUTHORITY);
    }

    /**
     * Does nothing when no account exists. Otherwise it changes only the first account's automatic
     * contacts sync flag.
     */
    public static void setAutoSyncEnabled(final Context context, final boolean enable) {
        final AccountManager manager = AccountManager.get(context);
        final Account[] accounts = manager.getAccountsByType(context.getString(R.string.ACCOUNT_TYPE));
        if (accounts.length > 0) {
            ContentResolver.setSyncAutomatically(accounts[0], ContactsContract.AUTHORITY, enable);
        }
    }

    /**
     * Removes every "\n"; for example, "user1\n" becomes "user1", which turns the fallback name
     * from createAccount back into the plain user name.
     */
    public static String stripNewlines(String text) {
        return text.replace("\n", "");
    }

    /**
     * Public entry to the private authenticator's removeAllAccounts, and it blocks in the same
     * way.
     */
    public static void removeAccounts(Context context) {
        AccountAuthenticatorImpl.removeAllAccounts(context);
    }
}
