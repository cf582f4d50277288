// Plays the uni-app runtime under Robolectric and calls the plugin as a page would: mvn -q test -Pexample
import android.app.Activity
import android.app.Notification
import android.os.PowerManager
import io.dcloud.uts.UTSAndroid
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import uts.sdk.modules.hrKeepAlive.*

@RunWith(RobolectricTestRunner::class)
class KeepAliveExample {
	@Test fun run() = runBlocking {
		val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
		// The plugin functions reach the activity and app context through UTSAndroid, so the
		// activity is handed over before any of them is called.
		UTSAndroid.setUniActivity(activity)
		val app = shadowOf(activity.application)

		startForegroundServiceByJs()
		// Under Robolectric the start call only records an intent, so the service is built from
		// that intent; its onCreate then posts the foreground notification read below.
		val service = Robolectric.buildService(ForegroundCoreService::class.java, app.nextStartedService).create().get()
		val notification = shadowOf(service).lastForegroundNotification
		println("startForegroundServiceByJs: foreground notification \"" +
			notification.extras.getString(Notification.EXTRA_TITLE) + "\" / \"" +
			notification.extras.getString(Notification.EXTRA_TEXT) + "\" on channel " + notification.channelId)

		println("queryBatteryOptimizeStatusByJs: " + queryBatteryOptimizeStatusByJs(activity, activity).await())

		// The answer is awaited only after the result is dispatched, since under runBlocking
		// nothing else would ever answer the request and the await would never return.
		val answer = requestIgnoreBatteryOptimizationByJs(1001)
		val asked = shadowOf(activity).nextStartedActivityForResult
		println("requestIgnoreBatteryOptimizationByJs: opened " + asked.intent.action + " for " + asked.intent.data)
		// The user allows it on the settings screen, which answers the request.
		shadowOf(activity.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(activity.packageName, true)
		// The request code comes from the recorded start so it matches the code the plugin waits
		// for, and the exemption is set first because the answer reflects the status afterwards.
		UTSAndroid.dispatchActivityResult(asked.requestCode, Activity.RESULT_OK, null)
		println("requestIgnoreBatteryOptimizationByJs: " + answer.await())

		stopForegroundServiceByJs()
		// Stopping is likewise only recorded, so the stop intent is read back to show which
		// service was asked to stop.
		println("stopForegroundServiceByJs: stopped " + app.nextStoppedService.component!!.className)
	}
}
