/*
 * Checked ClientException raised here when a JSON request body cannot be built; the constructors
 * pass message and cause straight to the parent.
 */
package com.alviRel.haystack.communication;

public class EncodingException extends ClientException {
	public EncodingException(String detailMessage) {
		super(detailMessage);
	}

	public EncodingException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public EncodingException(Throwable throwable) {
		super(throwable);
	}
}
