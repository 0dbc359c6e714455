/*
 * Stores the signed-in user as an Android AccountManager account. The user name is the account
 * name, and profile fields are kept as account user data. The auth token is stored under the
 * "haystackToken" type, and the account password slot is read as the user id. getCurrentUser
 * rebuilds a User from that data and caches the account, which toAccount reuses when the names
 * match.
 */
package com.alviRel.haystack.data;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Context;
import android.content.SharedPreferences;

import com.alviRel.haystack.interfaces.UserRepository;
import com.alviRel.haystack.model.SignInType;
import com.alviRel.haystack.model.User;
import com.alviRel.haystack.sync.AccountAuthenticatorService;
import com.alviRel.haystack.utils.Logger;

import java.io.IOException;

public class AndroidAccountUserRepository implements UserRepository {
  /**
   * Set by each getCurrentUser call and cleared by clearUser; null until the first lookup.
   */
  private Account currentAccount = null;
  private final Context context;
  private final AccountManager accountManager;

  public AndroidAccountUserRepository(Context context) {
    this.context = context;
    accountManager = AccountManager.get(context);
  }

  /**
   * Returns null for a null user, the cached Account when its name equals the user name, and
   * otherwise a new Account of the service's account type.
   */
  private Account toAccount(User user) {
    if (user == null) {
      return null;
    } else if (currentAccount != null && user.getUserName().equals(currentAccount.name)){
      return currentAccount;
    }

    return new Account(user.getUserName(), AccountAuthenticatorService.accountType);
  }

  @Override
  public synchronized String getUserToken(User user) {
    try {
      // blockingGetAuthToken holds the calling thread until it has an answer; each of the three
      // caught failures is logged and turns into a null token.
      return accountManager.blockingGetAuthToken(toAccount(user), "haystackToken",
          false);
    } catch (OperationCanceledException e) {
      Logger.errorWithThrowable("Could not get token", e);
    } catch (IOException e) {
      Logger.errorWithThrowable("Could not get token", e);
    } catch (AuthenticatorException e) {
      Logger.errorWithThrowable("Could not get token", e);
    }

    return null;
  }

  @Override
  public synchronized User refreshUser(User newUser) {
    // The token is read before clearUser removes the accounts, because it lives on the account
    // being removed. It is then written onto the account that updateUser recreates.
    String token = getUserToken(getCurrentUser());

    clearUser();

    User user = updateUser(newUser);

    setUserToken(user, token);

    return user;
  }

  @Override
  public synchronized void saveUser(User user) {
    // Stores a null password on the account, and getUserId reads that slot back as the user id.
    accountManager.setPassword(toAccount(user), null);
  }

  @Override
  public SignInType getSignInType() {
    SharedPreferences prefs =
        context.getSharedPreferences("generalPreference", Context.MODE_PRIVATE);
    // didJustSignIn is consumed once: its value is parsed as a SignInType constant name and then
    // removed, so a second call returns null.
    if (prefs.contains("didJustSignIn")) {
      SignInType signInType =
          SignInType.valueOf(prefs.getString("didJustSignIn", null));
      prefs.edit().remove("didJustSignIn").apply();
      return signInType;
    }

    return null;
  }

  @Override
  public synchronized void clearUser() {
    AccountAuthenticatorService.removeAccounts(context);
    // Dropping the cache stops toAccount from handing back the removed account.
    currentAccount = null;
  }

  @Override
  public synchronized User updateUser(User updatedUser) {
    AccountAuthenticatorService.sendAccountResult(context, updatedUser.getUserName(), null,
        null);

    Account account = AccountAuthenticatorService.getAccount(context);

    // The keys isAnonymous, name and photoUrl must match the ones getCurrentUser reads back.
    accountManager.setUserData(account, "isAnonymous",
        Boolean.toString(updatedUser.isAnonymous()));
    accountManager.setUserData(account, "name", updatedUser.getName());
    accountManager.setUserData(account, "photoUrl", updatedUser.getPhotoUrl());

    return getCurrentUser();
  }

  @Override
  public synchronized void setUserToken(User user, String token) {
    accountManager.setAuthToken(toAccount(user), "haystackToken", token);
  }

  @Override
  public synchronized User getCurrentUser() {
    currentAccount = AccountAuthenticatorService.getAccount(context);

    if (currentAccount != null) {
      // A missing isAnonymous entry parses as false.
      return new User(currentAccount.name,
          Boolean.valueOf(accountManager.getUserData(currentAccount, "isAnonymous")),
          accountManager.getUserData(currentAccount, "name"),
          accountManager.getUserData(currentAccount, "photoUrl"));
    }

    return null;
  }

  @Override
  public synchronized String getUserId(User user) {
    return accountManager.getPassword(toAccount(user));
  }
}
