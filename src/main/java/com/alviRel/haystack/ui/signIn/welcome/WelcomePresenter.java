/*
 * Shows the signed-in user's details on the welcome screen and tells the view when the welcome is
 * over. restoreState starts a three-second timer that ends in onWelcomeFinished, while attachView
 * loads the user through the interactor and fills in the view.
 */
package com.alviRel.haystack.ui.signIn.welcome;

import com.alviRel.haystack.interactors.GetUserInteractor;
import com.alviRel.haystack.model.User;
import com.alviRel.haystack.ui.common.BasePresenter;
import com.alviRel.haystack.ui.common.PresenterBundle;
import com.alviRel.haystack.ui.common.View;
import com.alviRel.haystack.ui.signIn.Utils;

import java.util.concurrent.TimeUnit;

import rx.Single;

public class WelcomePresenter extends BasePresenter<WelcomePresenter.WelcomeView> {

  private final GetUserInteractor interactor;
  private final boolean onboarding;

  public WelcomePresenter(GetUserInteractor interactor, boolean onboarding) {
    this.interactor = interactor;
    this.onboarding = onboarding;
  }

  @Override public void restoreState(PresenterBundle bundle) {
    super.restoreState(bundle);
    // The single emits null after three seconds. actionFor from BasePresenter supplies the view
    // alongside that value, and onDelayElapsed ignores the value and only ends the welcome.
    Single.just(null)
        .delay(3L, TimeUnit.SECONDS)
        .subscribe(actionFor((view, v) -> onDelayElapsed(view, v)));
  }

  private static void onDelayElapsed(WelcomeView view, Void v) {
    view.onWelcomeFinished();
  }

  @Override public void attachView(WelcomePresenter.WelcomeView view) {
    super.attachView(view);

    // Errors from getUser are dropped, so on a failed lookup nothing is shown and the welcome
    // still ends when the timer fires.
    interactor.getUser().subscribe(user -> showUser(view, user), error -> { });
  }

  private void showUser(WelcomeView view, User user) {
    view.showUserName(user.getUserEmail());
    // Only the first word of the user's name goes into the greeting, and the onboarding flag is
    // passed along unchanged.
    view.showGreeting(Utils.getFirstWord(user.getName()), onboarding);
    view.showUserEmail(user.getPhotoUrl());
  }

  public interface WelcomeView extends View {

    void showUserName(String userEmail);

    void showGreeting(String name, boolean isOnboarding);

    void showUserEmail(String phoneNumber);

    void onWelcomeFinished();
  }
}
