package com.utils.extensions

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target

/**
 * Blocks until the full-size bitmap loads; call this off the main thread. Null when it cannot load.
 */
fun loadBitmapSync(path: String, context: Context): Bitmap? {
    return try {
        Glide.with(context)
            .asBitmap()
            .load(path)
            .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
            .get()
    } catch (e: Exception) {
        null
    }
}
