/*
 * A FrameLayout that lets the user drag its content off from an edge to reveal the previous
 * fragment. A ViewDragHelper built in the constructor with a DragCallback does the dragging. This
 * class decides when touches go to that helper and which edges and edge width it tracks. It also
 * draws the edge shadow and a fading scrim beside the moving content. Gesture state such as
 * trackingEdge, scrollPercent and both fragment references is public because DragCallback reads
 * and writes it, and computeScroll advances the settle animation that DragCallback.onViewReleased
 * starts.
 */
package ui.swipeback

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import chat.ometv.dating.R
import com.jalneto.videoChat.ui.InsetsApplier
import com.utils.AndroidVersionChecker

class SwipeBackLayout : FrameLayout {

    lateinit var dragHelper: ViewDragHelper
    /**
     * These bit flags equal ViewDragHelper.EDGE_LEFT and EDGE_RIGHT, so they go straight to
     * setEdgeTrackingEnabled and isEdgeTouched.
     */
    val leftEdge = 1
    val rightEdge = 2
    val bothEdges = leftEdge or rightEdge
    /**
     * This equals ViewDragHelper.STATE_DRAGGING and is compared with viewDragState by
     * DragCallback.
     */
    val draggingState = 1
    private val shadowColor = -0x67000000
    private val maxShadowAlpha = 0xff
    /**
     * These extra pixels, beyond the child and shadow widths, are what a finished swipe settles
     * past.
     */
    val shadowMargin = 10
    /**
     * Set in computeScroll to 1 − scrollPercent; it scales the shadow and scrim alpha, and turns
     * them off once progress reaches 1.
     */
    private var shadowFactor: Float = 0f
    var scrollPercent: Float = 0f
    /**
     * A release with no horizontal velocity completes the swipe only when progress is above this
     * value.
     */
    val settleThreshold: Float = 0.3f
    /**
     * Holds the edges currently enabled for tracking, as set by setupEdgeOrientation.
     */
    var edgeFlags: Int = 0
    private val hitRect: Rect = Rect()


    /**
     * Widths in pixels at the left and right sides where onInterceptTouchEvent does not intercept.
     */
    @JvmField var edgeStartLeft = 0
    @JvmField var edgeStartRight = 0

    companion object {
        const val EDGE_NONE = 0
    }

    /**
     * Setting a level rewrites the helper's edge size at once, with no explicit size.
     */
    var edgeLevel: EdgeLevel? = null
        set(value) {
            field = value
            setEdgeSize(0, value)
        }

    var listeners: ArrayList<SwipeBackListener>? = null

    var swipeEnabled = true

    var contentView: View? = null
    lateinit var leftShadow: Drawable
    lateinit var rightShadow: Drawable
    /**
     * previousFragment is the one revealed beneath this fragment, and DragCallback.tryCaptureView
     * finds it lazily.
     */
    var currentFragment: SwipeBackFragment? = null
    var previousFragment: Fragment? = null

    /**
     * The edge flag of the current gesture, set by DragCallback; clamping, progress and drawing
     * all branch on it.
     */
    var trackingEdge: Int = 0

    var downX = 0f
    var downY = 0f
    private var touchInEdge: Boolean = false
    /**
     * When set, touches inside the allowed band are intercepted without consulting the drag
     * helper.
     */
    var forceIntercept = false

    constructor(activity: FragmentActivity) : super(activity) {
        // A sensitivity of 0.18 divides the touch slop, so a drag must travel further before
        // capture. The tenfold minimum velocity makes slow releases arrive with zero velocity,
        // which falls back to settleThreshold.
        dragHelper = ViewDragHelper.create(this, 0.18f, DragCallback(this))
        dragHelper.minVelocity = dragHelper.minVelocity * 10
        applyShadow(R.drawable.shadow_left, leftEdge)
        setupEdgeOrientation(leftEdge)

        if (AndroidVersionChecker.isApplySafeAreaPadding()) {
            setOnApplyWindowInsetsListener(InsetsApplier(this, 3))
        }
    }

    fun applyShadow(shadowResId: Int, edgeFlag: Int) {
        // A missing drawable leaves the shadow unchanged, and the left flag wins if both bits are
        // set.
        ContextCompat.getDrawable(context, shadowResId)?.let { drawable ->
            when {
                edgeFlag and leftEdge != 0 -> leftShadow = drawable
                edgeFlag and rightEdge != 0 -> rightShadow = drawable
            }
            invalidate()
        }
    }

    fun setupEdgeOrientation(orientation: Int) {
        edgeFlags = orientation
        dragHelper.setEdgeTrackingEnabled(orientation)
        // Only the right and both-edges settings load the right shadow; the constructor already
        // loads the left one.
        when {
            orientation == rightEdge -> applyShadow(R.drawable.shadow_right, rightEdge)
            orientation == bothEdges -> applyShadow(R.drawable.shadow_right, rightEdge)
        }
    }

    fun setupEnableGesture(isEnabled: Boolean) {
        swipeEnabled = isEnabled
    }

    override fun computeScroll() {
        // Settling continues only while shadowFactor is not negative, that is, while scrollPercent
        // is at most 1. continueSettling(true) returns true while frames remain, and each frame
        // schedules another computeScroll.
        shadowFactor = 1 - scrollPercent
        if (shadowFactor >= 0) {
            if (dragHelper.continueSettling(true)) {
                ViewCompat.postInvalidateOnAnimation(this)
            }
        }
    }

    override fun drawChild(canvas: Canvas, child: View, drawingTime: Long): Boolean {
        val drawContent = child === contentView
        var shadowSize: Int
        // The child is drawn first so the shadow and scrim land over the area around it.
        val ret = super.drawChild(canvas, child, drawingTime)
        if (drawContent && shadowFactor > 0) {
            // Nothing extra is drawn when no drag or settle is under way.
            if (dragHelper.viewDragState == ViewDragHelper.STATE_IDLE) return ret

            // A single Rect is reused so no object is allocated per frame.
            val childRect = hitRect
            child.getHitRect(childRect)

            when {
                trackingEdge and leftEdge != 0 -> {
                    // The shadow is a strip as wide as the drawable, just outside the content's
                    // leading edge. Its alpha follows shadowFactor, so 0.5 gives 127.
                    shadowSize = leftShadow.intrinsicWidth
                    leftShadow.setBounds(
                        childRect.left - shadowSize,
                        childRect.top,
                        childRect.left,
                        childRect.bottom
                    )
                    leftShadow.alpha = (shadowFactor * maxShadowAlpha).toInt()
                    leftShadow.draw(canvas)
                }
                trackingEdge and rightEdge != 0 -> {
                    shadowSize = rightShadow.intrinsicWidth
                    val left = childRect.right
                    val right = left + shadowSize
                    rightShadow.setBounds(left, childRect.top, right, childRect.bottom)
                    rightShadow.alpha = (shadowFactor * maxShadowAlpha).toInt()
                    rightShadow.draw(canvas)
                }
            }
            // Scrim over the uncovered area, fading as the swipe progresses
            val shadowAlpha = (((shadowColor and -0x1000000) ushr 24) * shadowFactor).toInt()
            // Only the alpha byte is set, which makes the scrim black; its alpha is the top byte
            // of shadowColor scaled by shadowFactor.
            val color = shadowAlpha shl 24

            // Clipping limits the scrim to the strip the moved content has uncovered.
            when {
                trackingEdge and leftEdge != 0 -> {
                    canvas.clipRect(0, 0, child.left, height)
                }
                trackingEdge and rightEdge != 0 -> {
                    canvas.clipRect(child.right, 0, right, height)
                }
            }
            canvas.drawColor(color)
        }
        return ret
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        var result = false
        // Touches outside the band between edgeStartLeft and width − edgeStartRight are never
        // intercepted.
        if (ev.x > edgeStartLeft && ev.x < width - edgeStartRight)
            when {
                !swipeEnabled -> result = super.onInterceptTouchEvent(ev)
                forceIntercept -> result = true
                else -> {

                    // The helper sees every event, including ACTION_DOWN, so it records the first
                    // touch and the edge it hit.
                    dragHelper.shouldInterceptTouchEvent(ev)
                    when (ev.action) {
                        MotionEvent.ACTION_DOWN -> {
                            downX = ev.x
                            downY = ev.y
                            touchInEdge = (ev.x > edgeStartLeft && ev.x < width - edgeStartRight)
                            result = super.onInterceptTouchEvent(ev)
                        }
                        MotionEvent.ACTION_MOVE -> {
                            // A move counts only once the pointer's x passes the
                            // min_horisontal_drag dimension.
                            if (touchInEdge && ev.x > context.resources.getDimensionPixelSize(R.dimen.min_horisontal_drag)) {
                                // A purely horizontal move gives deltaY 0, so the ratio is
                                // infinite and passes; no movement at all gives NaN, which fails.
                                val deltaX = Math.abs(ev.x - downX)
                                val deltaY = Math.abs(ev.y - downY)
                                // Only a clearly horizontal move starts the swipe
                                if (deltaX / deltaY > 3f) {
                                    // This is true only once the helper has captured the child,
                                    // which tryCaptureView allows just for an enabled edge touch.
                                    if (dragHelper.shouldInterceptTouchEvent(ev)) {
                                        downX = 0f
                                        downY = 0f
                                        result = true
                                    } else {
                                        result = super.onInterceptTouchEvent(ev)
                                    }
                                } else {
                                    result = super.onInterceptTouchEvent(ev)
                                }
                            } else {
                                result = super.onInterceptTouchEvent(ev)
                            }
                        }
                        MotionEvent.ACTION_UP -> result = super.onInterceptTouchEvent(ev)
                        MotionEvent.ACTION_CANCEL -> {
                            downX = 0f
                            downY = 0f
                            result = super.onInterceptTouchEvent(ev)
                        }
                        else -> result = super.onInterceptTouchEvent(ev)
                    }
                }
            }
        return result
    }


    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A cancel is replayed as an up, so the helper releases the view and settles it using
        // tracked velocity; this happens even when swiping is disabled.
        if (event.action == MotionEvent.ACTION_CANCEL) {
            val cancel = MotionEvent.obtain(event)
            cancel.action = MotionEvent.ACTION_UP
            dragHelper.processTouchEvent(cancel)
            cancel.recycle()
        } else {
            // With swiping off, the event is left unconsumed.
            if (!swipeEnabled) return false

            dragHelper.processTouchEvent(event)
        }

        // Consuming the event keeps the rest of the gesture coming to this view.
        return true
    }

    // Sets the drag helper's private edge size through reflection
    fun setEdgeSize(edgeSize: Int, contentVisibilityLambda: EdgeLevel?) {
        try {
            val displayMetrics = DisplayMetrics()
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            windowManager.defaultDisplay.getMetrics(displayMetrics)

            // mEdgeSize is a private ViewDragHelper field looked up by name. Any failure is
            // swallowed and the edge size stays as it was.
            val edgeSizeField = dragHelper.javaClass.getDeclaredField("mEdgeSize")
            edgeSizeField.isAccessible = true
            // A nonzero size wins. Otherwise MAXIMUM uses the screen width, MEDIUM half of it and
            // MINIMUM 20 dp rounded; density 2.75 gives 55.5, which becomes 55 px. A null level
            // changes nothing.
            if (edgeSize != EDGE_NONE) {
                edgeSizeField.setInt(dragHelper, edgeSize)
            } else if (contentVisibilityLambda == EdgeLevel.MAXIMUM) {
                edgeSizeField.setInt(dragHelper, displayMetrics.widthPixels)
            } else if (contentVisibilityLambda == EdgeLevel.MEDIUM) {
                edgeSizeField.setInt(dragHelper, displayMetrics.widthPixels / 2)
            } else if (contentVisibilityLambda == EdgeLevel.MINIMUM) {
                val size = (displayMetrics.density * 20 + 0.5f).toInt()
                edgeSizeField.setInt(dragHelper, size)
            }
        } catch (e: Exception) {
        }
    }
    fun setupEdgeLevel(level: Int) {
        // The level is used as a pixel size, so 0 (EDGE_NONE) leaves the edge size unchanged.
        setEdgeSize(level, null)
    }

}
