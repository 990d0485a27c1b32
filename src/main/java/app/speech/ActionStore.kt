/*
 * Signals an action to the user and records it. The constructor sets up the notification manager,
 * a high-importance channel on Android O and later, a TextSpeaker and a time formatter. alert then
 * plays a sound, vibrates and posts a notification, each only when its preference is on (each
 * defaults to on), and one second later passes the action to TimeAnnouncer with this store. add
 * appends an action to the stored action stream through ActionRepository.
 */
package app.speech

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.RingtoneManager
import android.net.Uri
import android.os.VibrationEffect
import android.os.Vibrator

import androidx.core.app.NotificationCompat

import app.action.data.ActionRepository
import app.action.data.DateFormats
import app.action.model.Action
import app.prefs.PreferenceUtils

import com.taldezo.deskfit.DeskFitActivity
import com.taldezo.deskfit.R
import com.taldezo.deskfit.feature.settings.SettingsFragment

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.joda.time.format.DateTimeFormatter

import java.util.concurrent.TimeUnit

class ActionStore(context: Context) {

    val context: Context
    var notificationManager: NotificationManager?
    val scrollListener: TextSpeaker
    /**
     * Chosen once here from the 24-hour setting, so a later change of that setting does not reach
     * an existing instance.
     */
    val preferences: DateTimeFormatter

    init {
        this.context = context
        notificationManager = this.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            notificationManager = this.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val channel = NotificationChannel("deskfit_notification_channel", "DeskFit",
                    NotificationManager.IMPORTANCE_HIGH)
            channel.enableLights(true)
            channel.lightColor = Color.BLUE
            // The channel has no vibration or sound of its own; alert produces both itself, each
            // gated by its own preference.
            channel.enableVibration(false)
            channel.setSound(null, null)
            channel.description = "DeskFit"
            notificationManager?.createNotificationChannel(channel)
        }
        scrollListener = TextSpeaker(this.context)

        preferences = if (SettingsFragment.is24HourTimeFormat()) DateFormats.time24 else DateFormats.timeAmPm
    }

    fun alert(action: Action) {
        if (PreferenceUtils.getBoolean("PREF_KEY_SOUND_ON", true)) {
            val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION).toString()
            // With no stored choice this falls back to the device's default notification sound
            // URI.
            val soundUri = Uri.parse(PreferenceUtils.getSharedPreferences()
                    .getString("PREF_KEY_CURRENT_NOTIFICATION_SOUND", defaultSoundUri))
            // An empty stored sound is "Silent" from the picker.
            if (soundUri.toString().isNotEmpty()) {
                val notificationSound = RingtoneManager.getRingtone(context, soundUri)

                notificationSound.play()
            }
        }

        if (PreferenceUtils.getBoolean("PREF_KEY_VIBRATE_ON", true)) {
            // One second, as 1000 ms, used by both the VibrationEffect path and the older
            // vibrate(long) call.
            val vibrationTime = TimeUnit.SECONDS.toMillis(1)
            val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(vibrationTime, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                vibrator.vibrate(vibrationTime)
            }
        }

        if (PreferenceUtils.getBoolean("PREF_KEY_NOTIFICATIONS_ON", true)) {
            val intent = Intent(context, DeskFitActivity::class.java)
            // FLAG_UPDATE_CURRENT keeps one PendingIntent for request code 1301 and updates it in
            // place instead of creating another.
            val pendingIntent = PendingIntent.getActivity(context,
                    1301, intent, PendingIntent.FLAG_UPDATE_CURRENT)

            val notification = NotificationCompat.Builder(context, "deskfit_notification_channel")
                    .setAutoCancel(true)
                    .setSmallIcon(R.drawable.ic_marker_active)
                    .setContentTitle(action.displayText())
                    .setContentIntent(pendingIntent)

            // The fixed id 1301 means each alert replaces the previous notification instead of
            // adding a second one.
            notificationManager?.notify(1301, notification.build())
        }

        // The announcement runs one second after the sound, vibration and notification above; an
        // error in the stream goes to ErrorLogger rather than being thrown from subscribe.
        Observable.just(action)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .delay(1, TimeUnit.SECONDS)
                .subscribe({
                    TimeAnnouncer<Action>(this).accept(it)
                },
                        {
                            e -> ErrorLogger<Throwable>(this).accept(e)
                        })
    }

    /**
     * Adds the action to the action stream.
     */
    fun add(action: Action) {
        // use closes the repository when the block ends, also if the insert throws. The stream is
        // fetched or created first, and the action is added inside insertWithCallback's block.
        ActionRepository().use { repository ->
            val actionStream = repository.orCreateActionStream
            repository.insertWithCallback(actionStream) {
                actionStream.actions.add(action)
            }
        }
    }
}
