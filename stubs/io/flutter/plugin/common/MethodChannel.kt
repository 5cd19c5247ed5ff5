// Stand-in for the Flutter engine's method channels: calls reach handlers already decoded.
package io.flutter.plugin.common

class BinaryMessenger {
    val handlers = HashMap<String, MethodChannel.MethodCallHandler>()
}

/**
 * Unlike Flutter, the handler is stored as is, so calls bypass message encoding.
 */
class MethodChannel(private val messenger: BinaryMessenger, private val name: String) {
    fun setMethodCallHandler(handler: MethodCallHandler?) {
        if (handler == null) messenger.handlers.remove(name) else messenger.handlers[name] = handler
    }

    interface MethodCallHandler {
        fun onMethodCall(call: MethodCall, result: Result)
    }

    interface Result {
        fun success(result: Any?)
        fun notImplemented()
    }
}

class MethodCall(val method: String, private val arguments: Map<String, *>?) {
    fun <T> argument(key: String) = arguments?.get(key) as T?
}

class StandardMessageCodec {
    companion object { val INSTANCE = StandardMessageCodec() }
}
