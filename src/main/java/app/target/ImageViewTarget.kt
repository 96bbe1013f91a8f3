/*
 * Binds image loads to an ImageView. It passes the view's size to a size listener at once when the
 * size is known; otherwise it registers the callback with a SizeDetector and adds one pre-draw
 * listener to wait for layout. The load request is stored in the view's tag under a fixed key.
 * setResource shows a bitmap or drawable and starts an Animatable resource, which onStart and
 * onStop then resume and pause. Failure and clearing drop the pending callbacks and the listener
 * before showing the given drawable.
 */
package app.target

import android.graphics.Bitmap
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import app.request.ImageRequest
import app.request.SizeListener
import app.target.Target
import app.transition.Transition
import com.bumptech.glide.R

abstract class ImageViewTarget(imageView: ImageView) : AbstractTarget(), Target {
    var animatable: Animatable? = null

    val view: View = imageView

    val sizeDetector = SizeDetector(imageView)

    override fun getSize(cb: ResourceTarget) {
        val detector = sizeDetector
        // A width of 300 with a height of 0 is not ready yet, so the callback waits for a later
        // layout pass.
        val currentWidth = detector.getTargetWidth()
        val currentHeight = detector.getTargetHeight()
        // Int.MIN_VALUE stands for the original size and counts as valid
        if ((currentWidth > 0 || currentWidth == Int.MIN_VALUE)
            && (currentHeight > 0 || currentHeight == Int.MIN_VALUE)) {
            (cb as SizeListener).onSizeReady(currentWidth, currentHeight)
        } else {
            val callbacks = detector.callbacks
            // Duplicates are skipped so that one target is told its size only once.
            if (!callbacks.contains(cb)) {
                callbacks.add(cb)
            }
            // Only one pre-draw listener is added per detector; onLoadFailed resets the field to
            // null so a later call can add a new one.
            if (detector.preDrawListener == null) {
                val listener = PreDrawListener(detector)
                detector.preDrawListener = listener
                detector.view.viewTreeObserver.addOnPreDrawListener(listener)
            }
        }
    }

    override fun setRequest(request: ImageRequest) {
        view.setTag(viewTagKey, request)
    }

    override fun getRequest(): ImageRequest? {
        // Any non-request object stored under this key makes every later getRequest call throw.
        return when (val tag = view.getTag(viewTagKey)) {
            null -> null
            is ImageRequest -> tag
            else ->
                throw IllegalArgumentException(
                    "You must not call setTag() on a view Glide is targeting")
        }
    }

    override fun removeCallback(cb: ResourceTarget) {
        sizeDetector.callbacks.remove(cb)
    }

    override fun onLoadStarted(placeholder: Drawable?) {
        // Clearing the resource first also drops the animatable before the placeholder is shown.
        setResource(null)
        (view as ImageView).setImageDrawable(placeholder)
    }

    fun setResource(resource: Any?) {
        // kind 0 shows bitmaps, every other kind shows drawables
        val target = this as SizedBitmapImageViewTarget
        when (target.kind) {
            0 -> (target.view as ImageView).setImageBitmap(resource as Bitmap?)
            else -> (target.view as ImageView).setImageDrawable(resource as Drawable?)
        }

        // Only an Animatable resource is kept, so onStart and onStop have something to resume or
        // pause.
        if (resource is Animatable) {
            animatable = resource
            resource.start()
        } else {
            animatable = null
        }
    }

    override fun onLoadFailed(drawable: Drawable?) {
        val detector = sizeDetector
        val vto = detector.view.viewTreeObserver
        // Removing a listener from a dead ViewTreeObserver throws, so removal is skipped then; the
        // field is still reset.
        if (vto.isAlive) {
            vto.removeOnPreDrawListener(detector.preDrawListener)
        }
        detector.preDrawListener = null
        detector.callbacks.clear()
        animatable?.stop()
        setResource(null)
        (view as ImageView).setImageDrawable(drawable)
    }

    // A cleared request is released as a failed one is.
    override fun onLoadCleared(drawable: Drawable?) = onLoadFailed(drawable)

    override fun onResourceReady(resource: Any?, transition: Transition?) {
        // A transition returning true has shown the resource itself, so only the animatable is
        // tracked here.
        if (transition == null || !transition.transition(resource, this)) {
            setResource(resource)
        } else if (resource is Animatable) {
            animatable = resource
            resource.start()
        } else {
            animatable = null
        }
    }

    fun describe(): String = "Target for: $view"

    override fun onStart() {
        animatable?.start()
    }

    override fun onStop() {
        animatable?.stop()
    }

    override fun toString(): String = "Target for: $view"

    companion object {
        /**
         * Uses the tag id of the Glide library, so the view's plain setTag stays free.
         */
        val viewTagKey = R.id.glide_custom_view_target_tag
    }

}
