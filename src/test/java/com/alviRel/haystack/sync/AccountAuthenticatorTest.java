/*
 * Looks up the authenticator service that the manifest registers for ACTION_AUTHENTICATOR_INTENT
 * and checks its metadata. The metadata must point at R.xml.authenticator, whose accountType is
 * the app's account type. The test then creates and binds the service and calls its
 * AccountAuthenticator directly. The first addAccount must return an intent for SplashActivity.
 * getAuthToken for the anonymous account runs on a separate thread and must return a Bundle whose
 * token AccountManager also holds. A later addAccount must return
 * ERROR_CODE_UNSUPPORTED_OPERATION.
 */
package com.alviRel.haystack.sync;

import static com.alviRel.haystack.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.os.Bundle;

import com.alviRel.haystack.R;
import com.alviRel.haystack.StandInServerTest;
import com.alviRel.haystack.ui.signIn.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.xmlpull.v1.XmlPullParser;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import account.AccountAuthenticator;

// The system finds the authenticator service through the manifest, binds it and asks it, as the
// account settings do: a first account is added through the splash screen, the anonymous account
// gets a server access token, and a second account is refused.
public class AccountAuthenticatorTest extends StandInServerTest {

    @Test
    public void oneAccountWithAnAnonymousServerToken() throws Exception {
        Application app = app();
        // setPackage limits the query to this app, so another package's authenticator cannot
        // change the expected count of one.
        List<ResolveInfo> found = app.getPackageManager().queryIntentServices(
                new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT).setPackage(app.getPackageName()),
                PackageManager.GET_META_DATA);
        assertEquals(1, found.size());
        assertEquals(AccountAuthenticatorService.class.getName(), found.get(0).serviceInfo.name);
        int xml = found.get(0).serviceInfo.metaData.getInt(AccountManager.AUTHENTICATOR_META_DATA_NAME);
        assertEquals(R.xml.authenticator, xml);
        XmlResourceParser parser = app.getResources().getXml(xml);
        // Skips the document start and any whitespace events until the root element, which carries
        // the accountType attribute.
        while (parser.next() != XmlPullParser.START_TAG) { }
        // getAttributeResourceValue returns the default 0 when the attribute is not a resource
        // reference, and getString(0) would then throw.
        assertEquals(AccountAuthenticator.ACCOUNT_TYPE, app.getString(parser.getAttributeResourceValue(
                "http://schemas.android.com/apk/res/android", "accountType", 0)));

        AccountAuthenticatorService service = Robolectric.buildService(AccountAuthenticatorService.class).create().get();
        assertNotNull(service.onBind(new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT)));
        // The authenticator is read straight from the service's field, so the calls below go
        // around AccountManager and the binder.
        AccountAuthenticator authenticator = service.accountAuthenticator;
        // A response that wraps no remote binder; the test checks only the Bundles the methods
        // return.
        AccountAuthenticatorResponse response = new AccountAuthenticatorResponse((android.accounts.IAccountAuthenticatorResponse) null);

        Bundle add = authenticator.addAccount(response, AccountAuthenticator.ACCOUNT_TYPE, null, null, new Bundle());
        Intent signIn = add.getParcelable(AccountManager.KEY_INTENT);
        assertEquals(SplashActivity.class.getName(), signIn.getComponent().getClassName());

        // The system asks from a binder thread.
        Account anonymous = new Account("anonymous", AccountAuthenticator.ACCOUNT_TYPE);
        AtomicReference<Object> result = new AtomicReference<>();
        Thread binder = new Thread(() -> {
            try {
                result.set(authenticator.getAuthToken(response, anonymous, "haystackToken", new Bundle()));
            } catch (Exception e) {
                result.set(e);
            }
        });
        binder.start();
        // join waits at most 30 seconds. If the thread is still running after that, result is
        // still null and the next assertion fails with "null" as its message.
        binder.join(30000);
        // result holds either the returned Bundle or the thrown exception, and String.valueOf puts
        // that exception into the failure message.
        assertTrue(String.valueOf(result.get()), result.get() instanceof Bundle);
        String token = ((Bundle) result.get()).getString(AccountManager.KEY_AUTHTOKEN);
        assertNotNull(token);
        AccountManager accountManager = AccountManager.get(app);
        // peekAuthToken reads the cached token without asking the authenticator. Equality
        // therefore shows the token was stored for the anonymous account under "haystackToken".
        assertEquals(token, accountManager.peekAuthToken(anonymous, "haystackToken"));

        // The same call as the first addAccount, now made after the anonymous account got its
        // token; this time it must return an error Bundle instead of an intent.
        Bundle second = authenticator.addAccount(response, AccountAuthenticator.ACCOUNT_TYPE, null, null, new Bundle());
        assertEquals(AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION, second.getInt("errorCode"));
    }
}
