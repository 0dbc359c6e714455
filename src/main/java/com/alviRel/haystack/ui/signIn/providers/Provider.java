/*
 * Describes a sign-in provider. signIn starts an asynchronous sign-in, optionally for a known
 * email, and emits an IdpResponse, while the icon, color theme and name drive how its screen is
 * drawn.
 */
package com.alviRel.haystack.ui.signIn.providers;

import com.alviRel.haystack.R;
import com.alviRel.haystack.utils.Resources;

import rx.Single;

public interface Provider {
  Single<IdpResponse> signIn(String email);

  int getIconResId();

  ProviderColorTheme getColorTheme();

  String getName();

  class Utils {
    /**
     * Maps a provider id to its localized display name; any other id, including null, yields null.
     */
    public static String getProviderName(String providerId) {
      if ("custom".equals(providerId)) {
        return Resources.getString(R.string.provider_email_and_password);
      }

      if ("google.com".equals(providerId)) {
        return Resources.getString(R.string.provider_google);
      }

      if ("facebook.com".equals(providerId)) {
        return Resources.getString(R.string.provider_facebook);
      }

      return null;
    }
  }

  class ProviderColorTheme {
    public final int startColor;
    public final int endColor;

    public ProviderColorTheme(int startColor, int endColor) {
      this.startColor = startColor;
      this.endColor = endColor;
    }
  }
}
