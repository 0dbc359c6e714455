/*
 * Assigns each dependency of CompanySettingsFragment straight to its @Inject field, one static
 * method per field. The fragment reads these fields from onCreate onward, so they must be set
 * before then.
 */
package com.alviRel.haystack.ui;

import com.alviRel.haystack.analytics.Analytics;
import com.alviRel.haystack.data.CompanyRepo;
import com.alviRel.haystack.data.UserInfoRepo;
import com.alviRel.haystack.data.UserManager;
import com.alviRel.haystack.services.UserService;

public final class CompanySettingsFragment_MembersInjector {
  /**
   * A direct field write from another class, which is why the fragment's injected fields are not
   * private.
   */
  public static void injectUserService(CompanySettingsFragment instance,
      UserService userService) {
    instance.userService = userService;
  }

  public static void injectUserManager(CompanySettingsFragment instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectCompanyRepo(CompanySettingsFragment instance, CompanyRepo companyRepo) {
    instance.companyRepo = companyRepo;
  }

  public static void injectUserInfoRepo(CompanySettingsFragment instance,
      UserInfoRepo userInfoRepo) {
    instance.userInfoRepo = userInfoRepo;
  }

  public static void injectAnalytics(CompanySettingsFragment instance, Analytics analytics) {
    instance.analytics = analytics;
  }
}
