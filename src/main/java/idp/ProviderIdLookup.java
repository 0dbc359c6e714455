package idp;

import com.alviRel.haystack.ui.signIn.providers.ProviderID;
import com.alviRel.haystack.ui.signIn.providers.SmartLockHelper;

/**
 * Finds the ProviderID of a Smart Lock account type.
 */
public final class ProviderIdLookup {

    private ProviderIdLookup() {
    }

    /**
     * Null when the account type names no provider (a password credential has none).
     */
    public static ProviderID fromId(String accountType) {
        String providerId = SmartLockHelper.toProviderId(accountType);
        return providerId == null ? null : ProviderID.findByRawValue(providerId);
    }
}
