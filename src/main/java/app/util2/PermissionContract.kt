package app.util2

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Requests the given [permission]. The result is a pair of whether the permission was granted
 * and the permission itself; when a synchronous result is available it is returned right away.
 */
class PermissionContract(private val permission: String) : ActivityResultContract<Void?, Pair<Boolean, String>>() {

  private val contract = ActivityResultContracts.RequestPermission()

  override fun createIntent(context: Context, input: Void?): Intent {
    return contract.createIntent(context, permission)
  }

  override fun getSynchronousResult(context: Context, input: Void?): ActivityResultContract.SynchronousResult<Pair<Boolean, String>>? {
    // Null is passed on unchanged when no synchronous result is available.
    val result = contract.getSynchronousResult(context, permission) ?: return null
    // The permission is paired with the result on both the synchronous and the parsed path, so
    // every result names its permission.
    return ActivityResultContract.SynchronousResult(result.value to permission)
  }

  override fun parseResult(resultCode: Int, intent: Intent?): Pair<Boolean, String> {
    return contract.parseResult(resultCode, intent) to permission
  }
}
