/*
 * Extension functions that read one value of the current cursor row by column name, throwing
 * IllegalArgumentException through getColumnIndexOrThrow when the name is absent; booleans are
 * integers compared with zero.
 */
package app.storage

import android.database.Cursor

fun Cursor.getBooleanValue(columnName: String): Boolean = getBooleanColumn(columnName)
fun Cursor.getIntValue(columnName: String): Int = getIntColumn(columnName)
fun Cursor.getLongValue(columnName: String): Long = getLongColumn(columnName)
fun Cursor.getStringValue(columnName: String): String? = getStringColumn(columnName)

fun Cursor.getBooleanColumn(columnName: String): Boolean {
    return getIntColumn(columnName) != 0
}

fun Cursor.getIntColumn(columnName: String): Int {
    return getInt(getColumnIndexOrThrow(columnName))
}

fun Cursor.getLongColumn(columnName: String): Long {
    return getLong(getColumnIndexOrThrow(columnName))
}

fun Cursor.getStringColumn(columnName: String): String? {
    val columnIndex = getColumnIndexOrThrow(columnName)
    // Checks isNull first, so a NULL column yields null.
    return if (isNull(columnIndex)) {
        null
    } else {
        getString(columnIndex)
    }
}
