/*
 * Builds and shows the app's alert dialogs through a chainable builder interface, implemented by a
 * wrapper around the appcompat AlertDialog.Builder that uses the app's dialog theme. The message,
 * resource and failure helpers end in showMessageDialog, which shows a non-cancelable dialog with
 * one OK button. The failure helpers first map an integer reason code to a title and message
 * resource pair. The wrapper keeps the dismiss listener and the outside-touch flag itself, so
 * those two settings reach a dialog only through create() or show().
 */
package com.alviRel.haystack.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListAdapter;

import androidx.appcompat.app.AlertDialog;

import com.alviRel.haystack.R;

public class DialogUtils {

	/**
	 * Chainable subset of AlertDialog.Builder: every setter returns the builder, and create() or
	 * show() ends the chain with a dialog.
	 */
	public interface AlertBuilder {
		AlertDialog show();

		AlertDialog create();

		AlertBuilder setNeutralButton(int textId, DialogInterface.OnClickListener listener);

		AlertBuilder setView(View view);

		AlertBuilder setItems(CharSequence[] items, DialogInterface.OnClickListener listener);

		AlertBuilder setAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener);

		AlertBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener);

		AlertBuilder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener);

		AlertBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener);

		AlertBuilder setMessage(int textId);

		AlertBuilder setMessage(CharSequence text);

		AlertBuilder setTitle(int textId);

		AlertBuilder setTitle(CharSequence text);

		AlertBuilder setCancelable(boolean cancelable);

		AlertBuilder setOnCancelListener(DialogInterface.OnCancelListener listener);

		AlertBuilder setOnDismissListener(DialogInterface.OnDismissListener listener);

		AlertBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener);

		AlertBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener);

		AlertBuilder setCanceledOnTouchOutside(boolean canceled);
	}

	/**
	 * setCancelable(false) also turns off outside-touch canceling in the wrapper, so this dialog
	 * closes only through its OK button, whose click runs cancelDialog.
	 */
	public static AlertDialog showMessageDialog(Context context, String reasonTitle, String text) {
		return createAlertBuilder(context)
				.setMessage(text)
				.setTitle(reasonTitle)
				.setCancelable(false)
				.setPositiveButton(context.getString(R.string.button_ok), DialogUtils::cancelDialog)
				.show();
	}


	/**
	 * The numeric result is formatted into the failure message resource as its argument, under the
	 * generic unknown-failure title.
	 */
	public static void showRequestFailureDialog(Context context, int result) {
		showMessageDialog(
				context,
				context.getString(R.string.dialog_failure_unknown_title),
				context.getString(R.string.dialog_failure_reqeust_message, result));
	}


	public static AlertBuilder createAlertBuilder(Context context)
	{
		// A new wrapper per call, so settings never carry over between dialogs.
		return new AlertDialogBuilderWrapper(context, R.style.Theme_Haystack_Dialog_Alert);
	}

	/**
	 * Method-reference target with the DialogInterface.OnClickListener signature; cancel() rather
	 * than dismiss() also fires any cancel listener.
	 */
	private static void cancelDialog(DialogInterface dialog, int which) {
		dialog.cancel();
	}


	/**
	 * Forwards most settings straight to the wrapped builder, but keeps the dismiss listener and
	 * the outside-touch flag in fields and applies them to the dialog in create().
	 */
	static class AlertDialogBuilderWrapper implements AlertBuilder
	{
		private AlertDialog.Builder builder;

		private DialogInterface.OnDismissListener onDismissListener = null;
		/**
		 * Defaults to true, so dialogs close on an outside touch unless
		 * setCanceledOnTouchOutside(false) or setCancelable(false) is called.
		 */
		boolean canceledOnTouchOutside = true;

		public AlertDialogBuilderWrapper(Context context, int themeResId)
		{
			builder = new AlertDialog.Builder(context, themeResId);
		}

		@Override
		public AlertDialog show()
		{
			AlertDialog dialog = create();
			dialog.show();
			return dialog;
		}

		@Override
		public AlertDialog create()
		{
			// Each call builds a fresh dialog from the same builder. Both stored settings are
			// applied to it, and show() gets them too because it goes through create().
			AlertDialog dialog = builder.create();
			if (onDismissListener != null)
				dialog.setOnDismissListener(onDismissListener);
			// Set unconditionally, so the dialog always takes the wrapper's value, which is true
			// unless changed.
			dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
			return dialog;
		}

		@Override
		public AlertBuilder setTitle(int id)
		{
			builder.setTitle(id);
			return this;
		}

		@Override
		public AlertBuilder setTitle(CharSequence title)
		{
			builder.setTitle(title);
			return this;
		}

		@Override
		public AlertBuilder setPositiveButton(int id, DialogInterface.OnClickListener onClickListener)
		{
			builder.setPositiveButton(id, onClickListener);
			return this;
		}

		@Override
		public AlertBuilder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener)
		{
			builder.setNeutralButton(text, listener);
			return this;
		}

		@Override
		public AlertBuilder setOnCancelListener(DialogInterface.OnCancelListener listener)
		{
			builder.setOnCancelListener(listener);
			return this;
		}

		@Override
		public AlertBuilder setCanceledOnTouchOutside(boolean canceled)
		{
			// Only recorded here; it reaches the dialog in create(). A later setCancelable(false)
			// overrides a true value.
			canceledOnTouchOutside = canceled;
			return this;
		}

		@Override
		public AlertBuilder setAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener)
		{
			builder.setAdapter(adapter, listener);
			return this;
		}

		@Override
		public AlertBuilder setNeutralButton(int id, DialogInterface.OnClickListener listener)
		{
			builder.setNeutralButton(id, listener);
			return this;
		}

		@Override
		public AlertBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener)
		{
			builder.setPositiveButton(text, listener);
			return this;
		}

		@Override
		public AlertBuilder setMessage(int id)
		{
			builder.setMessage(id);
			return this;
		}

		@Override
		public AlertBuilder setMessage(CharSequence message)
		{
			builder.setMessage(message);
			return this;
		}

		@Override
		public AlertBuilder setCancelable(boolean cancelable)
		{
			builder.setCancelable(cancelable);
			// A non-cancelable dialog must not close on an outside touch, so the flag is forced
			// off. Calling setCanceledOnTouchOutside(true) after this turns it back on, so call
			// order matters.
			if (!cancelable)
				canceledOnTouchOutside = false;
			return this;
		}

		@Override
		public AlertBuilder setItems(CharSequence[] items, DialogInterface.OnClickListener listener)
		{
			builder.setItems(items, listener);
			return this;
		}

		@Override
		public AlertBuilder setOnDismissListener(DialogInterface.OnDismissListener listener)
		{
			// Kept rather than passed to the builder; create() sets it on each dialog.
			onDismissListener = listener;
			return this;
		}

		@Override
		public AlertBuilder setNegativeButton(int id, DialogInterface.OnClickListener listener)
		{
			builder.setNegativeButton(id, listener);
			return this;
		}

		@Override
		public AlertBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener)
		{
			builder.setNegativeButton(text, listener);
			return this;
		}

		@Override
		public AlertBuilder setView(View view)
		{
			builder.setView(view);
			return this;
		}
	}


	/**
	 * A resource id of 0 means no text. For example, titleId 0 with a valid messageId passes a
	 * null title and the message string.
	 */
	public static AlertDialog showResourceDialog(Context context, int titleId, int messageId) {
		return showMessageDialog(
				context,
				titleId == 0 ? null : context.getString(titleId),
				messageId == 0 ? null : context.getString(messageId));
	}


	public static AlertDialog showFailureDialog(Context context, int failureReason) {
		int titleId;
		int messageId;

		// Only codes 1, 2, 5, 6 and 7 have dialogs. Any other code shows nothing and returns null,
		// so callers must allow for a null result.
		switch (failureReason) {
			case 1:
				titleId = R.string.dialog_failure_no_connection_title;
				messageId = R.string.dialog_failure_no_connection_message;
				break;
			case 5:
				titleId = R.string.dialog_failure_server_maintenance_title;
				messageId = R.string.dialog_failure_server_maintenance_message;
				break;
			case 2:
				titleId = R.string.dialog_failure_must_update_title;
				messageId = R.string.dialog_failure_must_update_message;
				break;
			// Codes 6 and 7 share the generic unknown-failure texts.
			case 6:
			case 7:
				titleId = R.string.dialog_failure_unknown_title;
				messageId = R.string.dialog_failure_unknown_message;
				break;
			default:
				return null;
		}

		return showResourceDialog(context, titleId, messageId);
	}


	public static AlertDialog showConnectionFailureDialog(Context context, int failureReason) {
		int titleId;
		int messageId;

		// Unlike showFailureDialog, every code other than 1 falls back to the unknown-failure
		// texts, so this always shows a dialog.
		switch (failureReason) {

			case 1:
				titleId = R.string.dialog_failure_no_connection_title;
				messageId = R.string.dialog_failure_no_connection_message;
				break;
			default:
				titleId = R.string.dialog_failure_unknown_title;
				messageId = R.string.dialog_failure_unknown_message;
		}

		return showResourceDialog(context, titleId, messageId);
	}


	public static AlertDialog showUnknownFailureDialog(Context context) {
		// Code 6 selects the unknown-failure title and message in showFailureDialog.
		return showFailureDialog(context, 6);
	}

}
