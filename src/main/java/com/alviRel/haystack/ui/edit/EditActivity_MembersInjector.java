/*
 * Assigns EditActivity's injected fields directly, one field per static method, which is why those
 * fields must not be private.
 */
package com.alviRel.haystack.ui.edit;

import com.alviRel.haystack.database.DbAdapter;

import dagger.Lazy;

public final class EditActivity_MembersInjector {
  public static void injectPresenterLazy(EditActivity instance,
      Lazy<EditPresenter> presenterLazy) {
    instance.presenterLazy = presenterLazy;
  }

  public static void injectDbAdapter(EditActivity instance, DbAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }
}
