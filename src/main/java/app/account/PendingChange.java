/*
 * Holds a string value with a change kind that starts as Insert; toString returns the raw value so
 * it can be shown directly as text.
 */
package app.account;

public class PendingChange {
    public ChangeType changeType = ChangeType.Insert;
    public String value;

    public enum ChangeType {
        Insert,
        Other
    }

    public PendingChange(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }
}
