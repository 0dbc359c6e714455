/*
 * Translates a ContactsContract phone type constant into the vCard TEL parameter text. Both the
 * Intent extras path and the DATA row path look types up here.
 */
package app.vcard

import android.provider.ContactsContract

internal object PhoneTypes {
    /**
     * The map is keyed by Int? so that a missing TYPE column can be looked up directly. Null and
     * any unlisted type, such as TYPE_OTHER, return null. Some labels carry two parameters joined
     * by a semicolon, for example "WORK;FAX".
     */
    private val typeLabels: Map<Int?, String> =
        mapOf(
            ContactsContract.CommonDataKinds.Phone.TYPE_HOME to "HOME",
            ContactsContract.CommonDataKinds.Phone.TYPE_WORK to "WORK",
            ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE to "CELL",
            ContactsContract.CommonDataKinds.Phone.TYPE_WORK_MOBILE to "WORK;CELL",
            ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK to "WORK;FAX",
            ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME to "HOME;FAX",
            ContactsContract.CommonDataKinds.Phone.TYPE_OTHER_FAX to "FAX",
            ContactsContract.CommonDataKinds.Phone.TYPE_PAGER to "PAGER",
            ContactsContract.CommonDataKinds.Phone.TYPE_WORK_PAGER to "WORK;PAGER",
            ContactsContract.CommonDataKinds.Phone.TYPE_ISDN to "ISDN",
            ContactsContract.CommonDataKinds.Phone.TYPE_CAR to "CAR",
            ContactsContract.CommonDataKinds.Phone.TYPE_MMS to "MSG",
        )

    internal fun labelFor(contactsPhoneType: Int?): String? = typeLabels[contactsPhoneType]
}
