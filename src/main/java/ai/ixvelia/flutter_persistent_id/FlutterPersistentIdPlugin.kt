/*
 * Serves a Flutter method channel that reads, saves and clears one string id kept in a private
 * shared-preferences file. Attaching to the engine registers this handler and captures the
 * application context that getUuid and storeUuid depend on, so calls work only after attach. Each
 * write is committed synchronously and then reported to the Android backup manager so that a
 * backup pass is requested.
 */
package ai.ixvelia.flutter_persistent_id

import android.app.backup.BackupManager
import android.content.Context
import androidx.annotation.NonNull
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

class FlutterPersistentIdPlugin : FlutterPlugin, MethodCallHandler {
  private lateinit var channel: MethodChannel
  private lateinit var context: Context

  override fun onAttachedToEngine(
    @NonNull flutterPluginBinding: FlutterPlugin.FlutterPluginBinding
  ) {
    channel = MethodChannel(
      flutterPluginBinding.binaryMessenger, Constants.PLUGIN_NAME
    )
    channel.setMethodCallHandler(this)
    context = flutterPluginBinding.applicationContext
  }

  override fun onMethodCall(
    @NonNull call: MethodCall, @NonNull result: Result
  ) {
    when (call.method) {
      Constants.GET_UUID_KEY -> result.success(getUuid())
      Constants.SAVE_UUID_KEY -> {
        // A missing argument gives null; putString with null removes the key.
        val uuid = call.argument<String>(Constants.UUID_KEY)
        storeUuid(uuid)
        // The saved value is echoed back to the Dart caller.
        result.success(uuid)
      }
      Constants.RESET_KEY -> {
        // Reset stores an empty string rather than removing the key.
        storeUuid("")
        result.success(null)
      }
      else -> result.notImplemented()
    }
  }

  override fun onDetachedFromEngine(@NonNull binding: FlutterPlugin.FlutterPluginBinding) {
    // Detaching stops routing channel calls to this instance.
    channel.setMethodCallHandler(null)
  }

  private fun getUuid(): String? {
    return context.getSharedPreferences(
      Constants.PREF_NAME, Context.MODE_PRIVATE
    ).getString(
      Constants.UUID_KEY, null
    )
  }

  private fun storeUuid(uuid: String?) {
    context.getSharedPreferences(
      Constants.PREF_NAME, Context.MODE_PRIVATE
    ).edit()
        .putString(Constants.UUID_KEY, uuid).commit()
    // This runs after every save or reset so that the changed id can be backed up.
    BackupManager(context).dataChanged()
  }
}
