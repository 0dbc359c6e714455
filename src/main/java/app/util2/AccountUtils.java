package app.util2;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.util.Patterns;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Utility methods involving device information.
 */
public class AccountUtils {

    /**
     * @return Distinct account names on the device that look like email addresses.
     */
    public static ArrayList<String> getEmailAccounts(Context context) {
        Account[] accounts = AccountManager.get(context).getAccounts();

        ArrayList<String> result = new ArrayList<>();
        Pattern emailAddressPattern = Patterns.EMAIL_ADDRESS;

        for (Account account : accounts) {
            // Accounts whose names are not shaped like an email address are skipped.
            if (emailAddressPattern.matcher(account.name).matches()) {
                // Several accounts can share one address. This check keeps each address once, in
                // the order the accounts were returned.
                if (!result.contains(account.name)) {
                    result.add(account.name);
                }
            }
        }

        return result;
    }

}
