/*
 * Gives access to company and integration data. Reads come from DbAdapter observables on the io
 * scheduler. Writes go through Client network calls, wrapped in RxJava sources that run on that
 * scheduler and do nothing until subscribed. Each network source catches only ClientException,
 * logs it and passes it to onError. Integration results are saved to DbAdapter before a single
 * null value and completion are emitted, and a failed company share is stored through DbAdapter.
 */
package com.alviRel.haystack.data;

import com.alviRel.haystack.communication.Client;
import com.alviRel.haystack.communication.ClientException;
import com.alviRel.haystack.database.DbAdapter;
import com.alviRel.haystack.model.Company;
import com.alviRel.haystack.model.CompanyShare;
import com.alviRel.haystack.model.Integration;
import com.alviRel.haystack.utils.Logger;

import java.util.Collection;
import java.util.Date;
import java.util.List;

import rx.Completable;
import rx.CompletableSubscriber;
import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/** Data access object for company related data. */
public class CompanyRepo {
  /**
   * Package-private and not final, so code in the same package can replace them.
   */
  Client client;
  DbAdapter dbAdapter;

  public CompanyRepo(DbAdapter dbAdapter, Client client) {
    this.dbAdapter = dbAdapter;
    this.client = client;
  }

  public Observable<String> fetchToken(final long companyId, final long integrationId) {
    return Observable.create(
        new Observable.OnSubscribe<String>() {
          @Override
          public void call(Subscriber<? super String> subscriber) {
            try {
              // Emits exactly one token and then completes; a ClientException ends the stream with
              // that error instead.
              String token = client.fetchIntegrationAuth(companyId, integrationId);
              subscriber.onNext(token);
              subscriber.onCompleted();
            } catch (ClientException e) {
              Logger.errorWithThrowable("Error", e);
              subscriber.onError(e);
            }
          }
        }).subscribeOn(Schedulers.io());
  }

  public Observable<Void> fetchIntegration(final long companyId, final long integrationId) {
    return Observable.create(
        new Observable.OnSubscribe<Void>() {
          @Override
          public void call(Subscriber<? super Void> subscriber) {
            try {
              // This is the same request as linkIntegration but with a null url. The returned
              // integration is saved before subscribers hear of success.
              Integration integration = client.updateIntegration(companyId, integrationId, null);
              dbAdapter.saveIntegration(integration);

              subscriber.onNext(null);
              subscriber.onCompleted();
            } catch (ClientException e) {
              Logger.errorWithThrowable("Error", e);
              subscriber.onError(e);
            }
          }
        }).subscribeOn(Schedulers.io());
  }

  /**
   * Completes the subscriber when the member list update succeeds, and otherwise logs the
   * ClientException and forwards it.
   */
  private void sendShare(CompanyShare companyShare, CompletableSubscriber completable) {
    try {
      client.updateCompanyCollection(companyShare.getCompanyId(), companyShare.getMemberIds());
      completable.onCompleted();
    } catch (ClientException e) {
      Logger.errorWithThrowable("Error", e);
      completable.onError(e);
    }
  }

  public Completable shareCompanyCards(long companyId, Collection<Long> toBeShared) {
    // This runs at call time, not on subscribe, so the settings are touched even if the returned
    // Completable is never subscribed.
    dbAdapter.touchCompanySettings(companyId);

    // The share's timestamp is taken when this method is called, not when the request runs.
    final CompanyShare companyShare =
        new CompanyShare(companyId, new Date().getTime(), toBeShared);
    // doOnError runs discardShare before the error reaches the subscriber, so a failed share ends
    // up saved through saveCompanyShare.
    return Completable.create(subscriber -> sendShare(companyShare, subscriber))
            .subscribeOn(Schedulers.io())
            .doOnError(e -> discardShare(companyShare, e));
  }

  public Observable<Void> linkIntegration(
      final long companyId, final long integrationId, final String url) {
    return Observable.create(
        new Observable.OnSubscribe<Void>() {
          @Override
          public void call(Subscriber<? super Void> subscriber) {
            try {
              // The integration returned for the new url is saved before onNext, so a subscriber's
              // success handler runs after the save.
              final Integration integration =
                  client.updateIntegration(companyId, integrationId, url);
              dbAdapter.saveIntegration(integration);

              subscriber.onNext(null);
              subscriber.onCompleted();
            } catch (ClientException e) {
              Logger.errorWithThrowable("Error", e);
              subscriber.onError(e);
            }
          }
        })
        .subscribeOn(Schedulers.io());
  }

  /**
   * Stores the failed share in the database; the error itself is not used.
   */
  private void discardShare(CompanyShare companyShare, Throwable e) {
    dbAdapter.saveCompanyShare(companyShare);
  }

  public Observable<Company> getCompany(long companyId) {
    return dbAdapter.observeCompany(companyId).subscribeOn(Schedulers.io());
  }

  public Observable<Integration> getIntegration(long companyId, long integrationId) {
    return dbAdapter.observeIntegration(companyId, integrationId).subscribeOn(Schedulers.io());
  }

  public Observable<List<Integration>> getIntegrations(long companyId) {
    return dbAdapter.observeIntegrations(companyId).subscribeOn(Schedulers.io());
  }

  public Observable<List<Company>> getCompanies() {
    return dbAdapter.observeCompanies().subscribeOn(Schedulers.io());
  }

  /**
   * Reads through observeVisibleCompanies, while getCompanies uses observeCompanies.
   */
  public Observable<List<Company>> getCachedCompanies() {
    return dbAdapter.observeVisibleCompanies().subscribeOn(Schedulers.io());
  }

  public void setCompanyFlag(long companyId, boolean flag) {
    dbAdapter.setCompanySetting(companyId, flag);
  }

  /**
   * Only calls refreshCompanySettings for the company; this class removes nothing itself.
   */
  public void deleteCompany(Long companyId) {
    dbAdapter.refreshCompanySettings(companyId);
  }
}
