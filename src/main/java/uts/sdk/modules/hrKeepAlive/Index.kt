/*
 * Keeps the app running in the background by building a notification channel and notification,
 * starting and stopping ForegroundCoreService through the app context, and checking or requesting
 * exemption from battery optimization. createNotificationChannel and getNotification share
 * CHANNEL_ID, so on Android 8+ the channel must exist before a notification built from it is
 * posted. The battery request settles only when a result with a matching request code comes back,
 * and then it re-reads the status. The ByJs functions expose the same operations, with the
 * promises turned into Deferred values.
 */
package uts.sdk.modules.hrKeepAlive

import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings

import androidx.core.app.NotificationCompat

import io.dcloud.uts.Date
import io.dcloud.uts.Math
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSPromise
import io.dcloud.uts.plus
import io.dcloud.uts.times
import io.dcloud.uts.toDeferred

import kotlinx.coroutines.Deferred

var callingActivity: Activity? = UTSAndroid.getUniActivity()
/**
 * The load time is added to the id, so it differs on each process start, and both channel creation
 * and notification building read this same value.
 */
val CHANNEL_ID = "hr_keep_alive" + System.currentTimeMillis()
val CHANNEL_NAME = "前台保活服务"
/**
 * This is read from the clock once at load, so it stays fixed for the life of the process.
 */
val NOTIFICATION_ID: Number = Date.now()


fun createNotificationChannel(context : Context) {

	// Notification channels exist only from API 26, and older versions need none.
	if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
		val notificationChannel = NotificationChannel(
			CHANNEL_ID,
			CHANNEL_NAME,
			NotificationManager.IMPORTANCE_DEFAULT
		)
		notificationChannel.setLockscreenVisibility(
			Notification.VISIBILITY_PUBLIC
		)
		notificationChannel.setShowBadge(false)

		val notificationManager = context.getSystemService(
			Context.NOTIFICATION_SERVICE
		) as NotificationManager
		notificationManager.createNotificationChannel(notificationChannel)
	}
}

fun getNotification(context : Context): Notification
{
	val notificationIntent = Intent(context, callingActivity?.javaClass)
	notificationIntent.setFlags(
		Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
	)
	// The request code falls in 10..19, so a random value of 0.35 gives 13. API 31+ requires a
	// PendingIntent to state its mutability, which FLAG_IMMUTABLE does here.
	val pendingIntent: PendingIntent =  PendingIntent.getActivity(
		context,
		(Math.random() * 10 + 10).toInt(),
		notificationIntent,
		PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
	)
	val notification = NotificationCompat.Builder(context, CHANNEL_ID)
		.setContentTitle("纬度云-正在运行中")
		.setContentText("为保证您的正常接单，请不要关闭")
		.setSmallIcon(android.R.drawable.ic_menu_mylocation)
		.setWhen(System.currentTimeMillis())
		.setPriority(3)
		.setOngoing(false)
		.setDefaults(NotificationCompat.DEFAULT_ALL)
		.setContentIntent(pendingIntent)
		.build()
	return notification
}

fun startForegroundService() {
	//获取到uni的安卓上下文
    val context = UTSAndroid.getAppContext()!!
    //定义启动服务
    val serviceIntent = Intent(context, ForegroundCoreService::class.java)

    // From API 26 the service must be started with startForegroundService, and it must then call
    // startForeground shortly after.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
        context.startForegroundService(serviceIntent)
    } else {
        context.startService(serviceIntent)
    }
}
fun stopForegroundService() {
    val context = UTSAndroid.getAppContext()!!
    val serviceIntent = Intent(context, ForegroundCoreService::class.java)
    context.stopService(serviceIntent)
}

/**
 * 查询电池优化状态，主要返回是否已经在白名单
 */
fun queryBatteryOptimizeStatus(context : Context, _activity : Activity): UTSPromise<Boolean> {
	return UTSPromise<Boolean> { resolve, _reject ->
		if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M){//不需要电池优化
			resolve(false)
		} else {
			val packageName = context.getPackageName()
			val powerMgr = context.getSystemService(Context.POWER_SERVICE) as PowerManager
			val ignoreStatus = powerMgr.isIgnoringBatteryOptimizations(packageName)
			resolve(ignoreStatus)
		}
	}
}

/**
 * 请求权限
 */
fun requestIgnoreBatteryOptimization(requestCode : Number): UTSPromise<Boolean> {
	val context = UTSAndroid.getAppContext()!!
	val thisActivity = UTSAndroid.getUniActivity()!!
	return UTSPromise<Boolean> { resolve, reject ->
		lateinit var listener: (Int, Int, Intent?) -> Unit
		// lateinit lets the lambda refer to itself so it can unregister. Results with other
		// request codes leave the listener in place.
		listener = { reqCode, resultCode, data ->
			if (reqCode == requestCode.toInt()) {
				UTSAndroid.offAppActivityResult(listener)
				// The status is read again rather than taken from resultCode, so the promise
				// reports the real exemption state.
				queryBatteryOptimizeStatus(context, thisActivity).then(fun(status: Boolean) {
					resolve(status)
				}).catch(fun(error: Any?) {
					reject(error)
				})
			}
		}
		// The listener is registered before the settings screen opens, so its result cannot arrive
		// unobserved.
		UTSAndroid.onAppActivityResult(listener)
	
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
			intent.setData(Uri.parse("package:" + thisActivity.getPackageName()))
			thisActivity.startActivityForResult(intent, requestCode.toInt())
		} else {
			// Below API 23 the request is not made, so the listener is removed and false is
			// returned at once, the same as queryBatteryOptimizeStatus returns there.
			UTSAndroid.offAppActivityResult(listener)
			resolve(false)
		}
	}
	
}

fun startForegroundServiceByJs() {
	startForegroundService()
}

fun stopForegroundServiceByJs() {
	stopForegroundService()
}

/**
 * This function suspends only to wrap the promise, and the caller awaits the Deferred it returns.
 */
suspend fun queryBatteryOptimizeStatusByJs(context : Context, _activity : Activity): Deferred<Boolean> {
	return queryBatteryOptimizeStatus(context, _activity).toDeferred()
}

suspend fun requestIgnoreBatteryOptimizationByJs(requestCode : Number): Deferred<Boolean> {
	return requestIgnoreBatteryOptimization(requestCode).toDeferred()
}
