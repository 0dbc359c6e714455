package app.util2

import android.content.Context
import android.content.Intent

/**
 * Requests the given [permission]. The result is a pair of whether the permission was granted
 * and the permission itself; when a synchronous result is available it is returned right away.
 */
class PermissionContract(private val permission: String) : g.a_2<Void?, Pair<Boolean, String>>() {

  private val contract = g.f_2()

  override fun createIntent(context: Context, input: Void?): Intent {
    return contract.createIntent(context, permission)
  }

  override fun getSynchronousResult(context: Context, input: Void?): g.a_2.a_3<Pair<Boolean, String>>? {
    // Null is passed on unchanged when no synchronous result is available.
    val result = contract.getSynchronousResult(context, permission) ?: return null
    // The permission is paired with the result on both the synchronous and the parsed path, so
    // every result names its permission.
    return g.a_2.a_3(result.a() to permission)
  }

  override fun parseResult(resultCode: Int, intent: Intent?): Pair<Boolean, String> {
    return contract.parseResult(resultCode, intent) to permission
  }
}
