/*
 * Assigns dependencies directly to the fields of a NetworkServiceManager that already exists: auth
 * client, card manager, client, conversion factory, database adapter, global variables and user
 * manager. Each static method sets exactly one field and does nothing else, so the methods can run
 * in any order, and calling one again overwrites the earlier value.
 */
package com.alviRel.haystack.services;

import com.alviRel.haystack.common.GlobalVariables;
import com.alviRel.haystack.communication.Client;
import com.alviRel.haystack.communication.HaystackAuthClient;
import com.alviRel.haystack.data.CardManager;
import com.alviRel.haystack.data.UserManager;
import com.alviRel.haystack.database.DbAdapter;

public final class NetworkServiceManager_MembersInjector {
  public static void injectAuthClient(
      NetworkServiceManager instance,
      HaystackAuthClient authClient) {
    instance.authClient = authClient;
  }

  public static void injectCardManager(NetworkServiceManager instance, CardManager cardManager) {
    instance.cardManager = cardManager;
  }

  public static void injectClient(NetworkServiceManager instance, Client client) {
    instance.client = client;
  }

  public static void injectConversionFactory(
      NetworkServiceManager instance,
      ConversionOperation.Factory conversionFactory) {
    instance.conversionFactory = conversionFactory;
  }

  public static void injectDbAdapter(NetworkServiceManager instance, DbAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }

  public static void injectGlobalVariables(
      NetworkServiceManager instance, GlobalVariables globalVariables) {
    instance.globalVariables = globalVariables;
  }

  public static void injectUserManager(NetworkServiceManager instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
