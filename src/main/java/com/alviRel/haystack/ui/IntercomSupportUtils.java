/*
 * Implements SupportUtils with the Intercom SDK for chat and Chrome Custom Tabs for web pages,
 * taking the help-center and verification-article URLs from string resources.
 */
package com.alviRel.haystack.ui;

import android.content.Context;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

import com.alviRel.haystack.HaystackApplication;
import com.alviRel.haystack.R;
import com.alviRel.haystack.di.BaseComponent;
import com.alviRel.haystack.model.User;

import io.intercom.android.sdk.Intercom;

public class IntercomSupportUtils implements SupportUtils {
  @Override public void openChat(Context context) {
    BaseComponent baseComponent =
        HaystackApplication.getApp(context).getBaseComponent();
    User user = baseComponent.getUserManager().getUser();
    // The current user is registered with the Intercom service before the composer opens, so the
    // conversation is tied to that user.
    baseComponent.getIntercomService().registerUser(user);
    Intercom.client().displayMessageComposer();
  }

  @Override public void openUrl(Context context, Uri uri) {
    CustomTabsIntent intent = new CustomTabsIntent.Builder().build();
    intent.launchUrl(context, uri);
  }

  @Override public void openHelpCenter(Context context) {
    CustomTabsIntent intent = new CustomTabsIntent.Builder().build();
    intent.launchUrl(context, Uri.parse(context.getString(R.string.intercomHelpCenterUrl)));
  }

  @Override public void openVerificationArticle(Context context) {
    // Goes through openUrl, so the article opens in the same kind of Custom Tab.
    openUrl(context, Uri.parse(context.getString(R.string.intercomHelpArticleVerificationUri)));
  }
}
