/*
 * Builds a video-chat screen from two stacked PageScroller pagers. The cube in front holds the
 * start, dialog and search pages. A passive remote scroller behind it copies the cube's scroll and
 * shows the matching remote views, one of which holds the video renderer. Cube callbacks drive the
 * rest: every scroll frame mirrors the offset and reports progress, and every settle runs
 * updateCubeStateLogic, which compares the current and last settled pages in currentPosition and
 * then stops, asks for the next partner, or keeps the stream just attached. A single chat list and
 * a single emoji bottom view move between the start and dialog pages as the cube moves, and
 * incoming video tracks go to a freshly created renderer or wait until swiping is enabled.
 * setEglBaseContext and setAdapterForChat must be called before a track is attached or the
 * keyboard layout is updated, since both fields are lateinit.
 */
package com.jalneto.videoChat.ui.cube

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Switch
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import chatlist.ChatListClickHandler
import chatlist.ChatListView
import chat.ometv.dating.R
import com.pelveZa.videochat.BanModel
import com.pelveZa.videochat.ui.AreYouThereModel
import com.jalneto.videoChat.ui.AnimatedLogoLayout
import com.jalneto.videoChat.ui.InputFieldWithButtons
import com.jalneto.videoChat.ui.OnlineUsersLayout
import com.jalneto.videoChat.ui.areYouThereView.AreYouThereLayout
import com.jalneto.videoChat.ui.bottomView.BottomEmojiLayout
import com.jalneto.videoChat.ui.chat.ChatListRecyclerAdapter
import com.jalneto.videoChat.ui.pageView.MockPageLayout
import com.jalneto.videoChat.ui.pageView.PageLayout
import com.jalneto.videoChat.ui.pageView.PageViewVisibility
import com.jalneto.videoChat.ui.remoteViews.EmptyRemoteLayout
import com.jalneto.videoChat.ui.remoteViews.RemoteLayout
import com.jalneto.videoChat.ui.remoteViews.RemoteLayoutWithoutRenderer
import com.jalneto.videoChat.ui.reportAbuse.MultipleReportAbuseLayout
import com.jalneto.videoChat.ui.unban.BottomBanView
import com.jalneto.videoChat.ui.unban.TopBanView
import com.jalneto.videoChat.ui.updateAppView.UpdateAppLayout
import com.ui.BorderedButtonLayout
import com.ui.NavigationInsetPadding
import com.utils.ThreadUtils
import com.utils.extensions.toPx
import kotlin.math.roundToInt
import org.webrtc.AppRTCGLView
import org.webrtc.EglBase
import org.webrtc.RendererCommon
import org.webrtc.VideoTrack

class CubeLayout : FrameLayout {

    private val tagName: String = "OMETV CubeFragment"

    /**
     * Every constructor ends in setupUI. Property initializers such as pages and unscrollableViews
     * run before a secondary constructor's body, so setupUI can use them even though
     * unscrollableViews is declared near the end of the class.
     */
    constructor(context: Context) : super(context) {
        setupUI()
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        setupUI()
    }

    constructor(context: Context, attributeSet: AttributeSet?, style: Int) : super(
            context,
            attributeSet,
            style
    ) {
        setupUI()
    }

    /**
     * The three cube pages, in adapter order: index 0 is pageStart, 1 is pageDialog, 2 is
     * pageSearch. currentPosition and moveChatListToView use these same indices.
     */
    private lateinit var pageStart: MockPageLayout
    private lateinit var pageDialog: PageLayout
    private lateinit var pageSearch: MockPageLayout
    lateinit var cube: PageScroller
    private lateinit var mainView: View

    private lateinit var pageStartRemoteView: RemoteLayoutWithoutRenderer
    /**
     * Pages behind the cube that never take swipes of their own; the cube's onPageScrolled scrolls
     * this pager to follow it.
     */
    private lateinit var remotePageScroller: PageScroller
    lateinit var reportAbuseView: MultipleReportAbuseLayout
    /**
     * Read by initRemoteRenderer whenever a track is attached, so setEglBaseContext must have run
     * before the first addTrack, or the lateinit access throws.
     */
    private lateinit var eglBaseContext: EglBase.Context

    lateinit var onlineUsersView: OnlineUsersLayout
    lateinit var countryButton: BorderedButtonLayout
    lateinit var sexButton: BorderedButtonLayout
    /**
     * Starts as the dialog remote page's renderer and is replaced by a new, uninitialised
     * AppRTCGLView on every clearStateForNextStream. After the first replacement it is never left
     * null.
     */
    var remoteRender: AppRTCGLView? = null
    private lateinit var startScreen: View
    private lateinit var noiseImageView: ImageView
    lateinit var previewImageView: ImageView
    lateinit var userWithoutCameraTextView: TextView
    lateinit var bottomView: BottomEmojiLayout
    lateinit var inputFieldWithButtons: InputFieldWithButtons

    lateinit var progressBar: ProgressBar
    private lateinit var remoteViewContainer: FrameLayout
    private lateinit var bottomFadeFrameLayout: FrameLayout
    lateinit var chatListView: ChatListView
    lateinit var translateLangSwitcher: Switch
    lateinit var bottomBanView: BottomBanView
    private lateinit var topBanView: TopBanView
    private lateinit var connectedLayout: FrameLayout
    lateinit var settingsImageButton: ImageButton
    lateinit var reportAbuseButton: ImageButton
    lateinit var cubeLinearLayout: LinearLayout
    lateinit var updateAppView: UpdateAppLayout
    lateinit var areYouThereView: AreYouThereLayout
    private lateinit var animatedLogoView: AnimatedLogoLayout

    /**
     * Assigned only through setAdapterForChat. updateBottomLayout calls notifyDataSetChanged on it
     * outside any try block, so the adapter must be set first.
     */
    lateinit var chatListAdapter: ChatListRecyclerAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var linearSmoothScroller: LinearSmoothScroller

    // [0] current page, [1] last settled page, [2] set to 2 while the user drags the cube
    val currentPosition = IntArray(3)
    /**
     * Set by the ban and are-you-there screens so that the next settle skips one visual reset.
     * Whichever reset runs first clears it. On a settle above page 0 both resets run in a row, so
     * the dialog-page reset consumes the flag and the start-screen reset then runs normally.
     */
    private var ignoreNextState = false
    /**
     * While true, settling on page 0 does not restore SwipeDirection.ALL. Only showStartScreen and
     * showUpdateScreen clear it.
     */
    private var ignoreNextStateWithForceScroll = false
    /**
     * A track waiting to be attached. updateStreamFlow consumes it only when cube.swipeEnabled is
     * true and then nulls it, so each track is wired to a sink once.
     */
    private var globalVideoTrack: VideoTrack? = null
    /**
     * Last keyboard state passed to updateBottomLayout, read by hideOrShowInputView.
     */
    private var isKeyboardVisible = false
    /**
     * Set when addTrack runs while cube.swipeEnabled is false. The next settle on a page above 0
     * then skips clearing the renderer and skips onNext, which keeps the stream that just arrived.
     * That settle, and forceScrollToNextUser, set it back to false.
     */
    private var streamStateNeedLock = false
    /**
     * True while the cube sits between pages (offset not zero). prepareForStreamWithPreview shows
     * no preview bitmap during that time.
     */
    private var isScrolling = false

    private val pages = arrayListOf<View>()
    /**
     * Remote views in the same index order as pages, so each scroll position of the remote
     * scroller lines up with the cube page of that index.
     */
    private val pagesOfRemoteView = arrayListOf<View>()
    var cubeFragmentInterface: CubeFragmentInterface? = null
    /**
     * Reset to UNKNOWN whenever the cube is forced to another page.
     */
    var cubeState: CubeEndDialogState = CubeEndDialogState.UNKNOWN
    /**
     * Bottom navigation inset reported by NavigationInsetPadding, applied as the cube's bottom
     * padding.
     */
    private var insetHeight: Int = 0
    private lateinit var navigationInsetPadding: NavigationInsetPadding

    /**
     * A null bitmap is not forwarded to the interface, but it is still passed to updateImage.
     */
    private fun onReportAbuseBitmapUpdated(bitmapData: Bitmap?) {
        if (bitmapData != null) {
            cubeFragmentInterface?.onReplaceLastReported(bitmapData)
        }
        reportAbuseView.updateImage(bitmapData)
    }

    @SuppressLint("DefaultLocale")
    fun translate() {
        reportAbuseView.translate()
        topBanView.translate()
        bottomBanView.translate()
        areYouThereView.translate()
        inputFieldWithButtons.translate()
        onlineUsersView.translate()
        updateAppView.translate()
        sexButton.setupText(resources.getString(R.string.i_am).uppercase() + ":")
        countryButton.setupText(resources.getString(R.string.country).uppercase())
    }

    private fun onSwitchCameraClicked(view: View) {
        switchCamera()
    }

    private fun onShowInputClicked(view: View) {
        showInputField()
    }

    private fun onHideInputClicked(view: View) {
        hideInputView()
    }

    private fun onBottomLayoutScrolled() {
        scrollToBottomFast()
    }

    /**
     * Puts alpha back to 1 after hiding the preview, so the next preview shown with VISIBLE is
     * opaque and not left at the faded-out 0.
     */
    private fun onPreviewHiddenAfterFrame() {
        previewImageView.visibility = View.GONE
        previewImageView.alpha = 1f
    }

    /**
     * The renderer is made visible first. The preview, still opaque on top of it, then fades out
     * over 150 ms and is removed at the end, so no blank frame shows between them.
     */
    private fun onFirstFrameRenderedOnUi(remoteRender: AppRTCGLView) {
        remoteRender.visibility = View.VISIBLE
        previewImageView.alpha = 1f
        previewImageView.animate().alpha(0f).setDuration(150L)
            .withEndAction { onPreviewHiddenAfterFrame() }.start()
        if (cubeFragmentInterface != null) {
            cubeFragmentInterface?.onFirstFrameRendered()
        }
    }

    /**
     * Does nothing when remoteRender is null. The first-frame callback is posted to the UI thread
     * before any view is touched.
     */
    private fun initRemoteRenderer() {
        remoteRender?.let { renderer ->
            renderer.init(eglBaseContext, object : RendererCommon.RendererEvents {
                override fun onFrameResolutionChanged(videoWidth: Int, videoHeight: Int, rotation: Int) {
                }

                override fun onFirstFrameRendered() {
                    ThreadUtils.runOnUiThread { onFirstFrameRenderedOnUi(renderer) }
                }
            })
        }
    }

    /**
     * The isInitialized check makes repeat calls do nothing, since the view is inflated and added
     * once. Order matters here: createBottomView must run before the click listeners that read
     * bottomView, and createChatListView attaches the list to pageStart before any move can read
     * its parent.
     */
    fun setupUI() {
        if (!this::mainView.isInitialized) {
            mainView = View.inflate(context, R.layout.layout_cube, null)
            pageStart = MockPageLayout(context, null, R.style.AppTheme)
            pageDialog = PageLayout(context, null, R.style.AppTheme)
            pageSearch = MockPageLayout(context, null, R.style.AppTheme)

            navigationInsetPadding = mainView.findViewById(R.id.inset_padding_bottom)
            // The reported height is cast to Int and stored, and the cube padding is updated at
            // once.
            navigationInsetPadding.insetApplied = { height ->
                insetHeight = height as Int
                applyControlsInset()
            }

            pages.add(pageStart)
            pages.add(pageDialog)
            pages.add(pageSearch)

            remotePageScroller = mainView.findViewById(R.id.remoteViewScroller)
            // The remote scroller is locked against swipes, clicks and focus, so only the cube's
            // onPageScrolled moves it. Its duration factor matches the cube's 0.4 so forced page
            // changes of both animate together, and an offscreen limit of 3 keeps all three pages
            // built.
            remotePageScroller.setTransformEnabled(true)
            remotePageScroller.allowedSwipeDirection = SwipeDirection.NONE
            remotePageScroller.isClickable = false
            remotePageScroller.isFocusable = false
            remotePageScroller.setScrollDurationFactor(0.4f.toDouble())
            remotePageScroller.offscreenPageLimit = 3

            pageStartRemoteView = RemoteLayoutWithoutRenderer(context)
            val pageDialogRemoteView = RemoteLayout(context)
            val pageSearchRemoteView = EmptyRemoteLayout(context)
            pagesOfRemoteView.add(pageStartRemoteView)
            pagesOfRemoteView.add(pageDialogRemoteView)
            pagesOfRemoteView.add(pageSearchRemoteView)

            // The dialog remote page starts with only noise visible; the start remote page shows
            // everything.
            pageDialogRemoteView.setupPageViewVisibility(PageViewVisibility.ONLY_NOISE)
            pageStartRemoteView.setupPageViewVisibility(PageViewVisibility.FULL_VISIBILITY)
            val adapterForRemotePages = CubePageRemoteViewAdapter(pagesOfRemoteView)
            remotePageScroller.adapter = adapterForRemotePages

            reportAbuseView = mainView.findViewById(R.id.reportAbuseView)
            updateAppView = mainView.findViewById(R.id.updateAppView)
            updateAppView.visibility = View.GONE
            // These controls come from the start remote page in the scroller behind the cube, not
            // from the cube pages, which is why the cube must pass touches down to that layer.
            areYouThereView = pageStartRemoteView.findViewById(R.id.areYouThereView)
            onlineUsersView = pageStartRemoteView.onlineUsersLayout
            countryButton = pageStartRemoteView.countryButton
            sexButton = pageStartRemoteView.sexButton
            remoteRender = pageDialogRemoteView.remoteRender
            startScreen = pageStartRemoteView.findViewById<View>(R.id.commonGraphics)

            remoteViewContainer = pageDialogRemoteView.findViewById(R.id.remoteContainer)
            
            progressBar = pageStartRemoteView.findViewById(R.id.mainProgressBar)
            progressBar.isIndeterminate = true
            userWithoutCameraTextView = pageDialogRemoteView.findViewById(R.id.noInterlocutorDeviceLabel)
            noiseImageView = pageDialogRemoteView.noiseImageView
            connectedLayout = pageDialogRemoteView.findViewById(R.id.connectedLayout)
            previewImageView = pageDialogRemoteView.findViewById(R.id.previewImageView)
            settingsImageButton = pageStartRemoteView.settingImageButton
            reportAbuseButton = pageDialogRemoteView.reportAbuseButton
            bottomFadeFrameLayout = mainView.findViewById(R.id.bottomFadeLayout)

            inputFieldWithButtons = mainView.findViewById(R.id.chatContainerInputField)
            translateLangSwitcher = inputFieldWithButtons.translateLangSwitcher

            bottomBanView = mainView.findViewById(R.id.bottomBanLayout)
            topBanView = pageStartRemoteView.findViewById(R.id.topBanLayout)

            cubeLinearLayout = mainView.findViewById(R.id.cubeFragmentLinearLayout)
            animatedLogoView = pageStartRemoteView.logo
            val adapter = CubePageAdapter(pages)
            cube = mainView.findViewById(R.id.cube)
            cube.setScrollDurationFactor(0.4f.toDouble())
            cube.offscreenPageLimit = 3
            cube.adapter = adapter
            // The remote pages lie under the cube: the cube hands a touch on their buttons to them.
            cube.setLayerBelow(remotePageScroller)
            createCubeListener()
            createChatListView()
            createBottomView()

            // A tap on the dialog page's unscrollable area hides the input field and the keyboard.
            pageDialog.unscrollableContainer.setOnClickListener { onHideInputClicked(it) }
            bottomView.switchCameraButton.setOnClickListener { onSwitchCameraClicked(it) }
            bottomView.startTextButton.setOnClickListener { onShowInputClicked(it) }

            // pageStart's unscrollable container is added to unscrollableViews, and that list is
            // handed to the cube.
            unscrollableViews.add(pageStart.unscrollableContainer)
            cube.setUnscrollableViews(unscrollableViews)
            // The emoji keyboard starts inactive, so hideOrShowInputView does nothing until it is
            // activated.
            setBottomKeyboardActive(false)
            addView(mainView)
        }
    }

    /**
     * A single listener drives both pagers: scroll frames sync the remote scroller and the chat
     * list's host, and a settle runs updateCubeStateLogic.
     */
    private fun createCubeListener() {
        val pageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageScrolled(
                position: Int, positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // Stores the left-hand page of the current scroll pair. Halfway from page 0 to 1
                // gives position 0 and offset 0.5.
                currentPosition[0] = position

                isScrolling = positionOffset != 0f

                // Runs on every frame, so any open input field and keyboard close as soon as the
                // cube moves.
                hideInputView()

                val landscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                // In landscape the remote scroller is moved by half the cube's scroll. A cube
                // scrollX of 800 gives 400.
                val scrollFactor = if (landscape) cube.scrollX.div(2) else cube.scrollX
                remotePageScroller.scrollTo(scrollFactor, 0)
                remotePageScroller.transform()
                // Progress is reported only while the left page is the start page. From page 0 to
                // 1 at offset 0.3 this sends (0.3, true); any later position always sends (1,
                // false).
                if (position == 0) {
                    cubeFragmentInterface?.onPageScrolled(positionOffset, true)
                } else {
                    cubeFragmentInterface?.onPageScrolled(1f, false)
                }

                // While the cube is between pages, the chat list goes back to the start page.
                val pageScrolledOffset = positionOffset % 1 == 0f
                if (!pageScrolledOffset) {
                    moveChatListToViewAtOnce()
                }
            }

            override fun onPageSelected(position: Int) {
                // State logic runs here only when page 0 is selected while the cube's scrollX is
                // already 0, meaning no scroll is left to settle. Every other selection is handled
                // when the state turns idle.
                if (position != 0 || cube.scrollX != 0) {
                } else {
                    updateCubeStateLogic()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    ViewPager.SCROLL_STATE_IDLE -> {
                        cube.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
                        updateCubeStateLogic()
                        // Reports cube.currentItem as read after the state logic. After a settle
                        // on page 2 that logic has already moved the cube back to 1.
                        cubeFragmentInterface?.onPageSettled(cube.currentItem)
                    }
                    ViewPager.SCROLL_STATE_DRAGGING -> {
                        // Marks the settle as one that follows a user drag, so
                        // updateCubeStateLogic sends changeStateDialog(false) once.
                        currentPosition[2] = 2
                        moveChatListToView(0)
                    }
                    ViewPager.SCROLL_STATE_SETTLING -> {
                        // Paging stays off until updateCubeStateLogic turns it back on at idle, so
                        // a second swipe cannot start during the animation.
                        cube.setPagingEnabled(false)
                    }
                }
            }
        }
        cube.addOnPageChangeListener(pageChangeListener)
    }

    private fun scrollToBottomFast() {
        try {
            // Targets the last item. With 0 or 1 items the index works out to 0. Any exception,
            // including reading an unset adapter, is caught and ignored.
            chatListView.smoothScrollToPosition(chatListAdapter.itemCount.minus(1).takeIf { it > 0 } ?: 0)
        } catch (e: Exception) {
        }
    }

    /**
     * Null when no renderer exists; otherwise the renderer's current laid-out width.
     */
    val widthRemoteView get() = remoteRender?.width

    /**
     * Runs on each settle. It undoes the locks applied for the scroll, moves the chat list to the
     * page that was reached, and acts only when that page differs from the last settled one.
     * Example: after dragging from the dialog page to search, [0]=2 and [1]=1, so the drag flag
     * sends changeStateDialog(false) and the branch for pages above 0 asks for the next partner.
     */
    private fun updateCubeStateLogic() {
        isScrolling = false
        cube.setPagingEnabled(true)
        // Restores the normal 0.4 duration that forceScrollToNextUser raises to 1.0 for its
        // animated jump.
        remotePageScroller.setScrollDurationFactor(0.4f.toDouble())
        cube.setScrollDurationFactor(0.4f.toDouble())
        // Index 0 puts the chat list and bottom view on the start page; 1 or 2 put them on the
        // dialog page.
        moveChatListToView(currentPosition[0])
        if (currentPosition[0] != currentPosition[1]) {
            // Clears the drag mark so later settles without a new drag do not send
            // changeStateDialog again.
            if (currentPosition[2] == 2) {
                cubeFragmentInterface?.changeStateDialog(false)
                currentPosition[2] = 1
            }
            if (currentPosition[0] > 0) {
                stopLogoAnimation()
                // Attaches any track held while swiping was off, before the lock below decides
                // whether the stream is kept.
                updateStreamFlow()
                // Unless a track arrived while swiping was off, the renderer and preview are
                // cleared and the interface is asked for the next partner and search UI.
                if (!streamStateNeedLock) {
                    clearStateForNextStream()
                    clearPreview()
                    cubeFragmentInterface?.onNext()
                    cubeFragmentInterface?.onShowSearch(true)
                    setBottomKeyboardActive(false)
                }
                // Jumps to the dialog page without animation, so a settle on page 1 or 2 always
                // leaves the cube on page 1.
                cube.setCurrentItem(1, false)
                resetVisualStateDialogPage()
                resetVisualStateStartScreenPage()
                streamStateNeedLock = false
            }
            // Back on the start page: the dialog ends, the renderer and preview are cleared, and
            // the interface is told to stop.
            if (currentPosition[0] == 0) {
                cubeFragmentInterface?.changeStateDialog(false)
                clearStateForNextStream()
                clearPreview()
                cubeFragmentInterface?.onStop()
                setBottomKeyboardActive(false)
                if (ignoreNextState) {
                    ignoreNextState = false
                } else {
                    resetVisualStateStartScreenPage()
                    resetVisualStateDialogPage()
                }
                bottomFadeFrameLayout.visibility = View.GONE
                reportAbuseView.hideReportAbuseViewWithAnimation(false)
                // A ban or are-you-there screen keeps swipes locked at NONE here; otherwise swipes
                // in all directions return.
                if (!ignoreNextStateWithForceScroll) {
                    cube.allowedSwipeDirection = SwipeDirection.ALL
                }
            }
            // Records this page as the last settled one, so a later settle on the same page takes
            // the plain path below.
            currentPosition[1] = currentPosition[0]
            return
        }
        // Reached when the cube settles back on the page it started from, for example after a drag
        // that springs back.
        cubeFragmentInterface?.onCurrentPageScrollStopAfterDragging(0)
    }

    private fun clearPreview() {
        setNoiseVisibility(View.GONE)
        previewImageView.visibility = View.GONE
        previewImageView.setImageBitmap(null)
    }

    /**
     * Detaches and releases the old renderer, then adds a fresh AppRTCGLView that fills the
     * container. The new view stays hidden until its first frame arrives and is not initialised
     * until updateStreamFlow calls initRemoteRenderer.
     */
    private fun clearStateForNextStream() {
        remoteRender?.let {
            remoteViewContainer.removeView(it)
            remoteRender?.release()
        }
        remoteRender = null
        remoteRender = AppRTCGLView(context)
        remoteViewContainer.addView(remoteRender, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT))
        remoteRender?.visibility = View.GONE
    }

    private fun updateStreamFlow() {
        // Requires both a pending track and cube.swipeEnabled. Otherwise the track stays pending
        // for a later call.
        if (globalVideoTrack !== null && cube.swipeEnabled) {
            initRemoteRenderer()
            // The renderer is initialised, wrapped in a ProxyVideoSink and added to the track, so
            // frames reach the view created by the last clearStateForNextStream.
            val videoSink = AppRTCGLView.ProxyVideoSink()
            videoSink.setTarget(remoteRender)
            globalVideoTrack?.addSink(videoSink)
            userWithoutCameraTextView.visibility = View.GONE
            globalVideoTrack = null
        }
    }

    /**
     * Consumes ignoreNextState when it is set. Otherwise it hides the no-camera label and shows
     * the start graphics, unless the ban view is showing.
     */
    private fun resetVisualStateDialogPage() {
        if (ignoreNextState) {
            ignoreNextState = false
        } else {
            userWithoutCameraTextView.visibility = View.GONE
            if (topBanView.visibility != View.VISIBLE) {
                startScreen.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The same consume-or-reset rule as the dialog-page reset. Besides showing the start graphics,
     * it also hides the are-you-there view and the bottom fade, again skipped while the ban view
     * is showing.
     */
    private fun resetVisualStateStartScreenPage() {
        if (ignoreNextState) {
            ignoreNextState = false
        } else {
            if (topBanView.visibility != View.VISIBLE) {
                startScreen.visibility = View.VISIBLE
                areYouThereView.visibility = View.GONE
                bottomFadeFrameLayout.visibility = View.GONE
            }
        }
    }

    private fun createChatListView() {
        chatListView = ChatListView(context)
        linearLayoutManager = LinearLayoutManager(context)
        // stackFromEnd anchors short chats at the bottom of the list, next to the input area.
        linearLayoutManager.stackFromEnd = true

        chatListView.layoutManager = linearLayoutManager
        configureChatList(chatListView)

        // The tag always holds the index of the page the list is attached to, starting with 0
        // (start page). moveChatListToViewAtOnce reads it as an Int.
        chatListView.tag = 0
        chatListView.setClickHandler(object : ChatListClickHandler {
            override fun onClick() {
                hideInputView()
            }
        })
        pageStart.attachChatListView(chatListView)
        // Returns 1 ms per pixel, so a scroll of 300 px takes about 300 ms, which is far slower
        // than the default smooth scroller.
        linearSmoothScroller = object : LinearSmoothScroller(chatListView.context) {
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                return 1f
            }
        }
    }

    private fun createBottomView() {
        bottomView = BottomEmojiLayout(context)
        pageStart.attachBottomView(bottomView)
        bottomView.visibility = View.VISIBLE
    }

    private fun configureChatList(chatListView: RecyclerView) {
        chatListView.setBackgroundColor(Color.TRANSPARENT)
        // With clipToPadding off, items scroll through the bottom padding area instead of being
        // cut off at its edge.
        chatListView.clipToPadding = false
        chatListView.setPadding(
                0,
                0,
                0,
                resources.getDimension(R.dimen.bottom_chatlist_view_padding).toInt()
        )
    }

    /**
     * Chat List View and BottomView will be always in one view container.
     */
    private fun moveChatListToView(index: Int) {
        // The list must currently have a parent, or the cast fails. An index other than 0, 1 or 2
        // leaves it detached, though the tag is still updated.
        val chatViewParent = chatListView.parent as ViewGroup
        chatViewParent.removeView(chatListView)
        chatListView.tag = index
        if (index == 1 || index == 2) {
            pageDialog.attachChatListView(chatListView)
        }
        if (index == 0) {
            pageStart.attachChatListView(chatListView)
        }
        moveBottomView(index)
    }

    private fun moveBottomView(index: Int) {
        // The same re-parenting rule as the chat list: detach from the current parent, then attach
        // to the dialog page for 1 or 2 and to the start page for 0.
        val bottomViewParent = bottomView.parent as ViewGroup
        bottomViewParent.removeView(bottomView)

        if (index == 1 || index == 2) {
            pageDialog.attachBottomView(bottomView)
        }
        if (index == 0) {
            pageStart.attachBottomView(bottomView)
        }
    }

    /**
     * Always swaps in a fresh renderer first. A track that comes in while swiping is off sets the
     * stream lock and waits in globalVideoTrack; otherwise updateStreamFlow attaches it right
     * away.
     */
    fun addTrack(track: VideoTrack) {
        clearStateForNextStream()
        setNoiseVisibility(View.GONE)
        if (!cube.swipeEnabled) {
            streamStateNeedLock = true
        }
        globalVideoTrack = track
        updateStreamFlow()
    }

    private fun moveChatListToViewAtOnce() {
        // Re-parents only when the list is not already on the start page, since this runs on every
        // scroll frame.
        if (chatListView.tag as Int != 0) {
            moveChatListToView(0)
        }
    }

    /**
     * Must run before updateBottomLayout; the scroll helpers read this adapter too.
     */
    fun setAdapterForChat(adapterForChat: ChatListRecyclerAdapter) {
        chatListAdapter = adapterForChat
        chatListView.adapter = chatListAdapter
    }

    fun setEglBaseContext(eglBaseContext: EglBase.Context) {
        this.eglBaseContext = eglBaseContext
    }

    /**
     * Passes the orientation value to all three cube pages, then refreshes the start remote page.
     */
    fun setOrientation(orientation: Int) {
        pageStart.setOrientation(orientation)
        pageDialog.setOrientation(orientation)
        pageSearch.setOrientation(orientation)
        pageStartRemoteView.updateView()
    }

    fun setTranslateEnabledByDefault(isEnable: Boolean) {
        translateLangSwitcher.isChecked = isEnable
    }

    fun setBottomKeyboardActive(isActive: Boolean) {
        bottomView.isEmojiActive = isActive
    }

    /**
     * Noise and the connected layout are exclusive. VISIBLE hides the connected layout, while GONE
     * or INVISIBLE shows it.
     */
    fun setNoiseVisibility(visibility: Int) {
        noiseImageView.visibility = visibility
        connectedLayout.visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    /**
     * Turning the error state off makes the progress bar INVISIBLE, which keeps its layout space.
     * hideErrorState uses GONE instead.
     */
    fun setupErrorStateEnabled(isEnabled: Boolean) {
        if (isEnabled) {
            progressBar.visibility = View.VISIBLE
            stopLogoAnimation()
            animatedLogoView.alpha = 0.5f
        } else {
            progressBar.visibility = View.INVISIBLE
            animatedLogoView.alpha = 1f
        }
    }

    private fun switchCamera() {
        cubeFragmentInterface?.onSwitchCamera()
    }

    private fun showInputField() {
        cubeFragmentInterface?.onShowInput(true)
    }

    /**
     * Toggles only while the emoji keyboard is active, using the last keyboard state passed to
     * updateBottomLayout.
     */
    fun hideOrShowInputView() {
        if (bottomView.isEmojiActive) {
            if (isKeyboardVisible) {
                hideInputView()
            } else {
                showInputField()
            }
        }
    }

    fun hideInputView() {
        inputFieldWithButtons.visibility = View.GONE
        hideKeyboardFrom(context, inputFieldWithButtons.inputEditText)
    }

    fun hideBottomLayout() {
        bottomFadeFrameLayout.visibility = View.GONE
    }

    /**
     * Hides the soft keyboard for the field's window and drops its focus.
     */
    private fun hideKeyboardFrom(context: Context, editText: EditText) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(editText.windowToken, 0)
        editText.clearFocus()
    }

    /**
     * Once the logo animation ends, and only if the logo has been laid out (height not 0), the
     * logo image moves down and the online-users view moves up by the same margin over 200 ms. A
     * 744 px logo gives a margin of 20, which is passed through toPx.
     */
    private fun getAnimationListener(): AnimatedLogoLayout.Handler {
        return object : AnimatedLogoLayout.Handler {
            override fun onAnimationEnd() {
                if (animatedLogoView.height != 0) {
                    val margin = (animatedLogoView.height / 37.2f).roundToInt()
                    animatedLogoView.imageView.animate().translationY(margin.toPx.toFloat())
                        .setDuration(200L).start()
                    onlineUsersView.animate().translationY(margin.toPx.unaryMinus().toFloat())
                        .setDuration(200L).start()
                }
            }
        }
    }

    private fun stopLogoAnimation() {
        animatedLogoView.stopImmediately(getAnimationListener())
    }

    /**
     * Marks users as offline, shows the spinner, stops the logo and dims it to half alpha.
     */
    fun showErrorState() {
        onlineUsersView.setOnlineOff()
        progressBar.visibility = View.VISIBLE
        stopLogoAnimation()
        animatedLogoView.alpha = 0.5f
    }

    fun hideErrorState() {
        progressBar.visibility = View.GONE
        animatedLogoView.alpha = 1f
    }

    /**
     * Undoes every lock the ban and are-you-there screens set: paging on, swipes in all
     * directions, the force-scroll flag cleared, and the chat elements shown again.
     */
    fun showStartScreen() {
        updateAppView.visibility = View.GONE
        startScreen.visibility = View.VISIBLE
        areYouThereView.visibility = View.GONE
        topBanView.visibility = View.GONE
        bottomBanView.visibility = View.GONE
        cube.setPagingEnabled(true)
        cube.allowedSwipeDirection = SwipeDirection.ALL
        ignoreNextStateWithForceScroll = false
        setChatElementsVisibility(View.VISIBLE)
    }

    /**
     * Applies the same unlocks as showStartScreen, but shows the update view and hides the online
     * users and chat elements.
     */
    fun showUpdateScreen() {
        stopLogoAnimation()
        onlineUsersView.visibility = View.GONE
        updateAppView.visibility = View.VISIBLE
        startScreen.visibility = View.VISIBLE
        areYouThereView.visibility = View.GONE
        topBanView.visibility = View.GONE
        bottomBanView.visibility = View.GONE
        cube.setPagingEnabled(true)
        cube.allowedSwipeDirection = SwipeDirection.ALL
        ignoreNextStateWithForceScroll = false
        setChatElementsVisibility(View.GONE)
    }

    /**
     * Locks the cube on its current page. Both ignore flags are set, so the next settle on page 0
     * neither resets the visuals nor restores swipes.
     */
    fun showBanViewWithModel(banModel: BanModel) {
        topBanView.updateData(banModel)
        bottomBanView.updateData(banModel)
        updateAppView.visibility = View.GONE
        startScreen.visibility = View.GONE
        areYouThereView.visibility = View.GONE
        topBanView.visibility = View.VISIBLE
        bottomBanView.visibility = View.VISIBLE
        cube.setPagingEnabled(false)
        ignoreNextStateWithForceScroll = true
        ignoreNextState = true
        cube.allowedSwipeDirection = SwipeDirection.NONE
        setChatElementsVisibility(View.GONE)
    }

    /**
     * Sets the same locks as the ban screen but leaves the chat elements as they are.
     */
    fun showAreYouThereView(areYouThereModel: AreYouThereModel) {
        startScreen.visibility = View.GONE
        areYouThereView.updateData(areYouThereModel)
        areYouThereView.visibility = View.VISIBLE
        ignoreNextStateWithForceScroll = true
        cube.setPagingEnabled(false)
        cube.allowedSwipeDirection = SwipeDirection.NONE
        ignoreNextState = true
    }

    fun showReportAbuseView() {
        reportAbuseView.showReportAbuseViewWithAnimation(true)
        bottomFadeFrameLayout.visibility = View.VISIBLE
    }

    /**
     * True only after the current renderer has drawn a frame. Each clearStateForNextStream creates
     * a hidden renderer, which makes this false again.
     */
    fun firstFrameRendered(): Boolean {
        return remoteRender != null && remoteRender?.visibility == View.VISIBLE
    }

    private fun applyControlsInset(orientation: Int = resources.configuration.orientation) {
        // Tablets in landscape get no bottom inset; every other case pads the cube by the last
        // reported inset height.
        val inset = if (resources.getBoolean(R.bool.isTablet) && orientation == Configuration.ORIENTATION_LANDSCAPE) {
            0
        } else {
            insetHeight
        }
        cube.setPadding(0, 0, 0, inset)
    }

    fun prepareForStreamWithPreview(bitmap: Bitmap?, isVideoDisplayed: Boolean) {
        setNoiseVisibility(View.GONE)
        // The bitmap is shown only if it exists, no video is showing yet and the cube is not
        // between pages. The first rendered frame later fades it out.
        if (bitmap == null || isVideoDisplayed || isScrolling) {
            previewImageView.visibility = View.GONE
        } else {
            previewImageView.setImageBitmap(bitmap)
            previewImageView.visibility = View.VISIBLE
        }
    }

    fun forceScrollToPage(index: Int) {
        // Paging stays off during the animated jump until the settle in updateCubeStateLogic turns
        // it back on.
        cube.setPagingEnabled(false)
        cube.setCurrentItem(index, true)
        cubeState = CubeEndDialogState.UNKNOWN
        moveChatListToView(0)
    }

    fun forceScrollToNextUser() {
        previewImageView.visibility = View.GONE
        previewImageView.setImageBitmap(null)
        // Acts only when the cube is off the start page and the search page has not been disabled
        // by disableSearchPage. In every case the preview is cleared and the stream lock is
        // released.
        if (cube.currentItem != 0 && cube.allowedSwipeDirection != SwipeDirection.LEFT) {
            // As after a drag, an open dialog is left, so the settled page asks for the next partner.
            cubeFragmentInterface?.changeStateDialog(false)
            cube.setPagingEnabled(false)
            // A duration factor of 1.0 makes this jump slower than a normal swipe;
            // updateCubeStateLogic restores 0.4 on settle.
            remotePageScroller.setScrollDurationFactor(1.0.toDouble())
            cube.setScrollDurationFactor(1.0.toDouble())
            cube.setCurrentItem(2, true)
            moveChatListToView(0)
            cubeState = CubeEndDialogState.UNKNOWN
        }
        streamStateNeedLock = false
    }

    /**
     * true limits the cube to SwipeDirection.LEFT; false allows all directions again.
     */
    fun disableSearchPage(isDisable: Boolean) {
        if (isDisable) {
            cube.allowedSwipeDirection = SwipeDirection.LEFT
        } else {
            cube.allowedSwipeDirection = SwipeDirection.ALL
        }
    }

    fun scrollToBottom() {

        try {
            // Remaining distance is range minus (extent plus offset). With range 3000, extent 1200
            // and offset 1500, 300 px remain; if that is at least the pt100 dimension,
            // RecyclerView's own smooth scroll is used, otherwise the slower custom scroller.
            val isNeedSmoothScroll =
                    chatListView.computeVerticalScrollRange() - (chatListView.computeVerticalScrollExtent() + chatListView.computeVerticalScrollOffset()) >= resources.getDimensionPixelSize(
                            R.dimen.pt100
                    )
            if (isNeedSmoothScroll) {
                chatListView.smoothScrollToPosition(
                        chatListAdapter.itemCount.minus(1).takeIf { it > 0 } ?: 0)
            } else {
                // Same last-item target as scrollToBottomFast, and 0 for an empty list.
                linearSmoothScroller.targetPosition =
                        chatListAdapter.itemCount.minus(1).takeIf { it > 0 } ?: 0
                linearLayoutManager.startSmoothScroll(linearSmoothScroller)
            }

        } catch (e: Exception) {
        }
    }

    fun updateEmojiKeyboard(emojis: List<String>) {
        bottomView.updateEmojiList(emojis)
    }

    /**
     * Keyboard shown: the dialog page's container is lifted by the margin plus marginBottom, the
     * bottom view is hidden, the cube comes to the front and paging stops. Keyboard hidden: the
     * container goes back to full height with no margin, the list gets 50.toPx top padding and the
     * bottom padding dimension, the linear layout comes to the front and paging resumes.
     */
    fun updateBottomLayout(isKeyboardVisible: Boolean, marginBottom: Int) {
        val params = pageDialog.unscrollableContainer.layoutParams as ConstraintLayout.LayoutParams
        val gradientView = pageDialog.findViewById<FrameLayout>(R.id.activeChatListGradient)
        this.isKeyboardVisible = isKeyboardVisible
        if (isKeyboardVisible) {
            params.bottomMargin = resources.getDimensionPixelSize(R.dimen.chat_input_field_bottom_margin) + marginBottom
            chatListView.setPadding(
                    0, 0, 0,
                    (resources.getDimensionPixelSize(R.dimen.default_margin))
            )
            setBottomViewVisibility(View.GONE)
            cube.bringToFront()
            gradientView.visibility = View.VISIBLE
        } else {
            params.height = LayoutParams.MATCH_PARENT
            params.bottomMargin = 0
            chatListView.setPadding(
                    0,
                    50.toPx,
                    0,
                    resources.getDimension(R.dimen.bottom_chatlist_view_padding).toInt()
            )
            setBottomViewVisibility(View.VISIBLE)
            cubeLinearLayout.bringToFront()
            gradientView.visibility = View.INVISIBLE
        }

        // Re-assigning the edited params makes the view request layout with them.
        pageDialog.unscrollableContainer.layoutParams = params
        chatListAdapter.notifyDataSetChanged()
        // Scrolling is posted so it runs after the new padding and margins have been laid out.
        chatListView.post { onBottomLayoutScrolled() }

        if (isKeyboardVisible) {
            cube.setPagingEnabled(false)
        } else {
            cube.setPagingEnabled(true)
        }
    }

    private fun setChatElementsVisibility(visibility: Int) {
        chatListView.visibility = visibility
        setBottomViewVisibility(visibility)
    }

    /**
     * Whenever the top ban view is visible, the bottom view stays gone, whatever visibility was
     * requested.
     */
    private fun setBottomViewVisibility(visibility: Int) {
        if (topBanView.visibility == View.VISIBLE) {
            bottomView.visibility = View.GONE
            return
        }
        bottomView.visibility = visibility
    }

    private val unscrollableViews = arrayListOf<View>()

    /**
     * The callback is posted to the UI thread, since it touches views.
     */
    fun updateReportAbuseBitmap(bitmap: Bitmap?) {
        ThreadUtils.runOnUiThread { onReportAbuseBitmapUpdated(bitmap) }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // A one-shot listener removes itself on the first layout after the change, then applies
        // the inset using the new configuration's orientation.
        addOnLayoutChangeListener(object : OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View, left: Int, top: Int, right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
            ) {
                removeOnLayoutChangeListener(this)
                applyControlsInset(newConfig.orientation)
            }
        })
    }
}
