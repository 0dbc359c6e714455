/*
 * Gives BusinessCardsListActivity one static setter per dependency, each writing its argument
 * straight into the matching field of the given instance. The setters share no state and do not
 * depend on one another, so they can run in any order. None checks for null, so a null argument
 * leaves that field null until something assigns it again. The target fields must be visible from
 * this package for the direct assignments to compile.
 */
package com.alviRel.haystack.activities;

import com.alviRel.haystack.common.GlobalVariables;
import com.alviRel.haystack.common.UserMessagesAccordingUsage;
import com.alviRel.haystack.data.UserInfoRepo;
import com.alviRel.haystack.data.UserManager;
import com.alviRel.haystack.database.DbAdapter;
import com.alviRel.haystack.model.UserSettings;
import com.alviRel.haystack.services.AuthenticationService;
import com.alviRel.haystack.services.ItemService;
import com.alviRel.haystack.services.UserService;
import com.alviRel.haystack.ui.SupportUtils;
import com.alviRel.haystack.utils.NavigationUtils;

public final class BusinessCardsListActivity_MembersInjector {

  /**
   * A second call replaces the first value; only the last service passed is kept.
   */
  public static void injectItemService(BusinessCardsListActivity instance, ItemService itemService) {
    instance.itemService = itemService;
  }

  public static void injectUserManager(BusinessCardsListActivity instance,
      UserManager userManager) {
    instance.userManager = userManager;
  }

  /**
   * Java assigns the reference here, so the activity shares the caller's adapter object rather
   * than holding a copy.
   */
  public static void injectDbAdapter(BusinessCardsListActivity instance, DbAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }

  public static void injectGlobalVariables(BusinessCardsListActivity instance,
      GlobalVariables globalVariables) {
    instance.globalVariables = globalVariables;
  }

  public static void injectUserInfoRepo(BusinessCardsListActivity instance,
      UserInfoRepo userInfoRepo) {
    instance.userInfoRepo = userInfoRepo;
  }

  public static void injectUserService(BusinessCardsListActivity instance,
      UserService userService) {
    instance.userService = userService;
  }

  public static void injectUserSettings(BusinessCardsListActivity instance,
      UserSettings userSettings) {
    instance.userSettings = userSettings;
  }

  public static void injectAuthenticationService(BusinessCardsListActivity instance,
      AuthenticationService authenticationService) {
    instance.authenticationService = authenticationService;
  }

  public static void injectUserMessages(BusinessCardsListActivity instance,
      UserMessagesAccordingUsage userMessages) {
    instance.userMessages = userMessages;
  }

  public static void injectSupportUtils(BusinessCardsListActivity instance,
      SupportUtils supportUtils) {
    instance.supportUtils = supportUtils;
  }

  public static void injectNavigationUtils(BusinessCardsListActivity instance,
      NavigationUtils navigationUtils) {
    // Nothing here checks that the other fields were filled before the activity starts using them.
    instance.navigationUtils = navigationUtils;
  }
}
