// Stand-in for the Selnodex Android SDK's paywall view: shows the placement id; sells nothing.
package com.selnodex.sdk

import android.content.Context
import android.widget.TextView
import androidx.lifecycle.ViewModelStoreOwner

class PaywallView(context: Context, viewModelStoreOwner: ViewModelStoreOwner) : TextView(context) {
    fun setPlacementId(placementId: String?) {
        text = placementId
    }
}
