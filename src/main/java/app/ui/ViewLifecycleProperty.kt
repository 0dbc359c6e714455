package app.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Creates a property bound to the lifecycle of a [Fragment]'s view, i.e. the value of the property is only stored
 * after the fragment's view has been created, and the value is cleaned up when the view is destroyed.
 */
fun <T : Any> Fragment.viewLifecycleProperty(): ReadWriteProperty<Fragment, T> = object : ReadWriteProperty<Fragment, T>, DefaultLifecycleObserver {

    // Null means no view is alive; reading it then throws IllegalStateException.
    private var cachedValue: T? = null

    override fun getValue(
        thisRef: Fragment,
        property: KProperty<*>
    ): T {

        val value = cachedValue

        checkNotNull(value) {
            "${property.name} accessed outside of view lifecycle"
        }

        return value
    }

    override fun setValue(
        thisRef: Fragment,
        property: KProperty<*>,
        value: T
    ) {

        cachedValue = value
        // viewLifecycleOwner throws when there is no view, so the value must be set while the view
        // exists. Each new view has its own lifecycle, so the observer is registered with it
        // again.
        this@viewLifecycleProperty.viewLifecycleOwner.lifecycle.addObserver(this)
    }

    // Drops the value when the view is destroyed, so the old view is not kept alive through this
    // property.
    override fun onDestroy(owner: LifecycleOwner) {
        this@viewLifecycleProperty.viewLifecycleOwner.lifecycle.removeObserver(this)
        cachedValue = null
    }
}
