/*
 * Shows a user's photos full screen in a ViewPager2 and reports what happens there to the fragment
 * that opened it. newInstance packs the photos, start index and ProfileType into arguments and
 * registers the caller's callback, which later receives UserGalleryEvent values through setResult.
 * On entry, a separate transitionImageView carries the shared-element animation while the pager
 * stays hidden, and the two swap when the transition ends. The menu button deletes photos for the
 * current user and reports or blocks for another user. Leaving loads the current photo back into
 * transitionImageView, so the exit animation starts from the photo on screen.
 */
package com.jalneto.socialNetwork.mainFlowCommon.ui.photoBrowser

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.transition.Transition
import android.transition.TransitionInflater
import android.transition.TransitionSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.doOnPreDraw
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2

import dialogs.DeletePhotoListener
import dialogs.ReportBlockListener
import dialogs.ReportReason
import dialogs.SheetDialogs


import chat.ometv.dating.R

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.pelveZa.profile.PhotoModel
import com.evneren.GlobalConstants
import com.jalneto.common.bottomSheetDialog.BottomSheetDialogItemLayout
import com.jalneto.socialNetwork.mainFlowCommon.ui.photoBrowser.adapter.UserGalleryAdapter
import com.jalneto.socialNetwork.userProfile.userProfile.profileType.ProfileType
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.utils.BaseFragment
import com.utils.ThreadUtils
import com.utils.WindowUtils
import com.utils.extensions.toPx

import fonts.FontLoader

import com.bumptech.glide.load.engine.DiskCacheStrategy

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UserGalleryFragment : BaseFragment() {
    companion object {
        /**
         * Shared-element name given to transitionImageView in setupTransition, so the enter
         * transition can match it with a view of the same name.
         */
        const val transitionName = "gallery_transition"
        private const val EXTRA_PROFILE_TYPE = "EXTRA_PROFILE_TYPE"
        private const val EXTRA_SELECTED_IMAGE_INDEX = "EXTRA_SELECTED_IMAGE_INDEX"
        private const val EXTRA_USER_PHOTOS = "EXTRA_USER_PHOTOS"

        /**
         * Bundles the inputs as arguments and reads them straight back. It registers onResult with
         * requestingFragment, so each later setResult call here reaches the caller.
         */
        fun newInstance(
            requestingFragment: BaseFragment,
            navHostId: Int,
            userPhotos: List<PhotoModel>,
            selectedImageIndex: Int,
            profileType: ProfileType,
            onResult: (UserGalleryEvent) -> Unit
        ): UserGalleryFragment {
            return UserGalleryFragment()
                .apply {
                    arguments = bundleOf(
                        "EXTRA_NAVHOST_ID" to navHostId,
                        EXTRA_USER_PHOTOS to userPhotos,
                        EXTRA_SELECTED_IMAGE_INDEX to selectedImageIndex,
                        EXTRA_PROFILE_TYPE to profileType
                    )
                    // Called inside apply so the lateinit fields are set as soon as the instance
                    // exists. onCreateView reads them again.
                    getInitialArguments()
                    requestingFragment.registerResultCallback(this, onResult)
                }
        }
    }

    /**
     * Mutable because the delete dialog removes entries from it. The same list object is passed to
     * UserGalleryAdapter in setupViewPager.
     */
    private lateinit var userPhotos: MutableList<PhotoModel>
    private lateinit var profileType: ProfileType
    /**
     * Zero-based index of the page on screen. onPageSelected and onDeletePhoto update it, and the
     * title, share link, report event and back bitmap all read it.
     */
    internal var selectedImageIndex: Int = 0
    private var rootView: View? = null
    private lateinit var fullScreenLayout: FrameLayout
    private lateinit var bottomLayout: ConstraintLayout
    private lateinit var topConstraintLayout: ConstraintLayout
    private lateinit var backButton: ImageButton
    private lateinit var titleTextView: TextView
    private lateinit var menuButton: ImageButton
    private lateinit var shareButton: ImageButton
    private lateinit var backgroundImageView: ImageView
    internal lateinit var viewPager: ViewPager2
    internal lateinit var transitionImageView: ImageView

    /**
     * Tracks whether the top and bottom bars are shown. Each tap in the adapter flips it.
     */
    private var controlsIsvisible: Boolean = true
    /**
     * Blocks a second share chooser. sharePhoto sets it false when it launches, and the result
     * callback sets it true again.
     */
    private var isDismissed: Boolean = true

    /**
     * Registered as a field initializer, so registration happens while the fragment is being
     * constructed. The result is ignored and only reopens sharing.
     */
    var resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        isDismissed = true
    }

    internal lateinit var adapter: UserGalleryAdapter
    /**
     * Null while a deletion has removed the margin transformer. onPageSelected puts a new one back
     * after a delay.
     */
    internal var pageTransformer: MarginPageTransformer? = null

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    private fun addSharedElementListener() {
        (sharedElementEnterTransition as TransitionSet).addListener(object : Transition.TransitionListener {
            override fun onTransitionStart(transition: Transition) = Unit
            override fun onTransitionEnd(transition: Transition) = ThreadUtils.runOnUiThread {
                viewPager.visibility = View.VISIBLE
                transitionImageView.visibility = View.GONE
            }

            override fun onTransitionCancel(transition: Transition) = Unit
            override fun onTransitionPause(transition: Transition) = Unit
            override fun onTransitionResume(transition: Transition) = Unit
        })
    }

    /**
     * true fades both bars to alpha 1, fades fullScreenLayout to 0 and shows system UI. false does
     * the reverse and hides all system UI. Every fade lasts 200 ms.
     */
    private fun controlsIsVisible(boolean: Boolean) {
        val alpha = if (boolean) 1f else 0f
        val targetAlpha = if (boolean) 0f else 1f

        topConstraintLayout.animate().alpha(alpha).setDuration(200).start()
        bottomLayout.animate().alpha(alpha).setDuration(200).start()
        fullScreenLayout.animate().alpha(targetAlpha).setDuration(200).start()
        if (boolean) WindowUtils.showSystemUI(requireActivity()) else WindowUtils.hideAllSystemUI(requireActivity())
    }

    /**
     * Looks up every view used later. The menu button gets a green background with a three-dots
     * icon for CURRENT_USER and a red background with a report icon otherwise, so profileType must
     * already be read.
     */
    private fun instantiateUIComponents(view: View) {
        fullScreenLayout = view.findViewById(R.id.fullScreenLayout)
        bottomLayout = view.findViewById(R.id.bottomLayout)
        topConstraintLayout = view.findViewById(R.id.topConstraintLayout)
        backButton = view.findViewById(R.id.backButton)
        titleTextView = view.findViewById(R.id.titleTextView)
        menuButton = view.findViewById(R.id.menuButton)
        viewPager = view.findViewById(R.id.browseViewPager)
        transitionImageView = view.findViewById(R.id.transitionImageView)
        backgroundImageView = view.findViewById(R.id.backgroundImageView)
        shareButton = view.findViewById(R.id.shareImageButton)

        shareButton.background = ContextCompat.getDrawable(requireContext(), R.drawable.ripple_green_rounded)
        backButton.background = ContextCompat.getDrawable(requireContext(), R.drawable.ripple_green_rounded)
        menuButton.background = ContextCompat.getDrawable(
            requireContext(), when (profileType) {
                ProfileType.CURRENT_USER -> R.drawable.ripple_green_rounded
                else -> R.drawable.ripple_red_rounded
            }
        )
        menuButton.setImageResource(
            when (profileType) {
                ProfileType.CURRENT_USER -> R.drawable.ic_3dots
                else -> R.drawable.a_icon_report_abuse
            }
        )
    }

    private fun setupListeners() {
        shareButton.setOnClickListener {
            sharePhoto()
        }
        backButton.setOnClickListener {
            handleBack()
        }
        // CURRENT_USER opens the delete sheet and USER opens the report sheet. Any other
        // ProfileType ignores the tap.
        menuButton.setOnClickListener {
            when (profileType) {
                ProfileType.CURRENT_USER -> showDeletePhotoDialog()
                ProfileType.USER -> showReportUserDialog()
                else -> Unit
            }
        }
    }

    /**
     * Shows a one-based position over the count, e.g. index 2 of 5 photos gives "3/5".
     */
    internal fun setupTitleTextViewValues() {
        titleTextView.text = "${(selectedImageIndex + 1)}" + "/" + userPhotos.size
    }

    /**
     * Puts the selected photo's cropped image above a hidden pager for the enter animation.
     * previewGlideListener resumes the postponed transition whether the load succeeds or fails.
     */
    @RequiresApi(Build.VERSION_CODES.KITKAT)
    private fun setupTransition() {
        transitionImageView.visibility = View.VISIBLE
        viewPager.visibility = View.INVISIBLE

        Glide.with(this)
            .load(userPhotos[selectedImageIndex].photoData?.croppedPhotoPath)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .apply(RequestOptions().dontAnimate())
            .listener(previewGlideListener)
            .fitCenter()
            .into(transitionImageView)
        ViewCompat.setTransitionName(transitionImageView, transitionName)

        addSharedElementListener()
    }

    /**
     * Sets the title and jumps to the starting page without a smooth scroll.
     */
    private fun setupUI() {
        setupTitleTextViewValues()
        viewPager.setCurrentItem(selectedImageIndex, false)
    }

    private fun setupViewPager() {
        // Callbacks from the adapter's pages: a tap toggles the controls, and a finished
        // swipe-dismiss leaves the gallery.
        val simpleCallback = object : UserGalleryAdapter.OnSwipeDismissHandler {
            override fun onClick() {
                controlsIsvisible = !controlsIsvisible
                controlsIsVisible(controlsIsvisible)
            }

            override fun onSwipeProgress(progress: Float) {
            }

            // Only on the first page does the swipe-back layout take over a left-to-right drag. On
            // other pages the same drag pages backwards in the pager.
            override fun onFromLeftToRightMoveStart() {
                swipeBackLayout?.forceIntercept = selectedImageIndex == 0
            }

            override fun onSwipeEnd(dXDy: PointF) {
                transitionImageView.x += dXDy.x
                transitionImageView.y += dXDy.y
                transitionImageView.visibility = View.VISIBLE
                viewPager.visibility = View.GONE
                handleBack()
            }

            override fun reset() {
                swipeBackLayout?.forceIntercept = false
            }
        }
        adapter = UserGalleryAdapter(this, userPhotos, simpleCallback)
        viewPager.adapter = adapter
        // 30 dp between pages. offscreenPageLimit 3 keeps up to three pages built on each side of
        // the current one.
        pageTransformer = MarginPageTransformer(30.toPx)
        viewPager.setPageTransformer(pageTransformer)
        viewPager.offscreenPageLimit = 3

        // The pager's measured size exists only after layout, so it is handed to the adapter just
        // before the first draw.
        viewPager.doOnPreDraw {
            adapter.preloadHeight = viewPager.measuredHeight
            adapter.preloadWidth = viewPager.measuredWidth
        }

        adapter.notifyDataSetChanged()
    }

    /**
     * Each page change stores the index, sends SelectPhoto to the caller and updates the title.
     * After galleryPagerAnimationDuration, it restores the margin transformer if a deletion had
     * cleared it.
     */
    private fun setupViewPagerListener() {
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                selectedImageIndex = position
                setResult(UserGalleryEvent.SelectPhoto(selectedImageIndex))
                setupTitleTextViewValues()
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    if (pageTransformer == null) {
                        pageTransformer = MarginPageTransformer(30.toPx)
                        viewPager.setPageTransformer(pageTransformer)
                    }
                }, GlobalConstants.ui.galleryPagerAnimationDuration)
            }
        })
    }

    /**
     * Does nothing while a chooser opened here is still showing. The link is built from the
     * current photo's userId and id and is sent as plain text through the system chooser with no
     * title.
     */
    private fun sharePhoto() {
        if (!isDismissed) return
        val photoLink =
            "https://photos.example/id${userPhotos[selectedImageIndex].photoData?.userId}/photo/${userPhotos[selectedImageIndex].photoData?.id}"
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, photoLink)
            type = "text/plain"
        }
        val shareIntent = Intent.createChooser(sendIntent, null)
        isDismissed = false
        resultLauncher.launch(shareIntent)
    }

    private fun showDeletePhotoDialog() {
        val context = requireContext()
        // Removes the photo and notifies the adapter, drops the page transformer, then reports
        // DeletePhotoAt with the index before clamping. Example: with 3 photos at index 2,
        // deletion leaves lastIndex 1, so the index becomes 1 and SelectPhoto(1) is also sent.
        // Deleting index 0 keeps index 0, which now shows the former second photo. An empty list
        // leaves the gallery.
        val deletePhotoListener = object : DeletePhotoListener {
            override fun onDeletePhoto() {
                userPhotos.removeAt(selectedImageIndex)
                adapter.notifyItemRemoved(selectedImageIndex)
                pageTransformer = null
                viewPager.setPageTransformer(null)
                setResult(UserGalleryEvent.DeletePhotoAt(selectedImageIndex))
                if (userPhotos.isNotEmpty()) {
                    if (selectedImageIndex > userPhotos.lastIndex) {
                        selectedImageIndex = userPhotos.lastIndex
                        setResult(UserGalleryEvent.SelectPhoto(selectedImageIndex))
                    }
                }
                setupTitleTextViewValues()
                if (userPhotos.isEmpty()) {
                    handleBack()
                }
            }

        }
        // Two-item bottom sheet: the top item, in red, deletes, and the bottom item cancels. Both
        // items close the sheet.
        val fontLoader = FontLoader(context)
        val view = layoutInflater.inflate(R.layout.dialog_two_options_bottom_sheet, null)
        val dialog = BottomSheetDialog(context)
        dialog.setContentView(view)
        SheetDialogs.setupSheetView(view)
        dialog.show()

        val topItemLayout = view.findViewById<BottomSheetDialogItemLayout>(R.id.topItemLayout)
        topItemLayout.textView.setText(R.string.udalit_foto)
        topItemLayout.textView.setTextColor(ContextCompat.getColor(context, R.color.textRedColor))
        topItemLayout.setOnClickListener {
            deletePhotoListener.onDeletePhoto()
            dialog.dismiss()
        }

        val bottomItemLayout = view.findViewById<BottomSheetDialogItemLayout>(R.id.bottomItemLayout)
        bottomItemLayout.textView.setText(R.string.otmiena)
        bottomItemLayout.textView.typeface = fontLoader.typeface
        bottomItemLayout.textView.setTextColor(ContextCompat.getColor(context, R.color.textDarkGreyColor))
        bottomItemLayout.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Reporting sends ReportPhoto for the current index and keeps the gallery open. Blocking sends
     * BlockUser and then leaves.
     */
    private fun showReportUserDialog() {
        SheetDialogs.reportUser(requireContext(), layoutInflater, object : ReportBlockListener {
            override fun onClickReport(reason: ReportReason) {
                setResult(UserGalleryEvent.ReportPhoto(selectedImageIndex, reason))
            }

            override fun onClickBlock() {
                setResult(UserGalleryEvent.BlockUser)
                handleBack()
            }
        }).show()
    }

    /**
     * Defaults apply when a key is missing: navHostId -1, an empty photo list, index 0 and
     * ProfileType CURRENT_USER.
     */
    override fun getInitialArguments() {
        navHostId = requireArguments().getInt("EXTRA_NAVHOST_ID", -1)
        userPhotos = requireArguments().getParcelableArrayList(EXTRA_USER_PHOTOS) ?: mutableListOf()
        selectedImageIndex = requireArguments().getInt(EXTRA_SELECTED_IMAGE_INDEX)
        profileType =
            requireArguments().getSerializable(EXTRA_PROFILE_TYPE) as ProfileType? ?: ProfileType.CURRENT_USER
    }

    override fun handleBack() {
        if (userPhotos.isNotEmpty()) {
            lifecycleScope.launch(Dispatchers.IO) {
                val originalPhotoPath = userPhotos[selectedImageIndex].photoData?.croppedPhotoPath
                val image: Bitmap? = try {
                    Glide.with(this@UserGalleryFragment)
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .load(originalPhotoPath)
                        .submit(Int.MIN_VALUE, Int.MIN_VALUE).get()
                } catch (e: Exception) {
                    null
                }
                withContext(Dispatchers.Main) {
                    if (image != null) {
                        transitionImageView.setImageBitmap(image)
                        transitionImageView.visibility = View.VISIBLE
                        viewPager.visibility = View.INVISIBLE
                    }
                    super.handleBack()
                }
            }
        } else super.handleBack()
    }

    /**
     * Routes a root-level back through the same bitmap preparation as the back button, then
     * returns true.
     */
    override fun handleRootBack(): Boolean {
        handleBack()
        return true
    }

    override fun handleSwipeBack() {
        super.handleBack()
    }

    /**
     * Must run before setupTransition, whose listener casts this transition to TransitionSet.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sharedElementEnterTransition =
            TransitionInflater.from(requireContext()).inflateTransition(R.transition.change_view_transition)
    }

    /**
     * If an earlier view is cached in rootView, it is reattached as is and the setup below is
     * skipped. Otherwise the enter transition stays postponed until the first global layout, and
     * that listener removes itself so it fires once. Setup order matters: views are found first,
     * the adapter exists before the page callback, and setupUI sets the page last.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        postponeEnterTransition()
        getInitialArguments()
        rootView?.let {
            return attachToSwipeBack(it)
        }

        postponeEnterTransition()
        rootView = inflater.inflate(R.layout.fragment_user_gallery, container, false).also { rootView ->
            rootView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    startPostponedEnterTransition()
                    rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
            rootView.isFocusableInTouchMode = true

            instantiateUIComponents(rootView)
            setupViewPager()
            setupViewPagerListener()
            setupListeners()
            setupUI()
        }
        return attachToSwipeBack(rootView!!)
    }

    /**
     * Runs for both new and reused root views, so the preview image and transition listener are
     * set up on every view creation.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTransition()
    }

    /**
     * Both outcomes start the postponed transition, so a failed preview load cannot stall the
     * entrance. Returning false leaves the result to Glide's normal handling. As a property
     * initializer, it is set before onViewCreated uses it.
     */
    private val previewGlideListener = object : RequestListener<Drawable> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable?>, isFirstResource: Boolean): Boolean {
            startPostponedEnterTransition()
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable?>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            transitionImageView.visibility = View.VISIBLE
            viewPager.visibility = View.INVISIBLE
            startPostponedEnterTransition()
            return false
        }
    }

    /**
     * The bottom navigation bar stays hidden while the gallery is shown.
     */
    override var shouldShowBottomNavBar: Boolean = false
}
