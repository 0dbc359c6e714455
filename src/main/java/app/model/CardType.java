/*
 * Lists the card kinds, each pairing a path value with an action name.
 */
package app.model;

public enum CardType {
    EXCHANGE("exchange", "ExchangeCard");
    
    private final String className;
    private final String key;

    /**
     * The key comes first and the class name second.
     */
    CardType(String key, String className) {
        this.key = key;
        this.className = className;
    }

    public String getActionName() {
        return this.className;
    }

    public String getPath() {
        return this.key;
    }
}
