package com.alviRel.haystack.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import dagger.android.AndroidInjection;

public class ConversionService extends IntentService
{
	ItemConverter.Factory converterFactory;

	public static final String ACTION_CONVERT_ITEM = "com.alviRel.haystack.services.sendToServerNonGoBeepitItem";
	public static final String EXTRA_INPUT_ITEM_ID = "com.alviRel.haystack.services.itemId";
	public static final String EXTRA_RESULT_CODE = "com.alviRel.haystack.services.resultCode";
	public static final String EXTRA_PEER_RECEIVER = "com.alviRel.haystack.services.receiver";

	public ConversionService()
	{
		super("ConversionService");
	}

	private static Intent createIntent(Context context, String action, ResultReceiver peer, int resultCode)
	{
		final Intent intent = new Intent(context, ConversionService.class);
		intent.setAction(action);
		intent.putExtra(EXTRA_PEER_RECEIVER, peer);
		intent.putExtra(EXTRA_RESULT_CODE, resultCode);
		return intent;
	}

	/**
	 * peer may be null, as ContactsImportService passes. In that case nothing is reported back.
	 */
	public static void sendItemToServer(Context context, long itemId, ResultReceiver peer, int resultCode)
	{
		final Intent intent = createIntent(context, ACTION_CONVERT_ITEM, peer, resultCode);
		intent.putExtra(EXTRA_INPUT_ITEM_ID, itemId);
		context.startService(intent);
	}

	@Override
	public void onCreate()
	{
		AndroidInjection.inject(this);
		super.onCreate();
	}

	@Override
	protected void onHandleIntent(Intent intent)
	{
		if (intent == null) return;
		final String action = intent.getAction();

		final int resultCode = intent.getIntExtra(EXTRA_RESULT_CODE, 0);
		final ResultReceiver peer = intent.getParcelableExtra(EXTRA_PEER_RECEIVER);

		Bundle result = null;
		if (ACTION_CONVERT_ITEM.equals(action)) {
			// Long.MIN_VALUE marks a missing id, and such intents are ignored.
			final long itemId = intent.getLongExtra(EXTRA_INPUT_ITEM_ID, Long.MIN_VALUE);
			if (itemId != Long.MIN_VALUE) {
				result = converterFactory.create().convertItem(this, itemId);
			}
		}
		// The peer hears back only when a conversion ran and returned a Bundle. Otherwise nothing
		// is sent.
		if (peer != null && result != null) peer.send(resultCode, result);
	}
}
