// Plays the Flutter engine: attaches both plugins, sends channel calls, asks for a paywall view.
import ai.ixvelia.flutter_persistent_id.FlutterPersistentIdPlugin
import android.widget.TextView
import com.selnodex.flutter.SelnodexFlutterPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import io.flutter.plugin.common.*
import io.flutter.plugin.platform.PlatformViewRegistry
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Reply recorded when a handler answers notImplemented, kept apart from a null success.
 */
data object NotImplemented

/**
 * Attaches both plugins to one binding with a fresh messenger and registry, so calls and view
 * lookups reach what they registered.
 */
fun attach() = FlutterPluginBinding(
  RuntimeEnvironment.getApplication(), BinaryMessenger(), PlatformViewRegistry()
).also {
  FlutterPersistentIdPlugin().onAttachedToEngine(it)
  SelnodexFlutterPlugin().onAttachedToEngine(it)
}

fun FlutterPluginBinding.call(method: String, args: Map<String, String>? = null): Any? {
  var reply: Any? = null
  // Calls the handler directly and synchronously; the !! throws when no handler is registered
  // under that channel name.
  binaryMessenger.handlers["persistent_id_plugin"]!!.onMethodCall(
    MethodCall(method, args),
    object : MethodChannel.Result {
      override fun success(result: Any?) { reply = result }
      override fun notImplemented() { reply = NotImplemented }
    })
  // Stays null if the handler has not replied before returning.
  return reply
}

/**
 * The cast to TextView holds only because the stub PaywallView is a TextView.
 */
fun FlutterPluginBinding.paywallView(viewId: Int, placement: String) =
  platformViewRegistry.factories[SelnodexFlutterPlugin.VIEW_TYPE_ID]!!
    .create(applicationContext, viewId, mapOf("placementId" to placement)).getView() as TextView

@RunWith(RobolectricTestRunner::class)
class Example {
  @Test
  fun run() {
    val host = attach()
    val uuid = System.getProperty("uuid")
    // Without the uuid property, storeUuid is sent with no arguments.
    println("storeUuid: " + host.call("storeUuid", uuid?.let { mapOf("uuid" to it) }))
    for (method in listOf("getUuid", "reset", "getUuid")) println(method + ": " + host.call(method))
    System.getProperty("placement")?.let { println("paywall: " + host.paywallView(1, it).text) }
  }
}
