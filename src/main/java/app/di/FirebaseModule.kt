/*
 * Provides Firebase objects. These are the default app, and a second app named "forUserManager"
 * initialised with options read from resources. There are also auth instances for any app, with or
 * without a state-logging listener, and the messaging singleton. The two auth providers differ
 * only in whether that listener is attached.
 */
package app.di

import android.app.Application
import app.util2.AppLogger
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.messaging.FirebaseMessaging

class FirebaseModule {
    fun provideDefaultFirebaseApp(): FirebaseApp {
        return FirebaseApp.getInstance()
    }

    fun initFirebaseApp(application: Application, options: FirebaseOptions): FirebaseApp {
        // Initialising a FirebaseApp under a name that is already in use throws
        // IllegalStateException, so this must run only once per process.
        return FirebaseApp.initializeApp(application, options, "forUserManager")
    }

    fun provideFirebaseAuthWithListener(firebaseApp: FirebaseApp): FirebaseAuth {
        return FirebaseAuth.getInstance(firebaseApp).apply {
            // The listener stays attached to this FirebaseAuth instance and runs on every sign-in
            // and sign-out.
            addAuthStateListener { firebaseAuth -> logAuthState(firebaseAuth) }
        }
    }

    fun provideFirebaseAuth(firebaseApp: FirebaseApp): FirebaseAuth {
        return FirebaseAuth.getInstance(firebaseApp)
    }

    fun provideFirebaseMessaging(): FirebaseMessaging = FirebaseMessaging.getInstance()

    /**
     * fromResource returns null when the Firebase resource values are missing, and the !! turns
     * that into a NullPointerException.
     */
    fun provideFirebaseOptions(application: Application): FirebaseOptions = FirebaseOptions.fromResource(application)!!

    private fun logAuthState(firebaseAuth: FirebaseAuth) {
        val user = firebaseAuth.currentUser
        if (user != null) {
            // The signed-in user's email is written to the debug log.
            AppLogger.debug("user signed in: ${user.email}")
        } else {
            AppLogger.debug("user signed out")
        }
    }
}
