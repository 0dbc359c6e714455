package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.viewmodel2.ViewModelProviderSupport
import app.viewmodel2.canonicalName
import kotlin.reflect.KClass

/**
 * A builder class to create [ViewModelProvider.Factory].
 *
 * You can add initializers, which is represented by [InitializerEntry], to the builder through [addInitializer], and
 * create the [ViewModelProvider.Factory] by calling [build].
 *
 * @see [ViewModelFactory]
 * @see [InitializerEntry]
 */
public class ViewModelInitializerBuilder {

  /**
   * Keyed by class so a duplicate can be detected. The linked map keeps the order initializers
   * were added in when they are handed to the factory.
   */
  private val initializers = linkedMapOf<KClass<*>, InitializerEntry<*>>()

  /**
   * Add the [initializer] for the corresponding class [clazz].
   *
   * @param clazz The target class of the `initializer` to be added.
   * @param initializer The creator of the [clazz] with certain [CreationExtras].
   *
   * @throws IllegalArgumentException If [clazz] has already been added.
   */
  public fun <T : ViewModel> addInitializer(clazz: KClass<T>, initializer: (CreationExtras) -> T) {
    // A second initializer for the same class fails here instead of silently replacing the first.
    require(!initializers.containsKey(clazz)) {
      "A `initializer` with the same `clazz` has already been added: ${clazz.canonicalName}."
    }
    @Suppress("UNCHECKED_CAST")
    initializers[clazz] = InitializerEntry(clazz, initializer)
  }

  /**
   * Build the [ViewModelProvider.Factory] that creates the target [ViewModel]s with the added initializers.
   *
   * @return [ViewModelProvider.Factory] with provided [initializers].
   */
  public fun build(): ViewModelProvider.Factory =
    ViewModelProviderSupport.createInitializerFactory(initializers.values)
}
