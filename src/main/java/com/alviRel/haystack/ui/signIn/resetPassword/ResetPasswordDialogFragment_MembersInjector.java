package com.alviRel.haystack.ui.signIn.resetPassword;

import com.alviRel.haystack.analytics.Analytics;

public final class ResetPasswordDialogFragment_MembersInjector {
  public static void injectPresenter(ResetPasswordDialogFragment instance,
      ResetPasswordPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAnalytics(ResetPasswordDialogFragment instance,
      Analytics analytics) {
    instance.analytics = analytics;
  }
}
