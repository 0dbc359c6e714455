/*
 * Maps Android ContactsContract phone type codes to vCard TEL type parameters, writing combined
 * types such as work mobile as two semicolon-joined parameters. Unlisted codes and null return
 * null, and callers then leave the type off.
 */
package com.alviRel.haystack.ui.contactInsert

import android.provider.ContactsContract.CommonDataKinds.Phone

object PhoneTypesToVCardTypes {

    private val phoneTypeLabels: Map<Int, String> = mapOf(
            Pair(Phone.TYPE_HOME, "HOME"),
            Pair(Phone.TYPE_WORK, "WORK"),
            Pair(Phone.TYPE_MOBILE, "CELL"),
            Pair(Phone.TYPE_WORK_MOBILE, "WORK;CELL"),
            Pair(Phone.TYPE_FAX_WORK, "WORK;FAX"),
            Pair(Phone.TYPE_FAX_HOME, "HOME;FAX"),
            Pair(Phone.TYPE_OTHER_FAX, "FAX"),
            Pair(Phone.TYPE_PAGER, "PAGER"),
            Pair(Phone.TYPE_WORK_PAGER, "WORK;PAGER"),
            Pair(Phone.TYPE_ISDN, "ISDN"),
            Pair(Phone.TYPE_CAR, "CAR"),
            Pair(Phone.TYPE_MMS, "MSG")
    )

    fun getVCardType(contactsPhoneType: Int?): String? = phoneTypeLabels[contactsPhoneType]
}
