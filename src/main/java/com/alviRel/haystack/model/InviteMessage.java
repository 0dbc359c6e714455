/*
 * A user message carrying a set of invitee email addresses. The set is serialized as a JSON array,
 * shown as comma-joined text, and handed out as a copied set to multi-recipient handling.
 */
package com.alviRel.haystack.model;

import app.util2.CollectionUtils;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InviteMessage extends UserMessage implements MultiRecipientMessage {

    public static class Builder extends UserMessage.Builder<InviteMessage, InviteMessage.Builder> {

        private Set<String> recipientEmails;
        static Set getRecipientEmails(Builder builder) {
            return builder.recipientEmails;
        }

        public InviteMessage build() {
            return new InviteMessage(this);
        }

        @Override
        protected InviteMessage.Builder createSelf() {
            return this;
        }

        public InviteMessage.Builder setRecipientEmails(Set<String> emails) {
            recipientEmails = emails;
            return this;
        }
    }


    private Set<String> recipientEmails;

    public InviteMessage(InviteMessage.Builder builder) {
        super(builder);
        // Stores the builder's set itself, not a copy, so later changes to that set show in this
        // message. setRecipientEmails must have been given a non-null set before getRecipientSet
        // is called, because its HashSet copy rejects null.
        recipientEmails = InviteMessage.Builder.getRecipientEmails(builder);
    }

    @Override
    public JSONObject toJson() throws JSONException {
        return super.toJson()
                .put("recipientEmails", new JSONArray(recipientEmails));
    }

    @Override
    public MessageType getType() {
        return MessageType.INVITE;
    }

    @Override
    public String getText() {
        // The join order follows the set's iteration order.
        return CollectionUtils.join(recipientEmails, ",");
    }

    @Override
    public Set<String> getRecipientSet() {
        return new HashSet<>(recipientEmails);
    }
}
