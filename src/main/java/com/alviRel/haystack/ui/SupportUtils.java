/*
 * Contract for opening support chat, a help center, a verification article or any URL, plus an
 * interface for objects that supply an implementation.
 */
package com.alviRel.haystack.ui;

import android.content.Context;
import android.net.Uri;

public interface SupportUtils {

  void openChat(Context context);
  void openUrl(Context context, Uri uri);
  void openHelpCenter(Context context);
  void openVerificationArticle(Context context);

  interface ProvidesSupportUtils {
    SupportUtils getSupportUtils();
  }

}
