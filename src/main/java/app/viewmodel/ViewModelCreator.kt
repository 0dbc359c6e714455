package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

public object ViewModelCreator {

  // Falls back to the Class-based create overloads for factories that don't implement the KClass one.
  public fun <VM : ViewModel> createViewModel(
    factory: ViewModelProvider.Factory,
    modelClass: KClass<VM>,
    extras: CreationExtras,
  ): VM {
    // An AbstractMethodError means the factory lacks that overload. The order tried is KClass with
    // extras, then Class with extras, then Class alone.
    return try {
      factory.create(modelClass, extras)
    } catch (error: AbstractMethodError) {
      val viewModel = try {
        factory.create(modelClass.java, extras)
      } catch (fallbackError: AbstractMethodError) {
        factory.create(modelClass.java)
      }
      @Suppress("UNCHECKED_CAST")
      viewModel as VM
    }
  }
}
