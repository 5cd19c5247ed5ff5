/*
 * Creates two paywall views from one registered factory and checks that each keeps its own
 * placement text and view id.
 */
package com.selnodex.flutter

import attach
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import paywallView

@RunWith(RobolectricTestRunner::class)
class SelnodexFlutterPluginTest {

    @Test
    fun eachViewShowsItsOwnPlacement() {
        val host = attach()
        val views = listOf(host.paywallView(1, "onboarding"), host.paywallView(2, "settings"))
        assertEquals(listOf("onboarding" to 1, "settings" to 2), views.map { it.text.toString() to it.id })
    }
}
