/*
 * Adapts a Play services Task into an RxJava Single through RxSingleHandler.
 */
package com.alviRel.haystack.utils

import com.google.android.gms.tasks.Task
import rx.Single

fun <T> Task<T>.toSingle(): Single<T> = Single.create { RxSingleHandler.subscribe(it, this) }
