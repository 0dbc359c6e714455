/*
 * Wraps request payloads in the server's action envelope, an object with an Action name and
 * optional BodyDetails. It also turns URL strings into URL objects without checked exceptions.
 */
package com.alviRel.haystack.communication;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.exceptions.Exceptions;

public class CommunicationUtils {

	/**
	 * JSON failures are rethrown as EncodingException carrying the action name, so callers handle
	 * one checked type.
	 */
	static JSONObject newActionObject(String actionName) throws EncodingException {
		JSONObject action = new JSONObject();
		try {
			action.put("Action", actionName);
		} catch (JSONException e) {
			throw new EncodingException("Action name: " + actionName, e);
		}
		return action;
	}

	/**
	 * Array variant of actionWithBody; a null array leaves BodyDetails out rather than writing an
	 * empty one.
	 */
	static JSONObject actionWithBodyArray(String actionName, JSONArray bodyDetails) throws EncodingException {
		JSONObject action = newActionObject(actionName);
		if (bodyDetails != null) {
			try {
				action.put("BodyDetails", bodyDetails);
			} catch (JSONException e) {
				throw new EncodingException("Action name: " + actionName, e);
			}
		}
		return action;
	}

	/**
	 * HaystackAuthClient uses this for its request bodies; a null body yields an envelope holding
	 * only the Action key.
	 */
	public static JSONObject actionWithBody(String actionName, JSONObject bodyDetails) throws EncodingException {
		JSONObject action = newActionObject(actionName);
		if (bodyDetails != null) {
			try {
				action.put("BodyDetails", bodyDetails);
			} catch (JSONException e) {
				throw new EncodingException("Action name: " + actionName, e);
			}
		}
		return action;
	}

	/**
	 * A malformed string surfaces as an unchecked exception from Exceptions.propagate instead of
	 * MalformedURLException.
	 */
	public static URL toUrl(String str) {
		try {
			return new URL(str);
		} catch (MalformedURLException e) {
			// always throws
			Exceptions.propagate(e);
			// Never reached; it only tells the compiler the catch branch cannot fall through
			// without a return value.
			throw null;
		}
	}
}
