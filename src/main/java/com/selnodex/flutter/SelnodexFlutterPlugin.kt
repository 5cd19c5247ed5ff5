/*
 * Registers the paywall view factory on attach and hands it this plugin as the
 * ViewModelStoreOwner, so paywall views can keep view models in one store that detaching clears.
 */
package com.selnodex.flutter

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import io.flutter.embedding.engine.plugins.FlutterPlugin

class SelnodexFlutterPlugin : FlutterPlugin, ViewModelStoreOwner {

    override val viewModelStore = ViewModelStore()

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        binding.platformViewRegistry.registerViewFactory(
            VIEW_TYPE_ID,
            SelnodexPaywallNativeViewFactory(this),
        )
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        viewModelStore.clear()
    }

    companion object {
        const val VIEW_TYPE_ID = "selnodex_paywall_view"
    }
}
