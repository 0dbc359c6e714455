/*
 * Static setters that put a CardManager and a DbAdapter into a CandidateService's injected fields
 * after construction.
 */
package com.alviRel.haystack.services;

import com.alviRel.haystack.data.CardManager;
import com.alviRel.haystack.database.DbAdapter;

public final class CandidateService_MembersInjector {

  public static void injectCardManager(CandidateService instance, CardManager cardManager) {
    instance.cardManager = cardManager;
  }

  public static void injectDbAdapter(CandidateService instance, DbAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }
}
