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
  Client client;
  DbAdapter dbAdapter;

  public CompanyRepo(DbAdapter dbAdapter, Client client) {
    this.dbAdapter = dbAdapter;
    this.client = client;
  }

  /**
   * Emits the token once and completes. A ClientException is logged and emitted as an error with
   * no value. Other exceptions are not caught here.
   */
  public Observable<String> fetchToken(final long companyId, final long integrationId) {
    return Observable.p(
        new Observable.OnSubscribe<String>() {
          @Override
          public void call(Subscriber<? super String> subscriber) {
            try {
              String token = client.fetchIntegrationAuth(companyId, integrationId);
              subscriber.onNext(token);
              subscriber.onCompleted();
            } catch (ClientException e) {
              Logger.errorWithThrowable("Error", e);
              subscriber.onError(e);
            }
          }
        }).X(Schedulers.c());
  }

  /**
   * Passes a null url, unlike linkIntegration. The result is saved before the null signal is
   * emitted, so subscribers see the stored integration.
   */
  public Observable<Void> fetchIntegration(final long companyId, final long integrationId) {
    return Observable.p(
        new Observable.OnSubscribe<Void>() {
          @Override
          public void call(Subscriber<? super Void> subscriber) {
            try {
              Integration integration = client.updateIntegration(companyId, integrationId, null);
              dbAdapter.saveIntegration(integration);

              subscriber.onNext(null);
              subscriber.onCompleted();
            } catch (ClientException e) {
              Logger.errorWithThrowable("Error", e);
              subscriber.onError(e);
            }
          }
        }).X(Schedulers.c());
  }

  /**
   * Signals the subscriber exactly once, with either completion or the ClientException.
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

  /**
   * touchCompanySettings runs when this method is called, not on subscription. The share's
   * timestamp is also taken at call time.
   */
  public Completable shareCompanyCards(long companyId, Collection<Long> toBeShared) {
    dbAdapter.touchCompanySettings(companyId);

    final CompanyShare companyShare =
        new CompanyShare(companyId, new Date().getTime(), toBeShared);
    return Completable.a(subscriber -> sendShare(companyShare, subscriber))
            .i(Schedulers.c())
            .d(e -> discardShare(companyShare, e));
  }

  /**
   * Same flow as fetchIntegration, but sends the given url with the update.
   */
  public Observable<Void> linkIntegration(
      final long companyId, final long integrationId, final String url) {
    return Observable.p(
        new Observable.OnSubscribe<Void>() {
          @Override
          public void call(Subscriber<? super Void> subscriber) {
            try {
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
        .X(Schedulers.c());
  }

  /**
   * Stores the share in the database. The throwable is not used.
   */
  private void discardShare(CompanyShare companyShare, Throwable e) {
    dbAdapter.saveCompanyShare(companyShare);
  }

  public Observable<Company> getCompany(long companyId) {
    return dbAdapter.observeCompany(companyId).X(Schedulers.c());
  }

  public Observable<Integration> getIntegration(long companyId, long integrationId) {
    return dbAdapter.observeIntegration(companyId, integrationId).X(Schedulers.c());
  }

  public Observable<List<Integration>> getIntegrations(long companyId) {
    return dbAdapter.observeIntegrations(companyId).X(Schedulers.c());
  }

  public Observable<List<Company>> getCompanies() {
    return dbAdapter.observeCompanies().X(Schedulers.c());
  }

  public Observable<List<Company>> getCachedCompanies() {
    return dbAdapter.observeVisibleCompanies().X(Schedulers.c());
  }

  public void setCompanyFlag(long companyId, boolean flag) {
    dbAdapter.setCompanySetting(companyId, flag);
  }

  public void deleteCompany(Long companyId) {
    dbAdapter.refreshCompanySettings(companyId);
  }
}
