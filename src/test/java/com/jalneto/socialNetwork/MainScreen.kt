package com.jalneto.socialNetwork

import android.content.Intent
import chat.ometv.dating.AppHost
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** MainActivity started as the login screen starts it (the stand-in and a signed-in user must be up). */
fun openMain(extras: Intent.() -> Unit = {}): MainActivity {
    val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).apply(extras)
    val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    AppHost.idle(2000)
    return activity
}
