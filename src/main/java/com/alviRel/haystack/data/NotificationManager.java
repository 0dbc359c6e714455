/*
 * Builds the in-app notification list from two RxJava sources. User-message flags from
 * UserMessagesAccordingUsage give the sync, sign-in and share-card prompts. Card configs from
 * ItemService give one email-signature prompt per qualifying card. observeNotifications joins both
 * lists with combineLatest and keys the result by expiresAt, where the builders store an item id.
 * The BehaviorSubject is one more input to the user list, and onNotificationClosed reports a
 * dismissed sync prompt back to userMessages.
 */
package com.alviRel.haystack.data;

import android.content.res.Resources;

import com.alviRel.haystack.R;
import com.alviRel.haystack.common.UserMessagesAccordingUsage;
import com.alviRel.haystack.model.CardConfig;
import com.alviRel.haystack.model.ListNotification;
import com.alviRel.haystack.services.ItemService;
import app.util2.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.SetsKt;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.FuncN;
import rx.subjects.BehaviorSubject;

public class NotificationManager {
  private final ItemService itemService;
  private final UserMessagesAccordingUsage userMessages;
  private final Resources resources;
  /**
   * Hands its latest list to each new subscriber, so the five-way combineLatest in
   * observeUserNotifications need not wait on it.
   */
  private BehaviorSubject<List<ListNotification>> notificationsSubject;
  private List<ListNotification> notifications;
  /**
   * Turns a nullable prompt into a list of zero or one, so every combined source yields a List and
   * a hidden prompt simply adds nothing.
   */
  private final Func1<ListNotification, List<ListNotification>> singletonMapper = new Func1<ListNotification, List<ListNotification>>() {
    @Override
    public List<ListNotification> call(ListNotification listNotification) {
      return listNotification != null ? Collections.singletonList(listNotification)
          : Collections.<ListNotification>emptyList();
    }
  };

  public NotificationManager(
      ItemService itemService, UserMessagesAccordingUsage userMessages,
      Resources resources) {
    this.itemService = itemService;
    this.userMessages = userMessages;
    this.resources = resources;
    notifications = new ArrayList<>();
    // The subject is seeded with the same list object that notifications holds, which starts out
    // empty.
    notificationsSubject = BehaviorSubject.create(notifications);
  }

  public void onNotificationClosed(ListNotification notification) {
    // buildSyncPrompt sets timestamp -1, so closing that prompt marks it dismissed; closing any
    // notification with another timestamp does nothing here.
    if (notification.timestamp.longValue() == -1L) {
      userMessages.markSyncPromptDismissed();
    }
  }

  /**
   * combineLatest waits until both the user list and the card list have emitted once, then
   * rebuilds the map on each later emission from either. Notifications with a null expiresAt are
   * left out. When two share a key, the larger iconResId wins: for item 7 with an email-signature
   * prompt (1000) and a share-card prompt (2500), key 7 maps to the share-card prompt. On equal
   * ids the first in list order stays.
   */
  public Observable<Map<Long, ListNotification>> observeNotifications() {
    return Observable.combineLatest(observeUserNotifications(), observeCardNotifications(),
        new Func2<List<ListNotification>, List<ListNotification>, List<ListNotification>>() {
          @Override
          public List<ListNotification> call(List<ListNotification> userNotifications,
              List<ListNotification> cardNotifications) {
            return CollectionUtils.concat(userNotifications, cardNotifications);
          }
        }).map(new Func1<List<ListNotification>, Map<Long, ListNotification>>() {
          @Override
          public Map<Long, ListNotification> call(List<ListNotification> listNotifications) {
            Map<Long, ListNotification> expiresAtNotifications = new HashMap<>();
            for (ListNotification notification : listNotifications) {
              Long expiresAt = notification.expiresAt;
              if (expiresAt != null) {
                ListNotification existingNotification = expiresAtNotifications.get(expiresAt);
                if (existingNotification != null) {
                  if (existingNotification.iconResId < notification.iconResId) {
                    expiresAtNotifications.put(notification.expiresAt, notification);
                  }
                } else {
                  expiresAtNotifications.put(notification.expiresAt, notification);
                }
              }
            }

            return expiresAtNotifications;
          }
        });
  }

  public Observable<List<ListNotification>> observeCardNotifications() {
    return itemService.getCardConfigs()
        .map(new Func1<Map<Long, CardConfig>, List<ListNotification>>() {
          @Override
          public List<ListNotification> call(Map<Long, CardConfig> cardConfigMap) {
            List<ListNotification> notifications = new ArrayList<>();
            for (CardConfig config : cardConfigMap.values()) {
              // Checked per card: a premium card with the signature feature on and no signature
              // created yet gets a prompt. Each new config map produces a fresh list.
              if (config.isPremium() && config.isEmailSignatureActive() && !config.hasCreatedEmailSignature()) {
                notifications.add(buildEmailSignaturePrompt(config.getItemId()));
              }
            }

            return notifications;
          }
        });
  }

  public Observable<List<ListNotification>> observeUserNotifications() {
    return userMessages.observeHasRefreshedOnce().flatMap(new Func1<Boolean, Observable<List<ListNotification>>>() {
      @Override
      public Observable<List<ListNotification>> call(Boolean isSignedIn) {
        // The flag comes from observeHasRefreshedOnce even though the parameter is called
        // isSignedIn; false yields one empty list and no user prompts.
        if (!isSignedIn) {
          return Observable.just(Collections.<ListNotification>emptyList());
        }

        // This stream still has to emit once before the combined list can appear, even though it
        // adds nothing.
        Observable<List<ListNotification>> notificationsFromMessages =
                userMessages.observeFirstScanPrompt()
                        .map(new Func1<Boolean, ListNotification>() {
                          @Override
                          public ListNotification call(Boolean aBoolean) {
                            // The first scan prompt is never shown.
                            return null;
                          }
                        }).map(singletonMapper);

        // Despite its name, this stream follows observeSyncPrompt and yields the sync prompt while
        // that flag is true.
        Observable<List<ListNotification>> sharePrompt =
                userMessages.observeSyncPrompt()
                        .map(new Func1<Boolean, ListNotification>() {
                          @Override
                          public ListNotification call(Boolean aBoolean) {
                            return aBoolean ? buildSyncPrompt() : null;
                          }
                        }).map(singletonMapper);

        // Despite its name, this stream follows observeSharePrompt and yields the sign-in prompt
        // while that flag is true.
        Observable<List<ListNotification>> signInPrompt =
                userMessages.observeSharePrompt()
                        .map(new Func1<Boolean, ListNotification>() {
                          @Override
                          public ListNotification call(Boolean aBoolean) {
                            return aBoolean ? buildSignInPrompt() : null;
                          }
                        }).map(singletonMapper);

        // Follows the id from observeLastCreatedMeCard, held in a parameter named aBoolean. A
        // non-null id yields a share-card prompt for that item, and null yields none.
        Observable<List<ListNotification>> shareCardPrompt =
                userMessages.observeLastCreatedMeCard()
                        .map(new Func1<Long, ListNotification>() {
                          @Override
                          public ListNotification call(Long aBoolean) {
                            return aBoolean != null ? buildShareCardPrompt(aBoolean) : null;
                          }
                        }).map(singletonMapper);

        // The order in which sources are added here fixes the order of the joined list:
        // first-scan, sync, sign-in, subject contents, then share-card.
        List<Observable<?>> allList = new ArrayList<>();
        allList.add(notificationsFromMessages);
        allList.add(sharePrompt);
        allList.add(signInPrompt);
        allList.add(notificationsSubject);
        allList.add(shareCardPrompt);

        // Emits only once all five sources have emitted. FuncN receives plain Objects, and each is
        // cast back to a List and appended in source order.
        return Observable.combineLatest(allList, new FuncN<List<ListNotification>>() {
          @Override
          public List<ListNotification> call(Object... notificationListArray) {
            List<ListNotification> notificationList = new ArrayList<>();
            for (Object notificationsObj : notificationListArray) {
              notificationList.addAll((List<ListNotification>) notificationsObj);
            }

            return notificationList;
          }
        });
      }
    });
  }

  /**
   * COLORED sync prompt, ongoing. Its subtitle is set to an icon name, the body string goes into
   * actionUrl, and a filled button carries the importContacts action.
   */
  private ListNotification buildSyncPrompt() {
    return new ListNotification.Builder().setTheme(ListNotification.Theme.COLORED)
        .setTimestamp(-1L) // -1 marks the sync prompt, see onNotificationClosed
        .setSubtitle("@ic_sync_black_24dp")
        .setMessage(resources.getString(R.string.list_sync_prompt_title))
        .setOngoing(true)
        .setBackgroundColor("#0097A7")
        .setActionUrl(resources.getString(R.string.list_sync_prompt_body))
        .setPrimaryButton(new ListNotification.Button(
            resources.getString(R.string.list_sync_prompt_button), null,
            ListNotification.Button.Style.FILLED, SetsKt.setOf(new String[]{"importContacts"})))
        .build();
  }

  /**
   * iconResId 1000 ranks this prompt below a share-card prompt (2500) for the same item when
   * observeNotifications keeps one per key; expiresAt carries the item id that serves as that key.
   */
  private ListNotification buildEmailSignaturePrompt(long itemId) {
    return new ListNotification.Builder().setIconResId(1000)
        .setExpiresAt(itemId)
        .setStyle(ListNotification.Style.DROPDOWN)
        .setTheme(ListNotification.Theme.DARK)
        .setActionUrl(resources.getString(R.string.list_email_signature_prompt_message))
        .setPrimaryButton(new ListNotification.Button(
            resources.getString(R.string.list_email_signature_prompt_button), null,
            ListNotification.Button.Style.FILLED, Collections.singleton("getEmailSignature")))
        .build();
  }

  /**
   * Share-card prompt keyed by item id through expiresAt, with a message and no button.
   */
  private ListNotification buildShareCardPrompt(long itemId) {
    return new ListNotification.Builder().setIconResId(2500)
        .setExpiresAt(itemId)
        .setStyle(ListNotification.Style.DROPDOWN)
        .setAccentColor(1)
        .setTheme(ListNotification.Theme.DARK)
        .setMessage(resources.getString(R.string.list_notification_share_me_card_title))
        .build();
  }

  /**
   * Sign-in prompt with a filled signIn button; it sets no expiresAt.
   */
  private ListNotification buildSignInPrompt() {
    return new ListNotification.Builder().setIconResId(2000)
        .setTheme(ListNotification.Theme.COLORED)
        .setMessage(resources.getString(R.string.list_notification_sign_in_title))
        .setSubtitle("@ic_cloud_upload_white_24dp")
        .setActionUrl(resources.getString(R.string.list_notification_sign_in_content))
        .setBackgroundColor("@signInGreen")
        .setPrimaryButton(new ListNotification.Button(
            resources.getString(R.string.list_notification_sign_in_positive_button), null,
            ListNotification.Button.Style.FILLED, SetsKt.setOf(new String[]{"signIn"})))
        .build();
  }
}
