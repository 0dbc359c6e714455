/*
 * Forwards the app's analytics calls to a Mixpanel client, keeping user identity and people
 * properties current alongside plain event tracking. onEvent is the main path. It first runs
 * identity setup, which stores a flag through PrefUtils. It then tracks the event with its params
 * and updates counters or date-stamped people properties for specific event names. The stored flag
 * gates the second setup block and syncUserPreferences, so camera and contact-sync labels are only
 * pushed after setup. Notes, custom dimensions and actions are handed to DelegateDispatcher
 * instead of being handled here.
 */
package com.alviRel.haystack.mixpanel;

import android.content.Context;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.alviRel.haystack.activities.BaseActivity;
import com.alviRel.haystack.analytics.Action;
import com.alviRel.haystack.analytics.ActivityEvent;
import com.alviRel.haystack.analytics.AnalyticsDelegate;
import com.alviRel.haystack.analytics.DelegateDispatcher;
import com.alviRel.haystack.analytics.Event;
import com.alviRel.haystack.data.UserManager;
import com.alviRel.haystack.model.UserSettings;
import com.alviRel.haystack.utils.PrefUtils;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;

public class MixpanelAnalyticsDelegate implements AnalyticsDelegate {
  /**
   * Timestamps have second precision in the default time zone with no zone suffix, so a time of
   * 14:05:09 ends in T14:05:09. Locale.US keeps the digits ASCII whatever the device locale is.
   */
  private static final SimpleDateFormat DATE_FORMAT =
      new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);

  private final Context context;
  private final MixpanelAPI mixpanel;
  private final UserManager userManager;
  private final UserSettings userSettings;

  public MixpanelAnalyticsDelegate(Context context, MixpanelAPI mixpanel,
                                   UserManager userManager, UserSettings userSettings) {
    this.context = context;
    this.mixpanel = mixpanel;
    this.userManager = userManager;
    this.userSettings = userSettings;
  }

  private String getCurrentDateString() {
    return DATE_FORMAT.format(new Date());
  }

  /**
   * Sends each setting as a readable label: true becomes Internal or Yes, false becomes System or
   * No. Until the setup flag is stored, the call does nothing and nothing is queued.
   */
  private void syncUserPreferences() {
    if (PrefUtils.isMixpanelSetUp(context)) {
      mixpanel.getPeople().a("Camera",
          userSettings.isAdvancedCameraEnabled() ? "Internal" : "System");
      mixpanel.getPeople().a("Contact syncing",
          userSettings.isSyncContactsEnabled() ? "Yes" : "No");
    }
  }

  /**
   * The steps run in a fixed order: identity setup, then the sync-settings early exit, then
   * trackMap, then the name-specific people updates. Names are compared exactly, so a name that
   * differs in case or spacing matches no branch and the event is only tracked.
   */
  @Override
  public void onEvent(Event event) {
    String name = event.getName();
    Map<String, Object> params = event.getParams();

    // Initialize set up process after signed in
    if ("Signed in".equals(name)) {
      String userId = userManager.getCurrentUserId();
      // With no current user id, the Signed in branch sets up nothing and leaves the flag unset,
      // so the block below may run instead.
      if (userId != null) {
        mixpanel.k(userId, null);
        mixpanel.getPeople().c("sign_up_date", getCurrentDateString());
        mixpanel.z(userId);
        mixpanel.getPeople().i(userId);
        mixpanel.getPeople().a("$email", userId);
        mixpanel.getPeople().c("uses_android", Boolean.TRUE);
        // The flag is stored last, so the block below sees setup as done and does not repeat the
        // identity calls for this same event.
        PrefUtils.setMixpanelSetUp(context);
      }
    }

    // Initialize Mixpanel if not set up already
    if (!userManager.getCurrentUser().isAnonymous()) {
      if (!PrefUtils.isMixpanelSetUp(context)) {
        String userId = userManager.getCurrentUserId();
        mixpanel.z(userId);
        mixpanel.getPeople().i(userId);
        mixpanel.getPeople().a("$email", userId);
        PrefUtils.setMixpanelSetUp(context);
      }
    }

    // This event only records the date, and the return means it never reaches trackMap.
    if ("Changed sync settings".equals(name)) {
      mixpanel.getPeople().a("sync_setup_date", getCurrentDateString());
      return;
    }

    // Track it
    mixpanel.trackMap(name, params);

    // Handle people properties
    if ("Find contacts finished".equals(name)) {
      // Expects Imported contacts to hold an Integer; a missing value or another type throws here,
      // after the event was already tracked. For example, 12 imported adds 12.0 to
      // contacts_imported.
      mixpanel.getPeople().increment("contacts_imported", ((Integer)params.get("Imported contacts")).doubleValue());
      mixpanel.getPeople().a("last_contact_import_date", getCurrentDateString());
    }

    if ("Card created".equals(name)) {
      mixpanel.getPeople().increment("cards_created", 1);
      mixpanel.getPeople().a("last_card_created", params.get("Item Id"));
    }

    if ("Scan finished".equals(name)) {
      mixpanel.getPeople().increment("cards_scanned", 1);
    }

    if ("Card shared".equals(name)) {
      // The unboxing cast requires Is user to be present as a Boolean. True bumps own_card_shared
      // and records the item id; false only bumps contact_cards_shared.
      boolean isUser = (boolean) params.get("Is user");
      mixpanel.getPeople().increment(isUser ? "own_card_shared" : "contact_cards_shared", 1);
      if (isUser) {
        mixpanel.getPeople().a("last_own_card_shared", params.get("Item Id"));
      }
    }

    if ("Scan widget used".equals(name)) {
      mixpanel.getPeople().increment("widget_scan_count", 1);
      mixpanel.getPeople().a("widget_scan_last_used_on", getCurrentDateString());
    }

    if ("Share widget used".equals(name)) {
      mixpanel.getPeople().increment("widget_share_count", 1);
      mixpanel.getPeople().a("widget_share_last_used_on", getCurrentDateString());
    }

    if ("Scan widget installed".equals(name)) {
      mixpanel.getPeople().a("widget_scan_installed_on", getCurrentDateString());
    }

    if ("Share widget installed".equals(name)) {
      mixpanel.getPeople().a("widget_share_installed_on", getCurrentDateString());
    }

    if ("Exchange finished".equals(name)) {
      mixpanel.getPeople().increment("cards_exchanged", 1);
    }

    if ("Viewed premium info".equals(name)) {
      mixpanel.getPeople().a("premium_info_viewed_on", getCurrentDateString());
    }

    if ("Visited pricing page".equals(name)) {
      mixpanel.getPeople().a("pricing_page_visited_on", getCurrentDateString());
    }

    // The Signed out event has already gone to trackMap before these calls run. The
    // getPeople().b() call is skipped when k() returns null.
    if ("Signed out".equals(name)) {
      if (mixpanel.getPeople().k() != null) {
        mixpanel.getPeople().b();
      }
      mixpanel.r();
      mixpanel.G();
    }
  }

  @Override
  public void onUserId(String userId) {
    mixpanel.K(userId);
  }

  @Override
  public void onItemIds(Collection<Long> itemIds) {
    // The item ids are sent as a single JSON array, so ids 3 and 7 become [3,7] under
    // companyMembership.
    mixpanel.getPeople().a("companyMembership", new JSONArray(itemIds));
  }

  @Override
  public void onActivityEvent(BaseActivity activity, ActivityEvent event) {
    // Only ON_DESTROY is acted on, and every other activity event is ignored.
    switch (event) {
      case ON_DESTROY:
        mixpanel.r();
        break;
    }
  }

  @Override
  public void onScreenView(String name) {
    // Screen names other than item_list do nothing. A null name would throw, because a switch on a
    // String calls hashCode.
    switch (name) {
      case "item_list":
        // Refresh the camera and contact syncing people properties
        syncUserPreferences();
        break;
    }
  }

  @Override
  public void onOptOut(boolean optOut) {
    mixpanel.getPeople().a("isAdmin", optOut);
  }

  /**
   * This and the two methods below pass this delegate and their arguments to DelegateDispatcher
   * instead of calling mixpanel.
   */
  @Override
  public void onNote(String id) {
    DelegateDispatcher.dispatchNote(this, id);
  }

  @Override
  public void onCustomDimension(int dimension, String value) {
    DelegateDispatcher.dispatchCustomDimension(this, dimension, value);
  }

  @Override
  public void onAction(BaseActivity activity, Action action, Object value, Long itemId) {
    DelegateDispatcher.dispatchAction(this, activity, action, value, itemId);
  }
}
