/*
 * Wraps blocking HaystackAuthClient calls in RxJava Single values, so callers can get access
 * providers, a password-reset result, a validation result or password rules asynchronously. Each
 * public method builds a Single whose subscription calls a private fetch helper. That helper runs
 * the client call, passes its result to onSuccess and turns a ClientException into onError.
 * Nothing runs until a caller subscribes, and each subscription repeats the client call. The first
 * three public methods move that work onto the shared I/O scheduler.
 */
package com.alviRel.haystack.services;

import com.alviRel.haystack.communication.ClientException;
import com.alviRel.haystack.communication.HaystackAuthClient;
import com.alviRel.haystack.model.PasswordRule;
import com.alviRel.haystack.model.Provider;
import com.alviRel.haystack.model.ValidationResult;

import java.util.List;

import rx.Scheduler;
import rx.Single;
import rx.SingleSubscriber;
import rx.schedulers.Schedulers;

public class AuthenticationService {
  private final HaystackAuthClient client;
  /**
   * Rx's I/O scheduler, chosen once in the constructor, so blocking client calls run off the
   * subscribing thread.
   */
  private final Scheduler scheduler;

  public AuthenticationService(HaystackAuthClient client) {
    this.client = client;
    scheduler = Schedulers.io();
  }

  /**
   * A normal return signals onSuccess, and a ClientException signals onError. The three fetch
   * helpers below follow the same pattern.
   */
  private void fetchProviders(String stub, SingleSubscriber<? super List<Provider>> observer) {
    try {
      List<Provider> providers = client.fetchAccessProviders(stub);
      observer.onSuccess(providers);
    } catch (ClientException e) {
      observer.onError(e);
    }
  }

  private void fetchPasswordReset(String stub, SingleSubscriber<? super Boolean> observer) {
    try {
      Boolean result = client.requestPasswordReset(stub);
      observer.onSuccess(result);
    } catch (ClientException e) {
      observer.onError(e);
    }
  }

  private void fetchPasswordValidation(String password,
                                       SingleSubscriber<? super ValidationResult> observer) {
    try {
      // The password string goes to the client's token-validation call unchanged.
      ValidationResult result = client.validateFirebaseToken(password);
      observer.onSuccess(result);
    } catch (ClientException e) {
      observer.onError(e);
    }
  }

  private void fetchPasswordRules(String provider,
                                  SingleSubscriber<? super List<PasswordRule>> observer) {
    try {
      List<PasswordRule> rules = client.fetchPasswordPatterns(provider);
      observer.onSuccess(rules);
    } catch (ClientException e) {
      observer.onError(e);
    }
  }

  public Single<List<Provider>> getProviders(final String stub) {
    // The anonymous OnSubscribe captures stub, so every subscription fetches again with that same
    // value.
    return Single.create(new Single.OnSubscribe<List<Provider>>() {
      @Override
      public void call(SingleSubscriber<? super List<Provider>> singleSubscriber) {
        fetchProviders(stub, singleSubscriber);
      }
    }).subscribeOn(scheduler);
  }

  public Single<Boolean> requestPasswordReset(final String stub) {
    return Single.create(new Single.OnSubscribe<Boolean>() {
      @Override
      public void call(SingleSubscriber<? super Boolean> observer) {
        fetchPasswordReset(stub, observer);
      }
    }).subscribeOn(scheduler);
  }

  public Single<ValidationResult> validatePassword(final String password) {
    return Single.create(new Single.OnSubscribe<ValidationResult>() {
      @Override
      public void call(SingleSubscriber<? super ValidationResult> observer) {
        fetchPasswordValidation(password, observer);
      }
    }).subscribeOn(scheduler);
  }

  public Single<List<PasswordRule>> getPasswordRules(final String provider) {
    return Single.create(new Single.OnSubscribe<List<PasswordRule>>() {
      @Override
      public void call(SingleSubscriber<? super List<PasswordRule>> observer) {
        fetchPasswordRules(provider, observer);
      }
    });
  }
}
