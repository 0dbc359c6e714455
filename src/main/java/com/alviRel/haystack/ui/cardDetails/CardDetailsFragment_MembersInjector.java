/*
 * Static helpers that write seven dependencies into a card details fragment's fields: analytics,
 * card repository, email signature presenter, item service, share navigator, support utilities and
 * view-model factory. Each method assigns exactly one field and does nothing else. As a result
 * those fields cannot be private, and the caller decides the order of the calls.
 */
package com.alviRel.haystack.ui.cardDetails;

import com.alviRel.haystack.analytics.Analytics;
import com.alviRel.haystack.data.CardRepo;
import com.alviRel.haystack.services.ItemService;
import com.alviRel.haystack.ui.ShareNavigator;
import com.alviRel.haystack.ui.SupportUtils;
import com.alviRel.haystack.ui.ViewModelFactory;
import com.alviRel.haystack.ui.emailSignature.EmailSignaturePresenter;

public final class CardDetailsFragment_MembersInjector {
  /**
   * Every method here overwrites its field, so calling one twice keeps only the latest value.
   */
  public static void injectAnalytics(CardDetailsFragment instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectCardRepo(CardDetailsFragment instance, CardRepo cardRepo) {
    instance.cardRepo = cardRepo;
  }

  public static void injectEmailSignaturePresenter(CardDetailsFragment instance,
      EmailSignaturePresenter emailSignaturePresenter) {
    instance.emailSignaturePresenter = emailSignaturePresenter;
  }

  public static void injectItemService(CardDetailsFragment instance, ItemService itemService) {
    instance.itemService = itemService;
  }

  public static void injectShareNavigator(CardDetailsFragment instance,
      ShareNavigator shareNavigator) {
    instance.shareNavigator = shareNavigator;
  }

  public static void injectSupportUtils(CardDetailsFragment instance, SupportUtils supportUtils) {
    instance.supportUtils = supportUtils;
  }

  public static void injectViewModelFactory(CardDetailsFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
