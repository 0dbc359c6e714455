package com.alviRel.haystack.activities.scan

import androidx.lifecycle.e0_2

interface ScanViewModelProvider {
  companion object {
    /**
     * The view model is built by the factory from the fragment's input.
     */
    fun createViewModel(fragment: ScanningFragment, factory: ScanningViewModel.Factory): e0_2 {
      return factory.create(fragment.input)
    }
  }
}
