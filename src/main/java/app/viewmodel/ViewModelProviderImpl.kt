/*
 * Reuses the ViewModel stored under the key when it is an instance of the requested class.
 * Otherwise it builds a new one through the factory, using the extras plus the key, and stores it
 * under that key.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.viewmodel2.ViewModelProviderSupport
import kotlin.reflect.KClass

public class ViewModelProviderImpl(
  private val store: ViewModelStore,
  private val factory: ViewModelProvider.Factory,
  private val extras: CreationExtras,
) {

  public fun <T : ViewModel> getViewModel(
    modelClass: KClass<T>,
    key: String = ViewModelProviderSupport.getDefaultKey(modelClass),
  ): T {
    val viewModel = store[key]
    // A missing entry or one of a different type fails this check, so a new instance is built and
    // replaces it in the store.
    if (modelClass.isInstance(viewModel)) {
      if (factory is ViewModelProvider.OnRequeryFactory) {
        factory.onRequery(viewModel!!)
      }
      @Suppress("UNCHECKED_CAST")
      return viewModel as T
    } else {
      // The extras are copied so that each request can add its key without changing the shared
      // extras.
      val extras = MutableCreationExtras(extras)
      extras[ViewModelProviderSupport.ViewModelKey.VIEW_MODEL_KEY] = key
      val newViewModel = ViewModelCreator.createViewModel(factory, modelClass, extras)
      store.put(key, newViewModel)
      return newViewModel
    }
  }
}
