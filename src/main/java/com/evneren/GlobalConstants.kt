/*
 * Groups shared constant holders. Each one is created once when the companion initializes, so
 * every caller reads the same instances through GlobalConstants.
 */
package com.evneren

class GlobalConstants {
    companion object {
        val app = App()
        val billing = Billing()
        val country = CountryData()
        val encryption = Encryption()
        val requestCode = RequestCode()
        val stringLocalizationPlaceholder = StringLocalizationPlaceholder()
        val httpRequestCode = HTTPRequestCode()
        val httpHeaders = HTTPHeaders()
        val videochat = Videochat()
        val updateAppState = UpdateAppState()
        val webSocketRequestCode = WebSocketRequestCode()
        val ui = UI()
        val uriPaths = URIPaths()
        val testValues = TestValues()
    }
}
