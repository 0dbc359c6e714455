/*
 * Provides Firebase objects: the default app, options read from the app's resources, a second app
 * named forUserManager built from those options, and auth instances bound to a given app, one of
 * which logs sign-in and sign-out.
 */
package com.alviRel.haystack.di

import android.app.Application
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.auth.FirebaseAuth
import com.alviRel.haystack.utils.Logger

class FirebaseModule {

    fun provideDefaultFirebaseApp(): FirebaseApp = FirebaseApp.getInstance()

    fun provideFirebaseOptions(application: Application) = FirebaseOptions.fromResource(application)!!

    /**
     * Firebase rejects a second app with the same name, so this must run only once per process.
     */
    fun initUserManagerApp(application: Application, options: FirebaseOptions): FirebaseApp =
        FirebaseApp.initializeApp(application, options, "forUserManager")

    fun provideFirebaseAuth(firebaseApp: FirebaseApp): FirebaseAuth {
        return FirebaseAuth.getInstance(firebaseApp)
    }

    fun provideAuthWithListener(firebaseApp: FirebaseApp): FirebaseAuth {
        val result = FirebaseAuth.getInstance(firebaseApp)
        result.addAuthStateListener { firebaseAuth -> logAuthState(firebaseAuth) }
        return result
    }


    private fun logAuthState(auth: FirebaseAuth) {
        val user = auth.currentUser
        if (user != null) {
            Logger.debug("user signed in: " + user.email)
        } else {
            Logger.debug("user signed out")
        }
    }
}
