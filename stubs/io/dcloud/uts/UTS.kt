// Stand-in for the uni-app (UTS) runtime that hosts this plugin; no registry serves the real one.
// It holds only what Index.kt calls, plus the host's side: setUniActivity and dispatchActivityResult.
package io.dcloud.uts

import android.app.Activity
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

object UTSAndroid {
	private var activity: Activity? = null
	private val resultCallbacks = mutableListOf<(Int, Int, Intent?) -> Unit>()

	fun setUniActivity(activity: Activity) { this.activity = activity }
	fun getUniActivity(): Activity? = activity
	fun getAppContext(): Context? = activity?.applicationContext
	fun onAppActivityResult(callback: (requestCode: Int, resultCode: Int, data: Intent?) -> Unit) {
		resultCallbacks.add(callback)
	}
	fun offAppActivityResult(callback: (requestCode: Int, resultCode: Int, data: Intent?) -> Unit) {
		resultCallbacks.remove(callback)
	}
	/** What the runtime's activity does in onActivityResult. */
	fun dispatchActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		resultCallbacks.toList().forEach { it(requestCode, resultCode, data) }
	}
}

class UTSPromise<T>(executor: (resolve: (T) -> Unit, reject: (Any?) -> Unit) -> Unit) {
	private var settled = false
	private var rejected = false
	private var result: Any? = null
	private val waiting = mutableListOf<() -> Unit>()

	init {
		try { executor({ settle(false, it) }, { settle(true, it) }) } catch (e: Throwable) { settle(true, e) }
	}

	private fun settle(failed: Boolean, value: Any?) {
		if (settled) return
		settled = true; rejected = failed; result = value
		waiting.toList().forEach { it() }
	}

	@Suppress("UNCHECKED_CAST")
	private fun next(onFulfilled: ((T) -> Any?)?, onRejected: ((Any?) -> Any?)?) = UTSPromise<Any?> { resolve, reject ->
		val run = {
			try {
				if (!rejected) resolve(if (onFulfilled != null) onFulfilled(result as T) else result)
				else if (onRejected != null) resolve(onRejected(result)) else reject(result)
			} catch (e: Throwable) { reject(e) }
		}
		// Handlers here run at once when the promise is already settled, and a promise returned
		// from a handler is passed on as a plain value, unlike a JavaScript-style promise, which
		// UTSPromise follows: that runs handlers asynchronously and adopts returned promises.
		if (settled) run() else waiting.add(run)
	}

	fun then(onFulfilled: (T) -> Any?) = next(onFulfilled, null)
	fun catch(onRejected: (Any?) -> Any?) = next(null, onRejected)
}

fun <T> UTSPromise<T>.toDeferred(): Deferred<T> {
	val deferred = CompletableDeferred<T>()
	then { deferred.complete(it) }.catch { deferred.completeExceptionally(it as? Throwable ?: Exception(it.toString())) }
	return deferred
}

object Date { fun now(): Number = System.currentTimeMillis() }
object Math { fun random(): Number = kotlin.random.Random.nextDouble() }

operator fun Number.times(other: Number): Number = toDouble() * other.toDouble()
operator fun Number.plus(other: Number): Number = toDouble() + other.toDouble()
