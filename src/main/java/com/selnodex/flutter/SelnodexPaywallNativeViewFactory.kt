/*
 * Builds a platform view for each Flutter view id. It passes along the creation args, decoded with
 * the standard codec, and the view model store owner that all views from this factory share.
 */
package com.selnodex.flutter

import android.content.Context
import androidx.lifecycle.ViewModelStoreOwner
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

internal class SelnodexPaywallNativeViewFactory(
    private val viewModelStoreOwner: ViewModelStoreOwner,
) : PlatformViewFactory(StandardMessageCodec.INSTANCE) {

    override fun create(context: Context, viewId: Int, args: Any?): PlatformView = SelnodexPaywallNativeView(
            context, viewId, args, viewModelStoreOwner,
    )
}
