package com.alviRel.haystack.services;

import app.haystack.edit.WorkerResults;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.provider.ContactsContract;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import app.resources3.ResourceIdsPrimary;

import net.jpountz.xxhash.XXHash64;
import net.jpountz.xxhash.XXHashFactory;

import api.ApiClient;
import api.ApiException;

import app.util2.AppLogger;
import app.util2.SetMultimap;
import app.util2.StreamUtils;

import app.account.VCardBuilder;

import app.model.ContactItem;

import app.storage.ItemRepository;
import dagger.android.AndroidInjection;

public class ContactsImportService extends IntentService {
	ItemRepository itemRepository;
	ApiClient apiClient;

	ContactHasher hasher = null;

	/**
	 * Created on first use and then reused. It computes XXH64 over the UTF-8 bytes with seed 0, so
	 * changing the charset or seed changes every hash that is sent.
	 */
	private ContactHasher getHasher() {
		if (hasher == null) {
			final XXHashFactory factory = XXHashFactory.safeInstance();
			final XXHash64 hash = factory.hash64();
			hasher = new ContactHasher() {
				@Override
				long hash(String s) {
					byte[] bytes = s.getBytes(Charset.forName("UTF-8"));
					return hash.hash(bytes, 0, bytes.length, 0);
				}
			};
		}
		return hasher;
	}

	public ContactsImportService() {
		super("Contacts Import");
	}

	private Bundle matchContacts() {
		final String[] projection = {ContactsContract.Contacts.LOOKUP_KEY, ContactsContract.CommonDataKinds.Email.ADDRESS};
		// Selects emails that do not belong to this app's account type, have a non-empty address,
		// and have a display name other than the address itself.
		final String selection = ContactsContract.RawContacts.ACCOUNT_TYPE + " IS NOT '" + getString(ResourceIdsPrimary.accountType) + "' AND "
				+ ContactsContract.CommonDataKinds.Email.ADDRESS + " NOT LIKE '' AND "
				+ ContactsContract.CommonDataKinds.Email.DISPLAY_NAME + " IS NOT " + ContactsContract.CommonDataKinds.Email.ADDRESS;
		final Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, projection, selection, null, null);
		if (cursor == null) {
			return WorkerResults.failureResult(new ApiException("Could not read contacts"));
		}

		// Build up possible matches
		final Map<Long, String> lookup = new HashMap<>();
		final SetMultimap<String, Long> domainHashes = new SetMultimap<>();
		final int keyIndex = cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Email.ADDRESS);
		final int lookupIndex = cursor.getColumnIndexOrThrow(ContactsContract.Contacts.LOOKUP_KEY);
		while (cursor.moveToNext()) {
			final String lookupKey = cursor.getString(lookupIndex);
			// Lower-cased with Locale.US so the hash does not depend on the device locale.
			final String candidate = cursor.getString(keyIndex).toLowerCase(Locale.US);
			final String[] parts = candidate.split("@");
			// Keeps addresses with exactly one "@" and text after it. "a@" and "a@b@c" are
			// skipped.
			if (parts.length != 2) continue;
			final String domain = parts[1];
			long hash = hashEmail(candidate);
			// One hash maps to one lookup key, so when two contacts share an address, the last one
			// read wins.
			lookup.put(hash, lookupKey);
			// The request is keyed by plain domain, with the full addresses sent only as hashes.
			domainHashes.put(domain, hash);
		}
		AppLogger.debug("valid emails: " + lookup.size());
		cursor.close();
		final Set<String> matches = new HashSet<>();
		// With no valid emails the server is not called, and a success with zero matches is
		// returned.
		if (domainHashes.size() > 0) {
			try {
				for (long value : apiClient.matchEmailHashes(domainHashes.getMap())) {
					// Returned hashes are mapped back to lookup keys. The set merges several
					// addresses that belong to one contact.
					matches.add(lookup.get(value));
				}
			} catch (ApiException e) {
				AppLogger.log(e.getSeverity(), "Error matching contacts", e);
				return WorkerResults.failureResult(e);
			}
		}

		final Bundle out = new Bundle();
		// matchKeys holds contact lookup keys, which is the form startUpload expects.
		out.putInt("matchCount", matches.size());
		out.putStringArrayList("matchKeys", new ArrayList<>(matches));
		return WorkerResults.markSuccess(out);
	}

	public static void startMatching(Context context, ResultReceiver receiver, int caller) {
		final Intent intent = new Intent(context, ContactsImportService.class);
		intent.setAction("getMatchingContacts");
		intent.putExtra("receiver", receiver);
		intent.putExtra("resultCode", caller);
		context.startService(intent);
	}

	private long hashEmail(String email) {
		return getHasher().hash(email);
	}

	/**
	 * For each key: read the vCard, strip PHOTO, save it as a candidate, flag it, and queue it for
	 * ConversionService with no receiver. An IOException for one contact is logged and the loop
	 * continues. An empty Bundle is always returned.
	 */
	private Bundle uploadContactCards(Collection<String> matches) {
		if (matches == null || matches.isEmpty()) {
			// Nothing to do
			return new Bundle();
		}

		final ArrayList<String> matchList = new ArrayList<>(matches);
		final Set<Long> itemIds = new HashSet<>();
		for (String key : matchList) {
			final Uri vcardUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_VCARD_URI, key);

			FileInputStream inputStream = null;
			try {
				final AssetFileDescriptor assetFileDescriptor;
				assetFileDescriptor = getContentResolver().openAssetFileDescriptor(vcardUri, "r");

				inputStream = assetFileDescriptor.createInputStream();
				final String rawContact = StreamUtils.readString(inputStream);
				// Remove the photo from the vCard
				final VCardBuilder vCardBuilder = new VCardBuilder(rawContact);
				vCardBuilder.removeProperty("PHOTO");

				final ContactItem item = new ContactItem(vCardBuilder.toString(), "ContactList");
				if (itemRepository.saveCandidate(item, getString(ResourceIdsPrimary.candidateName), getString(ResourceIdsPrimary.candidateSource))) {
					itemRepository.setItemHidden(item.getItemId(), true);
					itemIds.add(item.getItemId());
					ConversionService.sendItemToServer(this, item.getItemId(), null, 0);
				} else {
					AppLogger.error("Candidate could not be save");
				}
			} catch (IOException e) {
				AppLogger.errorWithException("Error", e);
			} finally {
				StreamUtils.closeQuietly(inputStream);
			}
		}
		return new Bundle();
	}

	public static void startUpload(Context context, Collection<String> matches, ResultReceiver receiver, int caller) {
		final Intent intent = new Intent(context, ContactsImportService.class);
		intent.setAction("uploadContacts");
		intent.putStringArrayListExtra("contactKeys", new ArrayList<>(matches));
		intent.putExtra("receiver", receiver);
		intent.putExtra("resultCode", caller);
		context.startService(intent);
	}

	@Override
	public void onCreate()
	{
		AndroidInjection.inject(this);
		super.onCreate();
	}


	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle data;
		final String intentAction = intent.getAction();
		if (intentAction == null) {
			AppLogger.warn("No action in intent");
			return;
		}
		final ResultReceiver receiver = intent.getParcelableExtra("receiver");
		// caller is echoed back as the result code so one receiver can tell its callers apart.
		final int caller = intent.getIntExtra("resultCode", 0);
		AppLogger.info("Handling intent "+intentAction);
		if (intentAction.equals("getMatchingContacts")) {
			data = matchContacts();
			if (receiver != null) receiver.send(caller, data);
		} else if (intentAction.equals("uploadContacts")) {
			data = uploadContactCards(intent.getStringArrayListExtra("contactKeys"));
			// An upload reports only the result code, with no data.
			if (receiver != null) receiver.send(caller, null);
		}
		AppLogger.info("Finished intent "+intentAction);
	}

	abstract class ContactHasher {
		abstract long hash(String s);
	}

}
