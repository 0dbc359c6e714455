/*
 * Read-only contract exposing a card's subtitle and description strings.
 */
package app.ui.carddetails

interface CardSubtitles {
    val subtitle: String
    val description: String
}
