/*
 * Read-only contract for a card's id, title, body, date and status.
 */
package app.ui.carddetails

interface CardInfo {
    val id: String
    val title: String
    val body: String
    val date: String
    val status: String
}
