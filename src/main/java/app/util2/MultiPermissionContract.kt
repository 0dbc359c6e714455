package app.util2

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Requests all the given [permissions]. When a synchronous result is available it is returned
 * right away; the result is true only if every one of the [permissions] is granted.
 */
class MultiPermissionContract(private val permissions: List<String>) : ActivityResultContract<Void?, Boolean>() {

  constructor(vararg permissions: String) : this(permissions.toList())

  private val contract = ActivityResultContracts.RequestMultiplePermissions()

  override fun createIntent(context: Context, input: Void?): Intent {
    return contract.createIntent(context, permissions.toTypedArray())
  }

  override fun getSynchronousResult(context: Context, input: Void?): ActivityResultContract.SynchronousResult<Boolean>? {
    // When the inner contract has no synchronous result, null is returned unchanged.
    val resultMap = contract.getSynchronousResult(context, permissions.toTypedArray())?.value ?: return null
    // A permission missing from the map counts as not granted. An empty permissions list yields
    // true.
    val allGranted = permissions.all { perm -> resultMap[perm] == true }
    return ActivityResultContract.SynchronousResult(allGranted)
  }

  override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
    val resultMap = contract.parseResult(resultCode, intent)
    // Same rule as the synchronous path: every permission must map to true.
    return permissions.all { perm -> resultMap[perm] == true  }
  }
}
