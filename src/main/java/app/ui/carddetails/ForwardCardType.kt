/*
 * Passes 5 to ItemKind's constructor and declares no members.
 */
package app.ui.carddetails

class ForwardCardType : ItemKind(5)
