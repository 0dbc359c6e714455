/*
 * A factory backed by a fixed set of initializers. Only the overload taking a Class and extras
 * does its own work: it passes the Kotlin class, the extras and every initializer to
 * ViewModelProviderSupport.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.viewmodel2.ViewModelProviderSupport
import kotlin.reflect.KClass

public class ViewModelFactory(private vararg val initializers: InitializerEntry<*>) :
    ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return super.create(modelClass)
    }

    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T {
        return super.create(modelClass, extras)
    }

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // The spread operator passes the stored array back as varargs, one argument per entry.
        return ViewModelProviderSupport.create(modelClass.kotlin, extras, *initializers)
    }
}
