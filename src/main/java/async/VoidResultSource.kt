/*
 * Exposes two Play services Void tasks, firstResult and secondResult, for callers to observe.
 */
package async

import com.google.android.gms.tasks.Task

interface VoidResultSource {
    val firstResult: Task<Void>

    val secondResult: Task<Void>

}
