/*
 * Contract for list rows: each returns the long id the adapter reports as its stable id.
 */
package app.ui;

public interface ListItem {
    long getItemId();
}
