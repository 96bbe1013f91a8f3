/*
 * Works out the pixel size an image for a view should get. It tries the layout params first, then
 * the measured size, each minus padding. A laid-out WRAP_CONTENT view falls back to the screen's
 * longer side. It also holds the pre-draw listener and the size callbacks that ImageViewTarget
 * parks here until a valid size exists.
 */
package app.target

import android.content.Context
import android.graphics.Point
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import kotlin.math.max

class SizeDetector(val view: View) {
    var preDrawListener: PreDrawListener? = null
    val callbacks: ArrayList<ResourceTarget> = arrayListOf()

    companion object {
        // Computed once and shared by all detectors; taking the longer side keeps the value the
        // same after rotation.
        var screenDimension: Int? = null
    }

    fun getTargetHeight(): Int {
        val verticalPadding = view.paddingTop + view.paddingBottom
        val layoutParams = view.layoutParams
        // Missing layout params count as 0, so the measured size decides.
        val layoutParamSize = layoutParams?.height ?: 0
        return getTargetDimen(view.height, layoutParamSize, verticalPadding)
    }

    fun getTargetWidth(): Int {
        val horizontalPadding = view.paddingLeft + view.paddingRight
        val layoutParams = view.layoutParams
        val layoutParamSize = layoutParams?.width ?: 0
        return getTargetDimen(view.width, layoutParamSize, horizontalPadding)
    }

    /**
     * With paramSize 200 and padding 20 the result is 180. With MATCH_PARENT (-1), a view width of
     * 500 and padding 20 it is 480.
     */
    fun getTargetDimen(viewSize: Int, paramSize: Int, padding: Int): Int {
        val adjustedParamSize = paramSize - padding
        if (adjustedParamSize > 0) {
            return adjustedParamSize
        }

        val adjustedViewSize = viewSize - padding
        if (adjustedViewSize > 0) {
            return adjustedViewSize
        }

        // Only once layout has finished; a WRAP_CONTENT view still awaiting layout gets 0 and
        // keeps waiting.
        if (!view.isLayoutRequested && paramSize == ViewGroup.LayoutParams.WRAP_CONTENT) {
            if (Log.isLoggable("ViewTarget", Log.INFO)) {
                Log.i(
                    "ViewTarget",
                    "Glide treats LayoutParams.WRAP_CONTENT as a request for an image the size of" +
                        " this device's screen dimensions. If you want to load the original image and are" +
                        " ok with the corresponding memory cost and OOMs (depending on the input size), use" +
                        " override(Target.SIZE_ORIGINAL). Otherwise, use LayoutParams.MATCH_PARENT, set" +
                        " layout_width and layout_height to fixed dimension, or use .override() with fixed" +
                        " dimensions."
                )
            }
            val context = view.context
            if (screenDimension == null) {
                val windowManager = context.getSystemService(Context.WINDOW_SERVICE)
                    as WindowManager
                val display = windowManager.defaultDisplay
                val point = Point()
                display.getSize(point)
                screenDimension = max(point.x, point.y)
            }
            return screenDimension!!
        }
        // 0 means the size is not known yet, so getSize keeps the callback registered.
        return 0
    }

}
