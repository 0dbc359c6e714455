/*
 * Static helpers that each assign one dependency to a ShareCardPopupActivity field: the database
 * adapter, user manager, navigation utilities and share navigator. They can set the fields
 * directly because those fields are package-private and this class is in the same package.
 */
package com.alviRel.haystack.activities;

import com.alviRel.haystack.data.UserManager;
import com.alviRel.haystack.database.DbAdapter;
import com.alviRel.haystack.ui.ShareNavigator;
import com.alviRel.haystack.utils.NavigationUtils;

public final class ShareCardPopupActivity_MembersInjector {

  public static void injectDbAdapter(ShareCardPopupActivity instance, DbAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }

  public static void injectUserManager(ShareCardPopupActivity instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectNavigationUtils(ShareCardPopupActivity instance,
      NavigationUtils navigationUtils) {
    instance.navigationUtils = navigationUtils;
  }

  public static void injectShareNavigator(ShareCardPopupActivity instance,
      ShareNavigator shareNavigator) {
    instance.shareNavigator = shareNavigator;
  }
}
