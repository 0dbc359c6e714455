/*
 * Lists the two message kinds, each carrying a lowercase wire name and a card name, fixed per
 * constant and read through the getters.
 */
package com.alviRel.haystack.model;

public enum MessageType {

    EXCHANGE("exchange", "ExchangeCard"),
    INVITE("invite", "Invite");

    private MessageType(String wireName, String cardName) {
        this.wireName = wireName;
        this.cardName = cardName;
    }

    public String getCardName() {
        return this.cardName;
    }

    public String getWireName() {
        return this.wireName;
    }

    private String wireName;
    private String cardName;
}
