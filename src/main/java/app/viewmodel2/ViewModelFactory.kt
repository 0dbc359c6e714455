/*
 * Serves as one shared factory. Its create converts the requested Kotlin class to a Java class for
 * ViewModelCreator and ignores the creation extras.
 */
package app.viewmodel2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.java
import kotlin.reflect.KClass

/**
 * [ViewModelProvider.Factory] that creates [ViewModel]s through [ViewModelCreator].
 */
object ViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(
        modelClass: KClass<T>,
        extras: CreationExtras
    ): T = ViewModelCreator.create(modelClass.java)
}
