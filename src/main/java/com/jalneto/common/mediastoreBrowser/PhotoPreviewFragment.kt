/*
 * Shows a swipeable full-screen preview of media-store images and lets the user toggle which ones
 * are selected, capped at an app-wide maximum. Arguments are read into fields, the view is built
 * once and cached, then the pager adapter, page callback, buttons and an error receiver are wired
 * up. The page callback sets currentPageIndex, and the select button reads it to flip the model's
 * isSelected flag and update selectedIndices. Every toggle and the done button send a
 * PhotoPreviewEvent to the callback registered in newInstance. Errors arrive through
 * LocalNotificationCenter and are shown in a snackbar.
 */
package com.jalneto.common.mediastoreBrowser

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.viewpager2.widget.ViewPager2
import chat.ometv.dating.R
import com.evneren.GlobalConstants
import com.pelveZa.mediaStore.MediaStoreImageModel
import com.pelveZa.ui.ErrorModel
import com.ui.ActionBar
import com.ui.SocialBorderedButtonLayout
import com.ui.errorSnackbar.ErrorSnackbarView
import com.utils.BaseFragment
import com.utils.LocalNotificationCenter
import com.utils.NotificationError
import com.utils.WindowUtils
import com.utils.extensions.color
import com.utils.extensions.popWithDefinedAnimation
import com.utils.extensions.toPx
import callbacks.EventCallback

@StabilityInferred(parameters = 0)
class PhotoPreviewFragment : BaseFragment() {
    /**
     * In ALL a pager position is reported as is; in PREVIEW it is translated through
     * preselectedImagesIndices before being stored or reported.
     */
    enum class SelectionMode {
        ALL,
        PREVIEW
    }

    private lateinit var actionBar: ActionBar
    private lateinit var viewPager: ViewPager2
    private lateinit var adapter: PhotoPreviewAdapter
    private lateinit var doneButton: SocialBorderedButtonLayout
    private lateinit var imagesModels: List<MediaStoreImageModel>
    private lateinit var selectionMode: SelectionMode
    /**
     * Page to open on; only used in ALL mode.
     */
    private var selectedImageIndex: Int = 0
    /**
     * Indices in the caller's numbering, not pager positions in PREVIEW mode; its size drives both
     * the done counter and the selection limit.
     */
    private val selectedIndices = mutableSetOf<Int>()
    private lateinit var preselectedImagesIndices: List<Int>
    /**
     * Stays null until the pager reports a scroll, and while null the select button does nothing.
     */
    private var currentPageIndex: Int? = null
    private lateinit var errorSnackBarView: ErrorSnackbarView

    private lateinit var errorMessageBroadcastReceiver: BroadcastReceiver
    private var rootView: View? = null

    override fun getInitialArguments() {
        // Absent lists become empty, but the selection mode has no fallback, so the cast throws if
        // that argument is missing.
        imagesModels = requireArguments().getParcelableArrayList<MediaStoreImageModel>(EXTRA_IMAGES_MODELS)?.toList() ?: listOf()
        preselectedImagesIndices = requireArguments().getIntegerArrayList(EXTRA_PRESELECTED_IMAGES_INDICES)?.toList() ?: run { listOf() }
        selectedImageIndex = requireArguments().getInt(EXTRA_SELECTED_IMAGE_INDEX)
        selectionMode = requireArguments().getSerializable(EXTRA_SELECTION_MODE) as SelectionMode
        // Falls back to -1 when no nav host id was supplied.
        navHostId = requireArguments().getInt("EXTRA_NAVHOST_ID", -1)
    }

    private fun instantiateUIComponents(view: View) {
        actionBar = view.findViewById(R.id.photoPreviewActionBar)
        viewPager = view.findViewById(R.id.viewPager)
        errorSnackBarView = view.findViewById(R.id.errorSnackBarView)
        doneButton = view.findViewById(R.id.doneButton)
    }

    private fun setupUI() {
        // Only applies before any page callback has run; PREVIEW mode always opens on the first
        // page.
        if (currentPageIndex == null) {
            if (selectionMode == SelectionMode.ALL) {
                viewPager.setCurrentItem(selectedImageIndex, false)
            }
        }
        updateDoneButtonCounter()

        actionBar.setBackgroundColor(color(R.color.transparent))
        actionBar.inset.setBackgroundColor(color(R.color.transparent))
        actionBar.underLineView.setBackgroundColor(color(R.color.transparent))
        actionBar.rightTopButton.setPadding(9.toPx, 9.toPx, 9.toPx, 9.toPx)
    }

    private fun setupViewPager() {
        adapter = PhotoPreviewAdapter(this, imagesModels)
        viewPager.adapter = adapter
        adapter.notifyDataSetChanged()
    }

    private fun setupViewPagerListener() {
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // ViewPager2 reports here the first page currently displayed, so the select button
                // follows the page being swiped.
                currentPageIndex = position

                updateSelectButtonAppearance()
            }
        })
    }

    private fun setupButtonsListeners() {
        actionBar.backButton.setOnClickListener {
            handleBack()
        }
        actionBar.rightTopButton.setOnClickListener {
            addOrDeleteFromSelected()
        }
        doneButton.setOnClickListener {
            // The whole model list is sent, and its isSelected flags carry the user's choices.
            setResult(PhotoPreviewEvent.ClickDoneButton(imagesModels))
            popWithDefinedAnimation()
        }
    }

    private fun updateDoneButtonCounter() {
        doneButton.text = (resources.getText(R.string.gotovo))
        doneButton.count = selectedIndices.size
    }

    private fun updateSelectButtonAppearance() {
        currentPageIndex?.let {
            // The checkmark follows the model's flag, not selectedIndices.
            val imageResId = if (imagesModels[it].isSelected) R.drawable.ic_checkmark_on else R.drawable.ic_checkmark_off
            actionBar.rightTopButton.setImageDrawable(ContextCompat.getDrawable(requireContext(), imageResId))
        }
    }

    private fun addOrDeleteFromSelected() {
        currentPageIndex?.let { currentIndex ->
            val selectableIndex = if (selectionMode == SelectionMode.ALL) {
                currentIndex
            } else {
                preselectedImagesIndices[currentIndex]
            }
            if (imagesModels[currentIndex].isSelected) {
                imagesModels[currentIndex].isSelected = false
                selectedIndices.remove(selectableIndex)
            } else {
                val max = GlobalConstants.app.maxSelectedImagesCount
                // With a maximum of 10 and ten indices already chosen, the eleventh pick is
                // refused and the count placeholder in the message becomes "10".
                if (selectedIndices.size >= max) {
                    val localizedMessage = resources.getString(R.string.select_a_maximum_of_n_photos)
                        .replace(GlobalConstants.stringLocalizationPlaceholder.count, max.toString(), false)
                    val errorException = Exception(localizedMessage)
                    LocalNotificationCenter.postError(NotificationError.SELECTED_IMAGES_COUNT_LIMIT, errorException)
                    // Leaving here skips the result event and UI refresh, so nothing changes on
                    // screen except the error.
                    return
                } else {
                    imagesModels[currentIndex].isSelected = true
                    selectedIndices.add(selectableIndex)
                }
            }
            // Sends the same index that was just added to or removed from selectedIndices.
            setResult(PhotoPreviewEvent.ClickSelectButton(if (selectionMode == SelectionMode.ALL) currentIndex else preselectedImagesIndices[currentIndex]))
            updateDoneButtonCounter()
            updateSelectButtonAppearance()
        }
    }

    private fun setupErrorBroadcastReceiver() {
        errorMessageBroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // Expects an ErrorModel under the "errorMessage" extra, and its isWithAutoHide
                // flag decides whether the snackbar hides itself.
                intent?.also { extras ->
                    (extras.getParcelableExtra<ErrorModel?>("errorMessage"))?.let {
                        errorSnackBarView.showError(it, it.isWithAutoHide)
                    }
                }
            }
        }
        // The receiver is registered here and removed in onDestroy, so it lives as long as the
        // fragment instance.
        LocalNotificationCenter.addObserver("errorMessage", errorMessageBroadcastReceiver)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        getInitialArguments()

        // When the view is recreated, the cached view is returned, so the setup below runs once
        // per fragment instance while arguments are reread every time.
        rootView?.let {
            return it
        }

        val view = inflater.inflate(R.layout.fragment_photo_preview, container, false)
        rootView = view

        view.isFocusableInTouchMode = true
        // Seeding happens before setupUI so the done counter starts at the preselected count.
        selectedIndices.addAll(preselectedImagesIndices)
        instantiateUIComponents(view)
        setupViewPager()
        setupUI()
        setupViewPagerListener()
        setupButtonsListeners()
        setupErrorBroadcastReceiver()
        return view
    }

    override fun manageSystemUi(configuration: Configuration) {
        // Shows the system bars and asks for light navigation and status icons.
        WindowUtils.showSystemUI(requireActivity())
        WindowUtils.setNavigationIconsLight(requireActivity(), true)
        WindowUtils.setStatusIconsLight(requireActivity(), true)
        WindowUtils.setNavigationWhiteIfButtonedOrOld(requireActivity(), false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the receiver so errors posted after destruction do not reach a dead snackbar
        // view.
        LocalNotificationCenter.removeObserver(errorMessageBroadcastReceiver)
    }

    companion object {
        private const val EXTRA_SELECTION_MODE = "EXTRA_SELECTION_MODE"
        private const val EXTRA_SELECTED_IMAGE_INDEX = "EXTRA_SELECTED_IMAGE_INDEX"
        private const val EXTRA_IMAGES_MODELS = "EXTRA_IMAGES_MODELS"
        private const val EXTRA_PRESELECTED_IMAGES_INDICES = "EXTRA_PRESELECTED_IMAGES_INDICES"

        fun newInstance(
            requestingFragment: BaseFragment,
            navHostId: Int,
            selectionMode: SelectionMode,
            selectedImageIndex: Int,
            imagesModels: List<MediaStoreImageModel>,
            preselectedImagesIndices: List<Int>,
            onResult: EventCallback
        ): PhotoPreviewFragment {
            val photoPreviewFragment = PhotoPreviewFragment()
            photoPreviewFragment.arguments = bundleOf(
                "EXTRA_NAVHOST_ID" to navHostId,
                EXTRA_SELECTION_MODE to selectionMode,
                EXTRA_SELECTED_IMAGE_INDEX to selectedImageIndex,
                EXTRA_IMAGES_MODELS to imagesModels,
                EXTRA_PRESELECTED_IMAGES_INDICES to preselectedImagesIndices
            )
            // Fills the fields straight away so they hold values before any view exists;
            // onCreateView reads them again from the same bundle.
            photoPreviewFragment.getInitialArguments()
            // onResult receives every event this fragment passes to setResult, both select toggles
            // and the done click.
            requestingFragment.registerResultCallback(photoPreviewFragment, onResult)
            return photoPreviewFragment
        }
    }
}
