package app.util2

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import java.util.Locale

class SmsSender {
    /**
     * Opens an SMS text message Intent with the given [body] pre-filled.
     * Returns false if no activity handles the intent.
     */
    fun sendSms(activity: Activity, body: String): Boolean {
        // Encoding the body keeps characters such as & or # from being read as URI syntax. No
        // recipient is set.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("sms:?body=" + Uri.encode(body)))

        return try {
            activity.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            // When no app can open the sms: URI, this logs and returns false instead of throwing.
            val msg = String.format(
                Locale.US, "No active found to handle sms intent. %s", intent
            )
            AppLogger.error(msg)
            false
        }
    }
}
