/*
 * Contract for a serializable user message: its type, sender, text, recipients, shared item id,
 * and a JSON form.
 */
package com.alviRel.haystack.model;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public interface Message extends Serializable {

    MessageType getType();
    Long getSenderId();
    String getMessage();
    List<String> getRecipients();
    Long getSharedItemId();

    JSONObject toJson() throws JSONException;

    String getText();
}
