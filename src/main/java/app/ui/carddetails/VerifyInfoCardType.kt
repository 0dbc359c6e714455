/*
 * Passes 1 to ItemKind's constructor and declares no members.
 */
package app.ui.carddetails

class VerifyInfoCardType : ItemKind(1)
