@file:JvmName("Messages")

package app.scheduler

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast

/**
 * Shows a short message as a toast; posted to the main thread, so jobs may call it too.
 */
fun showMessage(message: String, context: Context) {
    // Toasts need a looper thread. Posting to the main looper lets background jobs call this.
    Handler(Looper.getMainLooper()).post {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
