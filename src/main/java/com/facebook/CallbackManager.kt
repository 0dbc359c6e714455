package com.facebook

import android.content.Intent
import com.facebook.internal.CallbackManagerImpl

/**
 * The CallbackManager interface defines a class that can handle activity results.
 */
interface CallbackManager {

  /**
   * Called when an activity is completed.
   *
   * @param requestCode the request code that was used to start the activity
   * @param resultCode  the result code returned from the activity
   * @param data        the data returned from the activity
   * @return true if the result has been handled
   */
  fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean

  /**
   * Bundles the three values passed to onActivityResult so a result can be held or passed as one
   * value; data may be null.
   */
  data class ActivityResultParameters(val requestCode: Int, val resultCode: Int, val data: Intent?)

  object Factory {

    /**
     * Creates a new instance of [CallbackManager].
     * @return New instance of [CallbackManager]
     */
    @JvmStatic
    fun create(): CallbackManager {
      // Each call constructs a new CallbackManagerImpl, which callers keep and forward their
      // results to.
      return CallbackManagerImpl()
    }
  }
}
