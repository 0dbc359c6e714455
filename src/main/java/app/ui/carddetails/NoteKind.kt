/*
 * ItemKind subtype with a type value of 3, written as 2 + 1.
 */
package app.ui.carddetails

class NoteKind : ItemKind(2 + 1)
