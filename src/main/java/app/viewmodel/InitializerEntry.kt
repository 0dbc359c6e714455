/*
 * Pairs a ViewModel class with the function that builds it.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import kotlin.reflect.KClass

public class InitializerEntry<T : ViewModel>(
  public val clazz: KClass<T>,
  public val initializer: (CreationExtras) -> T,
)
