/*
 * Static setters, one per dependency, each assign their argument straight to a field of the given
 * fragment with no check, so a null argument sets that field to null and a second call overwrites
 * it; the fields are written directly, so they must stay visible within this package.
 */
package app.ui.carddetails;

import androidx.lifecycle.ViewModelProvider;

import app.action.ClickListenerFactory;
import app.notifier.CardNotifier;
import app.ui.ComponentInjector;
import app.ui.ItemActionListener;

/**
 * Writes each dependency into CardDetailsFragment's injected fields.
 */
public final class CardDetailsInjections {
  public static void injectEmailSignaturePresenter(CardDetailsFragment instance, CardNotifier emailSignaturePresenter) {
    instance.emailSignaturePresenter = emailSignaturePresenter;
  }

  public static void injectComponentInjector(CardDetailsFragment instance, ComponentInjector supportUtils) {
    instance.supportUtils = supportUtils;
  }

  public static void injectViewModelFactory(CardDetailsFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * The share handler is stored in the field shareNavigator, not under a matching name.
   */
  public static void injectShareHandler(CardDetailsFragment instance, ItemActionListener shareNavigator) {
    instance.shareNavigator = shareNavigator;
  }

  /**
   * The click factory ends up in onClickActionIconListenerFactory.
   */
  public static void injectClickFactory(CardDetailsFragment instance, ClickListenerFactory onClickActionIconListenerFactory) {
    instance.onClickActionIconListenerFactory = onClickActionIconListenerFactory;
  }
}
