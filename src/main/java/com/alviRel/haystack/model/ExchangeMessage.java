/*
 * A user message that carries a scanned item hash and the context in which the exchange happened.
 * The context travels two ways: toJson writes its label, and getRecipients appends an
 * exchangeContext=label entry that applyRecipients parses back. A missing context always reads as
 * UNKNOWN through getExchangeContext, and getText returns the hash.
 */
package com.alviRel.haystack.model;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeMessage extends UserMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    public static class Builder extends UserMessage.Builder<ExchangeMessage, Builder> {

        private String scannedItemHash = null;
        static String getScannedItemHash(Builder builder) {
            return builder.scannedItemHash;
        }

        private ExchangeMessage.ExchangeContext exchangeContext = null;
        static ExchangeContext getExchangeContext(Builder builder) {
            return builder.exchangeContext;
        }

        @Override
        protected Builder createSelf() {
            return this;
        }

        public ExchangeMessage build() {
            return new ExchangeMessage(this);
        }

        public Builder setScannedItemHash(String hash) {
            scannedItemHash = hash;
            return this;
        }

        public Builder setExchangeContext(ExchangeMessage.ExchangeContext context) {
            exchangeContext = context;
            return this;
        }
    }

    public enum ExchangeContext {
        UNKNOWN("Unknown"),
        ANONYMOUS("Anonymous"),
        LINK("Link"),
        OCR("OCR"),
        CONTACTS_LIST("ContactsList");

        private String label;

        ExchangeContext(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }

        /**
         * Linear search by exact, case-sensitive label. Null or unknown labels give UNKNOWN, so
         * parsing never throws.
         */
        private static ExchangeContext fromLabel(String label) {
            for (ExchangeContext context : values()) {
                if (context.getLabel().equals(label)) {
                    return context;
                }
            }
            return UNKNOWN;
        }

        static ExchangeContext parse(String label) {
            return fromLabel(label);
        }
    }

    protected ExchangeMessage.ExchangeContext exchangeContext;

    public ExchangeMessage(ExchangeMessage.Builder builder) {
        super(builder);
        scannedItemHash = ExchangeMessage.Builder.getScannedItemHash(builder);
        // When the builder has no context, the field is left as it stands after super(builder). If
        // nothing set it, it stays null and getExchangeContext reports UNKNOWN.
        exchangeContext = ExchangeMessage.Builder.getExchangeContext(builder) == null ?
                exchangeContext : ExchangeMessage.Builder.getExchangeContext(builder);
    }

    protected String scannedItemHash;

    /**
     * A null hash is written as JSONObject.NULL so the key is kept, because put with a plain null
     * removes the key.
     */
    @Override
    public JSONObject toJson() throws JSONException {
        return super.toJson()
                .put("scannedItemHash", scannedItemHash == null ? JSONObject.NULL : scannedItemHash)
                .put("exchangeContext", getExchangeContext().getLabel());
    }

    @Override
    protected void applyRecipients(List<String> recipients) {
        super.applyRecipients(recipients);
        // Any entry starting with the prefix is parsed, so exchangeContext=OCR gives OCR and an
        // unrecognised label gives UNKNOWN. With several such entries the last one wins.
        for (String recipient : recipients) {
            if (recipient.startsWith("exchangeContext")) {
                // skip the "exchangeContext=" prefix
                exchangeContext = ExchangeContext.parse(recipient.substring(
                        "exchangeContext".length() + 1));
            }
        }
    }

    @Override
    public List<String> getRecipients() {
        // Adds to the list super returns and hands it back. The entry uses the same prefix and =
        // separator that applyRecipients strips.
        List<String> recipients = super.getRecipients();
        recipients.add("exchangeContext=" + getExchangeContext().getLabel());
        return recipients;
    }

    @Override
    public MessageType getType() {
        return MessageType.EXCHANGE;
    }

    public ExchangeMessage.ExchangeContext getExchangeContext() {
        return exchangeContext == null ? ExchangeContext.UNKNOWN : exchangeContext;
    }

    @Override
    public String getText() {
        return this.scannedItemHash;
    }
}
