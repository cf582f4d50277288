/*
 * Foreground service whose onCreate creates the notification channel, then calls startForeground
 * with getNotification's notification under NOTIFICATION_ID.
 */
package uts.sdk.modules.hrKeepAlive

import android.app.Service
import android.content.Intent
import android.os.IBinder

class ForegroundCoreService : Service() {
	override fun onCreate() {
		super.onCreate()
		createNotificationChannel(this)
		startForeground(NOTIFICATION_ID.toInt(), getNotification(this))
	}

	override fun onBind(intent: Intent?): IBinder? = null
}
