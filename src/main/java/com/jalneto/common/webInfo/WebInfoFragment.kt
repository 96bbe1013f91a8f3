/*
 * Shows an HTML info page inside a swipe-back fragment by fetching the page over HTTP, filling in
 * the app name and rendering the markup in a WebView under an action bar. newInstance packs a nav
 * host id and a WebInfoModel into the arguments, and getInitialArguments reads them back.
 * onCreateView inflates the layout once, binds the views, sets up the progress bar, back button
 * and language observer, applies layout margins and then loads the model's requested page. load
 * builds the URL from remote config, the origin id and the app language, and hides the progress
 * bar when the page is rendered. Language changes rerun the title and the load through
 * translateUI, and configuration changes reapply margins and backgrounds once the view is laid
 * out.
 */
package com.jalneto.common.webInfo

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import chat.ometv.dating.R
import com.evneren.GlobalConstants
import com.pelveZa.WebInfoModel
import com.pelveZa.dataSources.LanguagesDataSource
import com.pelveZa.languages.LanguageViewModel
import com.service.FirebaseRemoteConfigService
import com.ui.ActionBar
import com.utils.BaseFragment
import com.utils.LocaleManager
import com.utils.SharedPreferencesManager
import com.utils.extensions.isTablet
import com.utils.extensions.setupViewModel
import com.utils.extensions.sideContainerMargin
import com.utils.extensions.topContainerMargin
import app.network.TertiaryApiService
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import ui.swipeback.EdgeLevel

class WebInfoFragment : BaseFragment() {

    companion object {
        /**
         * Bundle key for the WebInfoModel; getInitialArguments throws if the bundle has no model
         * under this key.
         */
        private const val EXTRA_WEB_INFO = "EXTRA_WEB_INFO"
        fun newInstance(
            navHostId: Int,
            webInfoModel: WebInfoModel
        ): WebInfoFragment {
            val fragment = WebInfoFragment()
            fragment.arguments = bundleOf(
                "EXTRA_NAVHOST_ID" to navHostId,
                EXTRA_WEB_INFO to webInfoModel
            )
            // Reading the arguments here fills navHostId and webInfoModel straight away, so a
            // bundle without a model fails at creation rather than on first display.
            fragment.getInitialArguments()
            return fragment
        }
    }

    override var shouldShowBottomNavBar: Boolean = false

    private lateinit var rootView: View
    private lateinit var globalContainer: ConstraintLayout
    /**
     * instantiateUIComponents does not bind this; setupUI takes it from the action bar, so setupUI
     * must run before anything uses it, including the load callback.
     */
    private lateinit var progressBar: ProgressBar
    /**
     * Its height is read after every page finish to set the page body's bottom margin.
     */
    private lateinit var insetPaddings: FrameLayout
    private lateinit var webViewBackgroundLayout: ConstraintLayout

    private lateinit var webInfoModel: WebInfoModel

    private lateinit var actionBar: ActionBar
    private lateinit var actionBarTextView: TextView

    private lateinit var webView: WebView

    /**
     * One client per fragment, and every call to load enqueues a new request on it.
     */
    private val webInfoManager = TertiaryApiService()

    /**
     * Must run after rootView is inflated and before setupUI and updateLayouts, which read these
     * views.
     */
    private fun instantiateUIComponents() {
        insetPaddings = rootView.findViewById(R.id.inset_padding_bottom)
        actionBar = rootView.findViewById(R.id.actionBar)
        actionBarTextView = rootView.findViewById(R.id.titleActionBar)
        globalContainer = rootView.findViewById(R.id.webInfoTopContainer)
        webViewBackgroundLayout = rootView.findViewById(R.id.webViewBackgroundLayout)
        webView = rootView.findViewById(R.id.webView)
    }

    private fun load(htmlPageName: String) {

        val sharedPreferencesManager = SharedPreferencesManager(requireContext())
        // The current locale's language code is passed along with the stored language lookup.
        val appLanguage = sharedPreferencesManager.fetchAppLanguageString(
            LocaleManager
                .currentLocale(requireContext()).language
        )

        val appLanguageUrlForm = LanguagesDataSource.INSTANCE.newFormatForRequest(appLanguage)

        val currentSetting =
            FirebaseRemoteConfigService.firebaseRemoteConfigModel.urlConfigModel

        // The pieces are joined with no extra separator after pagesURL, so pagesURL must already
        // end with a slash; for example, page "terms" with language "en" gives pagesURL + "terms/"
        // + originId + "/en.html".
        val link =
            currentSetting.pagesURL + htmlPageName + "/" + GlobalConstants.app.originId + "/" + appLanguageUrlForm + ".html"

        // The page is rendered only when the body r is non-null and the fragment is still added;
        // on failure the spinner stays visible and nothing is shown.
        webInfoManager.enqueue2(Request.Builder().url(link).build(), { r, e, _ ->
            if (r != null && isAdded) {
                var html = r
                // A labelRes of 0 means the app label has no resource, so the non-localized label
                // text is used.
                val appName = requireContext().applicationInfo.run {
                    if (labelRes == 0) nonLocalizedLabel.toString() else requireContext().getString(
                        labelRes
                    )
                }
                // Replaces every {APP_NAME} occurrence, matching case exactly.
                html = html.replace("{APP_NAME}", appName, false)

                val settings = webView.settings
                settings.defaultTextEncodingName = "utf-8"

                webView.loadDataWithBaseURL(
                    null,
                    html,
                    "text/html",
                    "UTF-8",
                    ""
                )
                progressBar.visibility = View.GONE
            }
        }, level = HttpLoggingInterceptor.Level.NONE)

        // JavaScript must be on for the onPageFinished script to run; the setting and the client
        // are reinstalled on every load call.
        webView.settings.javaScriptEnabled = true

        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                // Keep the page content clear of the bottom inset
                val paddingBottom = insetPaddings.height
                // The trailing void 0 makes the javascript: URL evaluate to nothing, so the
                // WebView keeps the current page instead of showing the result of the expression.
                webView.loadUrl("javascript:document.body.style.marginBottom=" + paddingBottom + "; void 0")
            }
        }
    }

    private fun setupButtonListener() {
        // The back button goes through the base class's handleBack.
        actionBar.backButton.setOnClickListener {
            handleBack()
        }
    }

    private fun setupObservingViewModel() {
        setupViewModel(LanguageViewModel()).apply {

            // Each non-null language change reloads the title and the page in the new language.
            // The observer is bound to the fragment, since a recreated view skips this setup.
            languageModel.observe(this@WebInfoFragment) {
                // Null emissions are ignored, so only a real language value triggers a reload.
                it ?: return@observe
                translateUI()
            }
        }
    }

    private fun setupUI() {
        webInfoModel.stringId?.run {
            actionBarTextView.text = resources.getString(this.toInt())
        }

        (actionBar.progressBar as? ProgressBar)?.run {
            progressBar = this
        }
        // The spinner spins without progress until the load callback hides it.
        progressBar.isIndeterminate = true
        progressBar.visibility = View.VISIBLE

        webView.isVerticalScrollBarEnabled = true
        webView.isHorizontalFadingEdgeEnabled = false
        webView.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
    }

    /**
     * When requestPage is null, only the title is refreshed and no request is sent.
     */
    private fun translateUI() {
        webInfoModel.stringId?.run {
            actionBarTextView.text = resources.getString(this.toInt())
        }
        webInfoModel.requestPage?.run {
            load(this)
        }
    }

    private fun updateLayouts() {
        sideContainerMargin(globalContainer)
        topContainerMargin(globalContainer)

        // The fade_in_padding dimension is applied as both the top and bottom margin around the
        // web content.
        val params = webViewBackgroundLayout.layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = resources.getDimensionPixelSize(R.dimen.fade_in_padding)
        params.bottomMargin = resources.getDimensionPixelSize(R.dimen.fade_in_padding)
        webViewBackgroundLayout.layoutParams = params
        webViewBackgroundLayout.requestLayout()

        val backgroundColor: Int = ContextCompat.getColor(requireContext(), R.color.whiteColor)
        // Tablets get rounded drawables with transparent fills for the WebView and the inset;
        // phones clear the background resource and use flat white fills.
        if (isTablet()) {
            actionBar.actionBarContent.setBackgroundResource(R.drawable.bg_rounded_all)
            webView.setBackgroundResource(R.drawable.bg_rounded_all)
            webView.setBackgroundColor(Color.TRANSPARENT)
            actionBar.inset.setBackgroundColor(Color.TRANSPARENT)
        } else {
            webView.setBackgroundResource(0)
            webView.setBackgroundColor(backgroundColor)
            actionBar.inset.setBackgroundColor(Color.WHITE)
            actionBar.actionBarContent.setBackgroundColor(backgroundColor)
        }
    }

    /**
     * Used both on first creation and after configuration changes, so any layout work added here
     * runs in both cases.
     */
    private fun updateView() {
        updateLayouts()
    }

    override fun getInitialArguments() {
        navHostId = requireArguments().getInt("EXTRA_NAVHOST_ID")
        webInfoModel =
            requireArguments().getParcelable<WebInfoModel>(EXTRA_WEB_INFO)
                ?: throw IllegalArgumentException("Required value was null.")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // The arguments are read again on every view creation, not only the first.
        getInitialArguments()

        // Once inflated, the same root view is wrapped again and handed back on later view
        // creations, so the setup below runs only on the first pass.
        if (::rootView.isInitialized) return attachToSwipeBack(rootView)

        val sharedPreferencesManager = SharedPreferencesManager(requireContext())
        val appLanguage = sharedPreferencesManager.fetchAppLanguageString(
            LocaleManager
                .currentLocale(requireContext()).language
        )

        super.onCreate(savedInstanceState)

        // The locale is applied before inflation so the layout's resources resolve in the app
        // language.
        LocaleManager.updateLocale(requireContext(), appLanguage)

        rootView = View.inflate(requireContext(), R.layout.fragment_web_info, null)

        instantiateUIComponents()

        setupUI()

        setupButtonListener()

        setupObservingViewModel()

        updateView()

        LocaleManager.updateLocale(requireContext(), appLanguage)

        webInfoModel.requestPage?.run {
            load(this)
        }

        // Sets the title from stringId and calls load again for requestPage.
        translateUI()

        // Every view creation hands back the root wrapped for swipe-back.
        return attachToSwipeBack(rootView)
    }

    override fun onStart() {
        super.onStart()

        // The edge level is reset on every start.
        setupEdgeLevel(EdgeLevel.MINIMUM)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        view?.run {
            // If the view has no layout yet or one is pending, updateView waits for the next
            // layout pass; the one-shot listener removes itself first, so later passes don't rerun
            // it. When there is no view, nothing happens.
            if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                updateView()
            } else {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        v.removeOnLayoutChangeListener(this)
                        updateView()
                    }
                })
            }
        }
    }

}
