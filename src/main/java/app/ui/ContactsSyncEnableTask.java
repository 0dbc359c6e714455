/*
 * Turns contact sync on once the permission request succeeds. It checks the given preference, or,
 * when there is none, writes the setting directly. It then refreshes account status, shows a toast
 * and requests a sync one second later. Denial handling is inherited from PermissionAwareTask.
 */
package app.ui;

import android.app.Activity;
import android.os.Handler;
import android.widget.Toast;

import androidx.preference.TwoStatePreference;

import com.alviRel.haystack.sync.ContactsSyncAdapterService;

import app.model.AppPreferences;
import app.resources3.ResourceIdsPrimary;
import app.state.AccountStatus;

public class ContactsSyncEnableTask extends PermissionAwareTask {

    final AppPreferences settings;
    final AccountStatus accountStatus;

    TwoStatePreference preference;

    public ContactsSyncEnableTask(Activity activity, TwoStatePreference preference, AppPreferences settings, AccountStatus accountStatus) {
        super(activity);
        this.preference = preference;
        this.settings = settings;
        this.accountStatus = accountStatus;
    }

    @Override
    protected void onPermissionGranted() {
        // The settings object is written directly only when no preference was passed; otherwise
        // the shown switch is checked instead.
        if(preference != null) {
            preference.setChecked(true);
        } else {
            settings.setSyncContacts(true);
        }
        accountStatus.refresh();
        Toast.makeText(activity, ResourceIdsPrimary.contacts_sync_enabled, Toast.LENGTH_SHORT).show();
        // new Handler() binds to the calling thread's Looper, and the sync request runs there
        // after 1000 ms.
        new Handler().postDelayed(new Runnable(){
            public void run() {
                ContactsSyncAdapterService.requestSync(activity);
            }
        }, 1000);
    }
}
