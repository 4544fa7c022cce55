package com.selvara.sdk.android.launcher

import android.annotation.SuppressLint
import java.io.IOException
import java.net.ServerSocket
import java.util.Properties
import com.onesignal.OneSignal
import org.readium.r2.streamer.server.Server

/**
 * Holds the shared server and storage root that onCreate fills in before they are read.
 */
class R2App : AppController() {

	companion object {
		@SuppressLint("StaticFieldLeak")
		lateinit var server: Server
			private set
		lateinit var R2DIRECTORY: String
			private set
		var isServerStarted = false
			private set
	}

	/**
	 * Detect whether the external filesDir is required, if not, then use the common filesDir
	 */
	private fun resolveStorageDirectory(): String {
		val properties = Properties()
		val config = applicationContext.assets.open("configs/config.properties")
		config.use { properties.load(it) }
		// A missing key, or any value other than "true" in any case, selects the internal
		// filesDir.
		val useExternalFileDir = properties.getProperty("useExternalFileDir", "false").toBoolean()
		val appFileDir = if (useExternalFileDir) applicationContext.getExternalFilesDir(null) else applicationContext.filesDir
		return "${appFileDir?.path}/"
	}

	private fun startServer() {
		if (!server.isAlive) {
			try {
				server.start()
			} catch (e: IOException) {
				// do nothing
			}

			// The flag is set only if the server is alive after start, so a failed start leaves it
			// false.
			if (server.isAlive) {
				isServerStarted = true
			}
		}
	}

	private fun stopServer() {
		if (server.isAlive) {
			server.stop()
			isServerStarted = false
		}
	}

	override fun onCreate() {
		super.onCreate()

		// Let the system pick a free port, then release it for the server
		val socket = ServerSocket(0)
		socket.close()
		// The port is read after close; a socket that was bound keeps reporting its port once
		// closed.
		val availablePort: Int = socket.localPort
		server = Server(availablePort, applicationContext)
		startServer()
		R2DIRECTORY = resolveStorageDirectory()
		// Push notifications: OneSignal, with the app id of configs/config.properties; the manifest names the
		// handler that stores each notification for the library's bell.
		val properties = Properties()
		applicationContext.assets.open("configs/config.properties").use { properties.load(it) }
		OneSignal.initWithContext(this)
		OneSignal.setAppId(properties.getProperty("oneSignalAppId"))
	}

	/**
	 * Stops the server when the application terminates
	 */
	override fun onTerminate() {
		super.onTerminate()
		stopServer()
	}
}
