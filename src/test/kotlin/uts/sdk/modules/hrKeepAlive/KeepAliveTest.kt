/*
 * Checks the plugin's JS-facing functions under Robolectric against its fake system services.
 * Start and stop are verified through the intents recorded on the shadow application, and the
 * service is built from the recorded start intent so its foreground notification can be inspected.
 * The battery checks switch the exemption on the shadow PowerManager, and the request test plays
 * the host by dispatching activity results through UTSAndroid. Every test needs the activity
 * handed to UTSAndroid first, which the @Before method does.
 */
package uts.sdk.modules.hrKeepAlive

import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.os.PowerManager
import io.dcloud.uts.UTSAndroid
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Needed for Deferred.getCompleted, which kotlinx.coroutines marks experimental.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class KeepAliveTest {
	/**
	 * The application the activity runs under, so intents the plugin sends show up on its shadow.
	 */
	private val app: Application = RuntimeEnvironment.getApplication()
	private lateinit var activity: Activity

	@Before fun handActivityToRuntime() {
		activity = Robolectric.buildActivity(Activity::class.java).setup().get()
		UTSAndroid.setUniActivity(activity)
	}

	/**
	 * The package name must be the one the plugin asks about, as the data URI in the request test
	 * shows; an exemption set for any other name leaves the query answering false.
	 */
	private fun setExempt(exempt: Boolean) = shadowOf(app.getSystemService(PowerManager::class.java))
		.setIgnoringBatteryOptimizations("com.dallerel.rescue", exempt)

	@Test fun startRunsTheServiceInTheForegroundWithItsNotification() {
		startForegroundServiceByJs()
		val intent = shadowOf(app).nextStartedService
		assertEquals(ForegroundCoreService::class.java.name, intent.component!!.className)
		val service = Robolectric.buildService(ForegroundCoreService::class.java, intent).create().get()
		val notification = shadowOf(service).lastForegroundNotification
		assertEquals("纬度云-正在运行中", notification.extras.getString(Notification.EXTRA_TITLE))
		assertEquals("为保证您的正常接单，请不要关闭", notification.extras.getString(Notification.EXTRA_TEXT))
		val channel = app.getSystemService(NotificationManager::class.java)!!.getNotificationChannel(notification.channelId)
		assertEquals(NotificationManager.IMPORTANCE_DEFAULT, channel.importance)
		assertEquals(Activity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)
		// Apps targeting Android 12 or later must mark each PendingIntent as mutable or immutable;
		// here the tap intent must open the activity and be immutable.
		assertTrue(shadowOf(notification.contentIntent).isImmutable)
	}

	@Test fun stopAsksForTheSameService() {
		stopForegroundServiceByJs()
		assertEquals(ForegroundCoreService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
	}

	@Test fun queryAnswersWhetherThePackageIsExempt() = runBlocking {
		// getCompleted throws if the value is not there yet, so this also checks that the query
		// answers at once.
		assertEquals(false, queryBatteryOptimizeStatusByJs(app, activity).getCompleted())
		setExempt(true)
		assertEquals(true, queryBatteryOptimizeStatusByJs(app, activity).getCompleted())
	}

	@Test fun requestOpensTheSystemDialogAndAnswersWithTheStatusReadAgain() = runBlocking {
		val declined = requestIgnoreBatteryOptimizationByJs(7)
		val asked = shadowOf(activity).nextStartedActivityForResult
		assertEquals("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS", asked.intent.action)
		assertEquals("package:com.dallerel.rescue", asked.intent.dataString)
		assertEquals(7, asked.requestCode)
		// A result for another request code must be ignored, leaving the answer still pending.
		UTSAndroid.dispatchActivityResult(8, Activity.RESULT_OK, null)
		assertFalse(declined.isCompleted)
		UTSAndroid.dispatchActivityResult(7, Activity.RESULT_CANCELED, null)
		// No exemption was set, so the status after this result is still false.
		assertEquals(false, declined.getCompleted())

		val accepted = requestIgnoreBatteryOptimizationByJs(9)
		// The exemption is set before the result is dispatched, because the answer is read when
		// the result arrives.
		setExempt(true)
		UTSAndroid.dispatchActivityResult(9, Activity.RESULT_OK, null)
		assertEquals(true, accepted.getCompleted())
	}
}
