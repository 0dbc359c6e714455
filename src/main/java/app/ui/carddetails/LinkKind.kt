/*
 * ItemKind subtype with a fixed type value of 4.
 */
package app.ui.carddetails

class LinkKind : ItemKind(4)
