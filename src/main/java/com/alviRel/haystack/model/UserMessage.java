/*
 * Abstract base for messages made from a self-typed builder. The constructor copies the sender id,
 * shared item id and user input from the builder, and passes any recipients to applyRecipients,
 * which does nothing here. toJson writes only the shared item id and the input, and getRecipients
 * returns an empty list.
 */
package com.alviRel.haystack.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class UserMessage implements Message {

    protected Long senderId;
    protected String userInput;
    protected Long sharedItemId;


    public UserMessage(Builder<?, ?> builder) {
        this.senderId = builder.senderId;
        this.sharedItemId = builder.sharedItemId;
        this.userInput = builder.userInput;

        // applyRecipients runs inside this constructor, so an override runs before the subclass's
        // own field initialisers and constructor body.
        if (null != builder.recipients) {
            applyRecipients(builder.recipients);
        }
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // Null values are written as JSONObject.NULL, so the key stays present instead of being
        // dropped by put.
        json.put("sharedItemId", sharedItemId == null? JSONObject.NULL: sharedItemId);
        json.put("userInput", userInput == null? JSONObject.NULL: userInput);
        return json;
    }

    abstract public static class Builder<T extends UserMessage, S extends Builder<T,S>> {
        private Long senderId = null;
        private String userInput = null;
        private Long sharedItemId = null;
        private List<String> recipients = null;
        /**
         * createSelf runs from this field initialiser, during Builder construction and before any
         * subclass builder fields are set. Every setter returns what it gave.
         */
        private S self = createSelf();

        protected abstract S createSelf();

        public S setSenderId(Long senderId) {
            this.senderId = senderId;
            return self;
        }

        public S setUserInput(String userInput) {
            this.userInput = userInput;
            return self;
        }

        public S setSharedItemId(Long sharedItemId) {
            this.sharedItemId = sharedItemId;
            return self;
        }

        public S setRecipients(List<String> recipients) {
            this.recipients = recipients;
            return self;
        }
    }

    protected void applyRecipients(List<String> strings) {}

    @Override
    public Long getSenderId() {
        return senderId;
    }

    @Override
    public String getMessage() {
        return userInput;
    }

    @Override
    public List<String> getRecipients() {
        // Returns a new empty list on every call, whatever recipients the builder held.
        return new ArrayList<>();
    }

    @Override
    public Long getSharedItemId() {
        return sharedItemId;
    }
}
