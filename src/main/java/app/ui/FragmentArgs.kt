package app.ui

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

// Stores a property's value in the fragment's arguments under the property's name.
object FragmentArgs {

    // Reads the value stored under the property's name; a missing key reads as null.
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    operator fun <T> getValue(thisRef: Fragment, property: KProperty<*>): T =
        thisRef.arguments?.get(property.name) as T

    operator fun <T : Any> setValue(thisRef: Fragment, property: KProperty<*>, value: T?) {

        // Creates and attaches an empty Bundle when the fragment has no arguments yet.
        val arguments = thisRef.arguments ?: (Bundle().also {
            thisRef.arguments = it
        })

        // A null value is stored under the key as null rather than removing the key.
        arguments.putAll(
            bundleOf(
                property.name to value
            )
        )
    }
}
