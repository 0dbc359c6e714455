package com.alviRel.haystack.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import app.util2.AppLogger;

public class ReferredReceiver extends BroadcastReceiver {
    private static final Object lock = new Object();
    private static final ReferrerObservable referrerObservable = new ReferrerObservable();

    /**
     * Observable.setChanged is protected, so it is widened here to let ReferredReceiver call it.
     */
    private static class ReferrerObservable extends Observable {

        @Override
        public void setChanged() {
            super.setChanged();
        }
    }

    /**
     * Observers are added only while at least one of the two referrer flags is still unset.
     */
    public static void registerObserver(Observer observer, Context context) {
        if (!hasReceivedLastSeenItem(context) || !hasReceivedSeenItemsArray(context))
            referrerObservable.addObserver(observer);
    }

    private static boolean hasReceivedLastSeenItem(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("itemsList", Context.MODE_PRIVATE);
        return prefs.getBoolean("gotLastSeenItem", false);

    }

    private static boolean hasReceivedSeenItemsArray(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("itemsList", Context.MODE_PRIVATE);
        return prefs.getBoolean("gotSeenItemsArray", false);

    }


    /**
     * Accepts "...&itemIds=<ids>", or a referrer starting with a digit, which is taken whole.
     * Anything else gives "". For example, "x=1&itemIds=12/34" gives "12/34". A missing or empty
     * referrer throws, and onReceive catches it.
     */
    private static String parseReferrer(Context context, Intent intent) {
        String intentReferrer = intent.getStringExtra("referrer");
        String idsString;
        int indexOfItemTag = intentReferrer.indexOf("&itemIds=");
        if (indexOfItemTag == -1) {
            if (Character.isDigit(intentReferrer.charAt(0)))
                idsString = intentReferrer;
            else
                idsString = "";
        } else {
            String referrer = intentReferrer.substring(0, indexOfItemTag);

            idsString = intentReferrer.substring(indexOfItemTag + "&itemIds=".length());
        }
        return idsString;
    }

    /**
     * One-shot: returns the stored id once and null afterwards. The flag is set only when an id
     * exists, so a call made before the broadcast does not use it up.
     */
    public synchronized static String popLastSeenItem(Context context) {
        if (hasReceivedLastSeenItem(context)) return null;
        SharedPreferences prefs = context.getSharedPreferences("itemsList", Context.MODE_PRIVATE);

        String stringId = prefs.getString("lastSeenItem", null);
        if (stringId != null) {
            markLastSeenItemReceived(context);
        }
        return stringId;
    }

    /**
     * Also one-shot. It is used up when items exist or when the last seen item was already popped.
     * Before either, it returns an empty list without setting the flag. Items are read from the
     * keys "0" to numberOfItems-1.
     */
    public synchronized static ArrayList<String> getSeenItems(Context context) {
        ArrayList<String> newList = new ArrayList<>();
        if (hasReceivedSeenItemsArray(context)) return newList;
        SharedPreferences prefs = context.getSharedPreferences("itemsList", Context.MODE_PRIVATE);

        int numberOfItems = prefs.getInt("numberOfItems", 0);
        if (numberOfItems > 0 || hasReceivedLastSeenItem(context)) {
            markSeenItemsReceived(context);
        } else {
            return newList;
        }
        for (int ii = 0; ii < numberOfItems; ++ii) {
            String stringId = prefs.getString("" + ii, null);
            if (stringId != null)
                newList.add(stringId);
        }
        return newList;
    }

    public static void unregisterObserver(Observer observer) {
        referrerObservable.deleteObserver(observer);
    }

    private static void markLastSeenItemReceived(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("itemsList", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("gotLastSeenItem", true);
        // commit writes synchronously, so the flag is stored before the caller gets the value.
        editor.commit();
    }

    private static void markSeenItemsReceived(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("itemsList", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("gotSeenItemsArray", true);
        editor.commit();
    }

    /**
     * IDs are separated by "/", and non-numeric parts are logged and skipped. For example,
     * "12/x/34" gives [12, 34].
     */
    private ArrayList<Long> parseItemIds(String stringIds) {
        String[] ids;
        ArrayList<Long> itemIds = new ArrayList<>();

        if (stringIds == null || stringIds.equals("")) return itemIds;

        ids = stringIds.split("/");
        for (String id : ids) {
            try {
                itemIds.add(Long.parseLong(id));
            } catch (NumberFormatException e) {
                AppLogger.info("The referred string had a non number - " + id + e.getMessage());
            }
        }
        return itemIds;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        AppLogger.info("Got intent: " + intent);
        if (intent == null) return;
        try {
            String action = intent.getAction();
            if (action.equals("com.android.vending.INSTALL_REFERRER")) {

                // For example, "5/7/9" stores lastSeenItem "5", "0"="7", "1"="9" and numberOfItems
                // 2.
                ArrayList<Long> idArray = parseItemIds(parseReferrer(context, intent));
                if (idArray.size() > 0) {
                    SharedPreferences prefs = context.getSharedPreferences("itemsList", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    int ii=0;
                    // The first id is the last seen item, the rest are stored by position
                    synchronized (lock) {
                        editor.putString("lastSeenItem", String.valueOf(idArray.remove(0)));
                        for (Long id : idArray) {
                            editor.putString(""+ii, String.valueOf(id));
                            ii++;
                        }
                        editor.putInt("numberOfItems", ii);
                        editor.commit();
                    }
                    // notifyObservers does nothing unless setChanged is called first. Observers
                    // are then dropped, so each registration is notified at most once.
                    referrerObservable.setChanged();
                    referrerObservable.notifyObservers();
                    referrerObservable.deleteObservers();
                }
            }
        } catch (Exception e) {
            // Any failure, including a missing action or referrer, is logged and swallowed.
            AppLogger.errorWithException("Problem with getting the information from the referral intent", e);
        }
    }
}
