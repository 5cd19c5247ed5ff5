/*
 * Wraps the SDK paywall view as a Flutter platform view that carries the Flutter view id.
 */
package com.selnodex.flutter

import android.content.Context
import android.view.View
import androidx.lifecycle.ViewModelStoreOwner
import com.selnodex.sdk.PaywallView
import io.flutter.plugin.platform.PlatformView

internal class SelnodexPaywallNativeView(
    context: Context,
    viewId: Int,
    args: Any?,
    viewModelStoreOwner: ViewModelStoreOwner,
) : PlatformView {

    private val paywallView = PaywallView(context, viewModelStoreOwner).apply {
        id = viewId
        // A null args map or a missing key gives a null placement; args that are not a map, or a
        // non-string placement, throw ClassCastException.
        setPlacementId((args as Map<*, *>?)?.get("placementId") as String?)
    }

    override fun getView(): View = paywallView

    override fun dispose() {}
}
