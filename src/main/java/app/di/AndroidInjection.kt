/*
 * Looks up the Dagger HasAndroidInjector responsible for an object and has it inject that object's
 * fields. Workers pass their application context. inject tries the given context first and then
 * its application context, and throws if neither implements HasAndroidInjector.
 */
package app.di

import android.content.Context
import androidx.work.ListenableWorker
import dagger.android.HasAndroidInjector

object AndroidInjection {
   fun injectWorker(worker: ListenableWorker) {
       val context = worker.applicationContext
       inject(worker, context)
   }
    private fun injectFromAndroidInjector(`object`: Any, androidInjector: HasAndroidInjector) {
        // If androidInjector() returns null, this throws a NullPointerException that names the
        // injector's class, rather than failing later inside inject.
        val androidInjectorInstance = androidInjector.androidInjector()
            ?: throw NullPointerException(
                "%s.androidInjector() returned null".format(androidInjector::class, ),
            )
        androidInjectorInstance.inject(`object`)
    }
    fun inject(target: Any, context: Context) {
        // For example, an Activity that does not implement the interface falls back to its
        // Application. If that does not implement it either, the RuntimeException names the
        // original context's class.
        var hasAndroidInjector: HasAndroidInjector? = context as? HasAndroidInjector
        if (hasAndroidInjector == null) {
            val applicationContext = context.applicationContext
            if (applicationContext is HasAndroidInjector) {
                hasAndroidInjector = applicationContext
            }
            if (hasAndroidInjector == null) {
                throw RuntimeException(
                    "%s does not implement %s".format(context::class, HasAndroidInjector::class)
                )
            }
        }
        injectFromAndroidInjector(target, hasAndroidInjector)
    }
}
