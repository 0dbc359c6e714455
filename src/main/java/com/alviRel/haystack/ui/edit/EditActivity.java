/*
 * Opens the editor for one item: it works out the item's hash from the launch intent, attaches an
 * EditFragment and connects it to an EditPresenter kept in a static field, so a recreated activity
 * reuses the same presenter. The presenter's analytics is bound to the live activity in onCreate
 * and unbound in onDestroy, and the presenter is dropped once the activity is finishing.
 */
package com.alviRel.haystack.ui.edit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.alviRel.haystack.activities.BaseActivity;
import com.alviRel.haystack.database.DbAdapter;
import com.alviRel.haystack.di.BaseComponent;
import com.alviRel.haystack.model.Item;

import javax.inject.Inject;

import dagger.Lazy;

public class EditActivity extends BaseActivity
    implements EditFragment.OnEditFinishListener {
  // Static so the presenter outlives the activity across configuration changes
  private static EditPresenter presenter;
  /**
   * Sentinel for a missing itemId extra; with 0 the database lookup is skipped and the hash extra
   * is used as is.
   */
  private static final Long defaultItemId = 0L;

  EditFragment fragment = null;
  @Inject DbAdapter dbAdapter;
  @Inject Lazy<EditPresenter> presenterLazy;

  public EditActivity() {
    super("edit_item");
  }

  /**
   * super is not called, so back does not finish the activity by itself; while no fragment is set,
   * back does nothing.
   */
  @Override public void onBackPressed() {
    if (fragment != null) {
      fragment.closeEditor();
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    String itemHash = getIntent().getStringExtra("haystack.intent.extra.itemHash");

    // An id that resolves to a stored item replaces the hash extra with that item's label; an
    // unknown id keeps whatever hash extra was passed.
    final long itemId = getIntent().getLongExtra("haystack.intent.extra.itemId", defaultItemId);
    if (itemId != defaultItemId) {
      final Item item = dbAdapter.getItem(itemId);
      if (item != null) {
        itemHash = item.getLabel();
      }
    }

    if (itemHash == null) {
      finish();
      return;
    }

    FragmentManager fragmentManager = getSupportFragmentManager();
    fragment = (EditFragment) fragmentManager.f0("view");
    if (fragment == null) {
      fragment = EditFragment.newInstance();
      fragmentManager.l()
          .d(android.R.id.content, fragment, "view")
          .k();
    }

    // A new presenter, and so a new load, is needed on first launch or when saved state exists but
    // the static presenter is gone, as after a process restart; on a rotation the already loaded
    // presenter is reused without reloading.
    boolean fresh = false;
    if (savedInstanceState == null || presenter == null) {
      fresh = true;
      presenter = presenterLazy.get();
    }
    presenter.getAnalytics().setActivity(this);

    if (fresh) {
      presenter.loadItem(itemHash);
    }

    fragment.setUserActionListener(presenter);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    if (presenter != null) {
      presenter.getAnalytics().setActivity(null);
    }

    // Clearing only when finishing keeps the presenter through configuration changes but not into
    // the next launch.
    if (isFinishing()) {
      presenter = null;
    }
  }

  public static Intent intentForItemId(Context context, long itemId) {
    return new Intent(context, EditActivity.class).putExtra("haystack.intent.extra.itemId", itemId);
  }

  public static Intent intentForItemHash(Context context, String itemHash) {
    return new Intent(context, EditActivity.class).putExtra("haystack.intent.extra.itemHash", itemHash);
  }

  @Override protected void onComponentReady(BaseComponent component) {
    component.injectEditActivity(this);
  }

  @Override public void onEditFinished() {
    finish();
  }
}
