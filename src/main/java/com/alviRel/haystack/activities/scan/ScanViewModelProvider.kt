/*
 * Builds the scanning view model by passing the fragment's input to the given factory.
 */
package com.alviRel.haystack.activities.scan

import androidx.lifecycle.ViewModel

interface ScanViewModelProvider {
  companion object {
    fun createViewModel(fragment: ScanningFragment, factory: ScanningViewModel.Factory): ViewModel {
      return factory.create(fragment.input)
    }
  }
}
