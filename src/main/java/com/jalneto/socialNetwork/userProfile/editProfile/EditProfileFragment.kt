/*
 * Lets the signed-in user edit their profile: avatar, birthday, sex, country, city, relationship
 * status, about text and nickname, plus linking Facebook or VK, opening the VIP lounge and
 * deleting the account. setupVIPER wires a presenter, an interactor held as output, and a router;
 * the interactor runs network work, and the fragment receives callbacks through the
 * PresenterOutput methods such as populateItems and the upload success and failure handlers.
 * Displayed values live in dataSource, keyed by UserSettingType. Pending edits collect in
 * changedUserData, keyed by server field name, and are uploaded in one batch when the screen is
 * left. The nickname goes through its own validation and upload when its field loses focus.
 * Outcomes reach the caller through setResult as EditProfileEvent values.
 */
package com.jalneto.socialNetwork.userProfile.editProfile

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import bottomsheet.DensitySizeListener
import bottomsheet.TopStartVisibilityLambda
import dialogs.applyBottomSheetStyle as setupBottomSheetContentView
import chat.ometv.dating.R
import com.bumptech.glide.Glide
import com.evneren.GlobalConstants
import com.pelveZa.SocialNetworkUserData
import com.pelveZa.camera.BitmapViewModel
import com.pelveZa.languages.LanguageViewModel
import com.pelveZa.profile.CropAvatarParameters
import com.jalneto.common.cropAvatar.BitmapCroppedEvent
import com.jalneto.common.mediastoreBrowser.MediaStoreEvent
import com.pelveZa.profile.OriginalAvatarData
import com.pelveZa.profile.OriginalAvatarModel
import com.pelveZa.profile.RelationshipData
import com.pelveZa.profile.socialNetworkUser.SocialNetworkCurrentUser
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.jalneto.common.bottomSheetDialog.BottomSheetDialogItemLayout
import com.jalneto.common.settings.layouts.EditTextLayout
import com.jalneto.common.settings.layouts.MainImageTextLayout
import com.jalneto.common.settings.layouts.NumberPickerLayout
import com.jalneto.common.settings.layouts.UserProfileAvatarSettingsLayout
import com.jalneto.common.settings.layouts.UserProfileDatePickerSettingsLayout
import com.jalneto.socialNetwork.userProfile.editProfile.viewWorkers.EditProfileUIUtils
import com.jalneto.socialNetwork.userProfile.editProfile.viewWorkers.EditProfileUiAnimationUtils
import com.jalneto.videoChat.LogoutViewModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.network.NetworkException
import com.network.RequestException
import com.ui.ActionBar
import com.utils.BaseFragment
import com.utils.LocalNotificationCenter
import com.utils.NotificationError
import com.utils.SharedPreferencesManager
import com.utils.extensions.dismissKeyboard
import com.utils.extensions.isTablet
import com.utils.extensions.setTint
import com.utils.extensions.setupAvatar
import com.utils.extensions.setupViewModel
import com.utils.extensions.sideContainerMargin
import com.utils.extensions.toPx
import com.utils.extensions.topContainerMargin
import com.vk.api.sdk.VK
import com.vk.api.sdk.auth.VKAccessToken
import com.vk.api.sdk.auth.VKAuthCallback
import com.vk.api.sdk.auth.VKScope
import com.vk.api.sdk.exceptions.VKAuthException
import dagger.hilt.android.AndroidEntryPoint
import fonts.FontLoader
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import keyboard.KeyboardHeightListener
import keyboard.KeyboardHeightProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import repositories.PremiumRepository
import repositories.SocketMessagesRepository
import auth.SocialLoginRoute
import text.regex.format

@AndroidEntryPoint
class EditProfileFragment : Hilt_EditProfileFragment(), EditProfileContracts.PresenterOutput, BaseFragment.SwipeBackFragmentHandler, KeyboardHeightListener {

    override var shouldShowBottomNavBar = false

    /**
     * Row views are looked up once in instantiateUIComponents. Any access before that throws
     * UninitializedPropertyAccessException. The picker rows are shown and hidden by
     * uiAnimationUtils calls, which receive this fragment.
     */
    private lateinit var avatarLayout: UserProfileAvatarSettingsLayout
    lateinit var ageLayout: MainImageTextLayout
    lateinit var ageBackgroundLayout: ConstraintLayout
    lateinit var ageSexBackgroundLayout: ConstraintLayout
    lateinit var sexBackgroundLayout: ConstraintLayout
    lateinit var birthdayPickerLayout: UserProfileDatePickerSettingsLayout
    lateinit var sexLayout: MainImageTextLayout
    lateinit var sexPickerLayout: NumberPickerLayout
    internal lateinit var countryLayout: MainImageTextLayout
    internal lateinit var cityLayout: MainImageTextLayout
    lateinit var relationshipLayout: MainImageTextLayout
    lateinit var relationshipsPickerLayout: NumberPickerLayout
    lateinit var relationshipsBackgroundLayout: ConstraintLayout
    private lateinit var fbLayout: MainImageTextLayout
    private lateinit var vkLayout: MainImageTextLayout
    private lateinit var vipLoungeLayout: MainImageTextLayout
    private lateinit var deleteProfileLayout: MainImageTextLayout

    private lateinit var backgroundImageView: ImageView

    private lateinit var sexPicker: NumberPicker
    private lateinit var relationshipsPicker: NumberPicker
    private lateinit var birthdayPicker: DatePicker

    /**
     * Baseline copy of the current user, taken in setupCurrentUser and populateViewWithData. Every
     * edit is compared against it to decide whether a field counts as changed. It is assigned only
     * when SocialNetworkCurrentUser.data is non-null.
     */
    internal lateinit var userData: SocialNetworkUserData

    private lateinit var mainConstraintLayout: ConstraintLayout
    private lateinit var topContainer: ConstraintLayout
    private lateinit var actionBar: ActionBar
    private lateinit var scrollView: NestedScrollView

    /**
     * Controls the upload in updateAvatar. It is true after a new photo is picked, taken or
     * delivered by BitmapViewModel, so the image itself is sent. It is false after editing the
     * existing thumbnail or removing the photo, so only the crop parameters are sent.
     */
    private var isRequireAvatarUpload: Boolean = false
    private val uiAnimationUtils = EditProfileUiAnimationUtils()
    /**
     * The edit-text row that most recently gained focus. dismissKeyboardAndClearFocus clears its
     * focus.
     */
    private var lastFocusedItem: View? = null

    private lateinit var aboutMeLayout: EditTextLayout
    private lateinit var nicknameLayout: EditTextLayout

    /**
     * Created anew on each Facebook login and stays null until the first one. onActivityResult
     * forwards results to it only when it exists.
     */
    private var callbackManager: CallbackManager? = null
    /**
     * Inflated view cached for the fragment's lifetime. Later onCreateView calls return it wrapped
     * again and skip setup, so every listener and observer is installed only once.
     */
    private var rootView: View? = null

    @Inject
    lateinit var socketMessagesRepository: SocketMessagesRepository
    /**
     * While true, uploadUserProfileSettingsSuccess does nothing at all.
     */
    private var isRedrawIgnored = false
    private lateinit var nicknameTextView: TextView
    private lateinit var aboutMeTextView: TextView
    @Inject
    lateinit var repository: PremiumRepository

    /**
     * Holds what each row shows, and the value type depends on the key. AGE holds a Date after a
     * picker change. SEX holds an entry from uiUtils.sexesList. RELATIONSHIP_STATUS holds the
     * localized string. FACEBOOK and VK are null when not linked. VIP_LOUNGE is compared against
     * false. populateItems replaces the whole map, and listeners overwrite single entries.
     */
    internal val dataSource = mutableMapOf<UserSettingType, Any?>()
    /**
     * Only fields whose value differs from userData are kept; a field edited back to its stored
     * value is removed. For example, choosing 5 March 1990 stores birthDay "5", birthMonth "3" and
     * birthYear "1990". The same map is sent in DataChanged results.
     */
    internal val changedUserData = mutableMapOf<String, String>()

    /**
     * Nickname typed but not yet committed. It is null while the text equals the stored alias.
     * updateAliasName consumes it.
     */
    private var newAliasName: String? = null
    /**
     * Holds the avatar image paths and the previously shown bitmap. The bitmap lets
     * uploadAvatarFailure put the old picture back. downloadOriginalAvatarSuccess replaces the
     * whole object, while the crop and upload handlers overwrite single fields.
     */
    private var originalAvatarModel = OriginalAvatarModel(null, null, null, null)

    private var keyboardHeightProvider: KeyboardHeightProvider? = null

    /**
     * Set by the scroll listener once the content has scrolled past 16dp. It drives the divider
     * and corner shape in updateAppBarShape.
     */
    private var shouldShowHeaderDivider = false

    /**
     * output and router are assigned in setupVIPER during the first onCreateView. uiUtils is
     * assigned in onAttach, so it exists before any view setup uses it.
     */
    lateinit var output: EditProfileContracts.ActivityOutput
    lateinit var router: EditProfileContracts.Router
    internal lateinit var uiUtils: EditProfileUIUtils

    /**
     * Asks for confirmation in a two-item bottom sheet. Only the top item reaches
     * output.deleteProfile, and it dismisses the sheet first. The bottom item just closes the
     * sheet.
     */
    private fun deleteProfile() {
        val context = requireContext()
        val layoutInflater = layoutInflater
        val listener = object : DensitySizeListener {
            override fun onDeleteProfile() {
                output.deleteProfile()
            }
        }
        val fontLoader = FontLoader(context)
        val view = layoutInflater.inflate(R.layout.dialog_two_options_bottom_sheet, null)
        val dialog = BottomSheetDialog(context)
        dialog.setContentView(view)
        setupBottomSheetContentView(view)
        dialog.show()

        val topItemLayout = view.findViewById<BottomSheetDialogItemLayout>(R.id.topItemLayout)
        topItemLayout.textView.text = format(context.getString(R.string.udalit_akkaunt))
        topItemLayout.textView.setTextColor(ContextCompat.getColor(context, R.color.textRedColor))
        topItemLayout.setOnClickListener {
            dialog.dismiss()
            listener.onDeleteProfile()
        }

        val bottomItemLayout = view.findViewById<BottomSheetDialogItemLayout>(R.id.bottomItemLayout)
        bottomItemLayout.textView.text = format(context.getString(R.string.otmiena))
        bottomItemLayout.textView.text = format(context.getString(R.string.otmiena))
        bottomItemLayout.textView.typeface = fontLoader.typeface
        bottomItemLayout.textView.setTextColor(ContextCompat.getColor(context, R.color.textDarkGreyColor))
        bottomItemLayout.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    private fun dismissKeyboardAndClearFocus() {
        lastFocusedItem?.clearFocus()
        dismissKeyboard()
    }

    /**
     * Sends all pending field edits in a single upload and skips the call when nothing changed.
     * The nickname is then committed separately, because it needs validation and its own upload.
     * Runs from both handleBack and fragmentWillFinish, so every way of leaving the screen saves.
     */
    private fun dismissKeyboardAndSaveData() {
        if (!changedUserData.isEmpty()) {
            output.uploadUpdatedUserData(changedUserData)
        }

        updateAliasName()
        dismissKeyboardAndClearFocus()
    }

    /**
     * Must run before setupUI and the listener setup, since every lateinit view field is assigned
     * here. The three picker widgets are taken from inside their wrapper layouts rather than
     * looked up by id.
     */
    private fun instantiateUIComponents(view: View) {
        topContainer = view.findViewById(R.id.editUserProfileTopContainer)
        mainConstraintLayout = view.findViewById(R.id.mainConstraintLayout)
        actionBar = view.findViewById(R.id.actionBar)
        backgroundImageView = view.findViewById(R.id.backgroundImageView)
        scrollView = view.findViewById(R.id.scrollView)

        avatarLayout = view.findViewById(R.id.avatarLayout)
        ageSexBackgroundLayout = view.findViewById(R.id.ageSexBackgroundLayout)
        ageLayout = view.findViewById(R.id.ageLayout)
        ageBackgroundLayout = view.findViewById(R.id.ageBackgroundLayout)
        sexLayout = view.findViewById(R.id.sexLayout)
        sexBackgroundLayout = view.findViewById(R.id.sexBackgroundLayout)
        countryLayout = view.findViewById(R.id.countryLayout)
        cityLayout = view.findViewById(R.id.cityLayout)
        relationshipLayout = view.findViewById(R.id.relationshipLayout)
        relationshipsBackgroundLayout = view.findViewById(R.id.relationshipsBackgroundLayout)
        aboutMeLayout = view.findViewById(R.id.aboutLayout)
        nicknameLayout = view.findViewById(R.id.nicknameLayout)
        fbLayout = view.findViewById(R.id.fbLayout)
        vkLayout = view.findViewById(R.id.vkLayout)
        vipLoungeLayout = view.findViewById(R.id.vipLoungeLayout)
        deleteProfileLayout = view.findViewById(R.id.deleteProfileLayout)

        birthdayPickerLayout = view.findViewById(R.id.birthdayPickerLayout)
        sexPickerLayout = view.findViewById(R.id.sexPickerLayout)
        relationshipsPickerLayout = view.findViewById(R.id.relationshipPickerLayout)

        birthdayPicker = birthdayPickerLayout.picker
        sexPicker = sexPickerLayout.picker
        relationshipsPicker = relationshipsPickerLayout.picker

        aboutMeTextView = view.findViewById(R.id.aboutMeTextView)
        nicknameTextView = view.findViewById(R.id.nicknameTextView)

    }

    override fun fragmentWillFinish() {
        dismissKeyboardAndSaveData()
    }

    /**
     * Also called from newInstance right after the arguments bundle is set. requireArguments
     * throws if the fragment was created without one.
     */
    override fun getInitialArguments() {
        navHostId = requireArguments().getInt(EXTRA_NAVHOST_ID)
    }

    /**
     * Saves first, then reports the result. The DataChanged event therefore carries the edits just
     * queued. Passing true leaves the nickname spinner untouched. super.handleBack runs last,
     * after the result is set.
     */
    override fun handleBack() {
        dismissKeyboardAndSaveData()
        uploadUserProfileSettingsSuccess(true)

        super.handleBack()
    }

    /**
     * A valid alias is uploaded alone in a fresh map, with the spinner shown on the nickname row.
     * An invalid one reverts the field to the stored alias and posts a validation error
     * notification.
     */
    private fun isValidateNicknameSuccess(isValidate: Boolean, alias: String) {
        if (isValidate) {
            val userData = mutableMapOf<String, String>()
            userData["alias"] = alias

            nicknameLayout.isProgressBarVisible = true
            output.uploadUpdatedUserData(userData)
        } else {
            restoreAliasName()
            LocalNotificationCenter.postError(
                NotificationError.SERVER_VALIDATION_OR_LIMITS,
                Exception(getString(R.string.dannoie_imia_polzovatielia_niedostupno))
            )
        }
    }

    /**
     * Whichever network failed, both rows' spinners are hidden. The exception itself is not
     * inspected.
     */
    override fun loginViaSocialNetworkFailure(exception: NetworkException) {
        fbLayout.isProgressBarVisible = false
        vkLayout.isProgressBarVisible = false
    }

    /**
     * Runs after the social registration completes. It hides both spinners, reloads the current
     * user into the screen, and then calls logout(true) on a LogoutViewModel.
     */
    override fun loginViaSocialNetworkSuccess(response: String?) {
        fbLayout.isProgressBarVisible = false
        vkLayout.isProgressBarVisible = false
        setupCurrentUser()

        setupViewModel(LogoutViewModel()).logout(true)
    }

    override fun logout() {
        router.moveToLogin()
    }

    /**
     * Any network other than FB or VK is ignored.
     */
    private fun loginWith(network: SocialNetwork) {
        if (network == SocialNetwork.FB) {
            loginWithFB()
            return
        }

        if (network == SocialNetwork.VK) {
            loginWithVK()
        }
    }

    /**
     * Registers a fresh callback on the LoginManager singleton. It then logs out any existing
     * Facebook session before asking for read permissions, so the user goes through a new sign-in.
     * The outcome comes back through onActivityResult and callbackManager. On success, the token
     * is passed to registerViaSocial under the "accessToken" key.
     */
    private fun loginWithFB() {
        callbackManager = CallbackManager.Factory.create()
        LoginManager.getInstance().registerCallback(callbackManager, object :
            FacebookCallback<LoginResult> {
            override fun onCancel() {
                val requestException = RequestException(
                    "ERROR! user cancel login null",
                    GlobalConstants.httpRequestCode.canceledLogin
                )
                loginViaSocialNetworkFailure(requestException)
            }

            override fun onError(exception: FacebookException) {
                // A failure is reported only when the exception has a message. The exception is
                // recorded to Crashlytics in either case.
                exception.message?.let { message ->
                    val requestException = RequestException(message, 0)
                    loginViaSocialNetworkFailure(requestException)
                }

                FirebaseCrashlytics.getInstance().recordException(exception)
            }

            override fun onSuccess(loginResult: LoginResult) {
                val token = loginResult.accessToken.token

                val data = mapOf("accessToken" to token)
                output.registerViaSocial(data, SocialLoginRoute.FB)
            }
        })

        LoginManager.getInstance().logOut()
        LoginManager.getInstance().logInWithReadPermissions(
            requireActivity(), listOf("public_profile", "user_birthday", "email", "user_gender", "user_location"))

    }

    /**
     * Starts VK authorization with the listed scopes. The token or error arrives later in
     * onActivityResult.
     */
    private fun loginWithVK() {
        VK.login(requireActivity(),
            listOf(
                VKScope.EMAIL,
                VKScope.FRIENDS,
                VKScope.STATUS,
                VKScope.PHOTOS,
                VKScope.OFFLINE))
    }

    /**
     * Every activity result is offered to both SDKs. The Facebook callback manager gets it only if
     * a Facebook login was started. The VK spinner is turned on before dispatch; the success or
     * failure paths hide it again, and onResume hides it too.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        vkLayout.isProgressBarVisible = true
        callbackManager?.onActivityResult(requestCode, resultCode, data)

        val callback = object: VKAuthCallback {
            override fun onLogin(token: VKAccessToken) {
                val accessToken = token.accessToken

                val data = mapOf("accessToken" to accessToken)
                output.registerViaSocial(data, SocialLoginRoute.VK)
            }

            override fun onLoginFailed(authException: VKAuthException) {
                val requestException = RequestException("ERROR! VK login", authException.webViewError)
                loginViaSocialNetworkFailure(requestException)
                FirebaseCrashlytics.getInstance().recordException(java.lang.Exception("ERROR! VK login ${authException.authError}"))
            }
        }

        // When VK.onActivityResult returns false, the result is handled as a cancelled VK login.
        // loginViaSocialNetworkFailure then hides both spinners.
        if (!VK.onActivityResult(requestCode, resultCode, data, callback)) {
            val requestException = RequestException(
                "ERROR! VK login cancel",
                GlobalConstants.httpRequestCode.canceledLogin
            )

            loginViaSocialNetworkFailure(requestException)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        uiUtils = EditProfileUIUtils(context, SharedPreferencesManager(context))
    }

    /**
     * Waits for the first layout pass after the change, so the margins are computed from the new
     * size. The listener removes itself, so updateLayouts does not run again on every later
     * layout.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        view?.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View, left: Int, top: Int, right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
            ) {
                v.removeOnLayoutChangeListener(this)
                updateLayouts()
            }
        })
    }

    /**
     * Order matters here. setupVIPER must come before setupCurrentUser, which calls output.
     * instantiateUIComponents must come before any method that touches views. If rootView is
     * already cached, none of this runs again, and the same interactor and listeners stay in use.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        getInitialArguments()
        rootView?.let {
            return attachToSwipeBack(it)
        }

        setupVIPER()

        val view = inflater.inflate(R.layout.fragment_edit_user_profile, container, false)
        rootView = view

        view.isFocusableInTouchMode = true
        instantiateUIComponents(view)
        setupUI()
        updateLayouts()
        setupButtonsListeners()
        setupEditTextListeners()
        setupObservingViewModels()

        setupCurrentUser()

        keyboardHeightProvider = KeyboardHeightProvider(activity, view)
        keyboardHeightProvider?.observer = this

        swipeBackFragmentHandler = this

        updateAppBarShape()
        return attachToSwipeBack(view)
    }

    /**
     * A height of zero or less means the keyboard is hidden, so the bottom margin is reset.
     */
    override fun onKeyboardHeightChanged(height: Int, orientation: Int) {
        if (height <= 0) {
            (scrollView.layoutParams as ConstraintLayout.LayoutParams).apply {
                bottomMargin = 0
            }.let { scrollView.layoutParams = it }

            return
        }

        (scrollView.layoutParams as ConstraintLayout.LayoutParams).apply {
            view?.let { view ->
                bottomMargin = height

                val focused = view.findFocus()

                val hitRect = Rect()
                scrollView.getHitRect(hitRect)

                if (focused != null && !focused.getLocalVisibleRect(hitRect)) {
                    val scrollBarY = focused.bottom + resources.getDimensionPixelSize(R.dimen.settings_item_padding)

                    scrollView.smoothScrollTo(0, scrollBarY)
                }
            }
        }.let { scrollView.layoutParams = it }
    }

    override fun onResume() {
        super.onResume()
        // Clears any VK spinner left over from a login that never delivered a result.
        vkLayout.isProgressBarVisible = false
    }

    /**
     * Public entry point that forwards an already-cropped image to the same path as the crop
     * screen's result.
     */
    fun onSend(cropAvatarParameters: CropAvatarParameters, croppedBitmap: String, originalBitmap: String) {
        bitmapCropped(cropAvatarParameters, croppedBitmap, originalBitmap)
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * The map is cleared before copying, so keys missing from the new data do not keep stale
     * values.
     */
    override fun populateItems(dataSource: Map<UserSettingType, Any?>) {
        this.dataSource.clear()
        this.dataSource.putAll(dataSource)

        populateViewWithData()
    }

    /**
     * Does nothing when there is no current user data. Each call re-installs the picker listeners,
     * replacing the previous ones. The avatar is drawn only when the user's sex is known.
     */
    internal fun populateViewWithData() {
        val socialNetworkUser = SocialNetworkCurrentUser
        val user = socialNetworkUser.data

        user?.let {
            userData = it
            val hasAvatar = socialNetworkUser.hasAvatar
            val croppedAvatarBitmap = socialNetworkUser.data?.croppedAvatar
            userData.sex?.let { sex ->
                avatarLayout.avatarImageView.setupAvatar(hasAvatar, croppedAvatarBitmap, sex, false)
            }
            avatarLayout.vipIconImageView.visibility = if (socialNetworkUser.isPremium) View.VISIBLE else View.GONE

            // Inside these with blocks, this is the UserSettingType constant, so dataSource[this]
            // reads and writes that row's entry. It is not the fragment.
            with (UserSettingType.AGE) {
                uiUtils.setupMainAge(ageLayout, this, dataSource[this])
                uiUtils.setupDatePicker(birthdayPickerLayout, dataSource[this]) { _, year, month, day ->
                    val sameDate = "${userData.birthDay}${userData.birthMonth}${userData.birthYear}" == "$day${month + 1}$year"

                    if (sameDate) {
                        changedUserData.remove("birthDay")
                        changedUserData.remove("birthMonth")
                        changedUserData.remove("birthYear")
                    } else {
                        changedUserData["birthDay"] = day.toString()
                        changedUserData["birthMonth"] = (month + 1).toString()
                        changedUserData["birthYear"] = year.toString()
                    }

                    // Calendar.set takes the zero-based month as the picker delivers it. The AGE
                    // entry becomes a Date, and the age row is redrawn from it.
                    Calendar.getInstance().apply {
                        set(year, month, day)
                    }.let { date ->
                        dataSource[this] = date.time
                        uiUtils.setupMainAge(ageLayout, this, dataSource[this])
                    }
                }
            }

            with(UserSettingType.SEX) {
                uiUtils.setupNumberPicker(sexPickerLayout, this, dataSource[this], resources)
                uiUtils.setupMainSex(sexLayout, this, dataSource[this])
                sexPickerLayout.picker.setOnValueChangedListener { _, _, newVal ->
                    val sex = uiUtils.sexesList[newVal]
                    sex.string?.let {
                        if (it == userData.sex) {
                            changedUserData.remove("sex")
                        } else {
                            changedUserData["sex"] = it
                        }
                    }

                    dataSource[this] = sex
                    uiUtils.setupMainSex(sexLayout, this, dataSource[this])
                }
            }

            with(UserSettingType.COUNTRY) {
                uiUtils.setupMainCountry(countryLayout, this, dataSource[this])
            }

            with(UserSettingType.CITY) {
                uiUtils.setupMainEditText(cityLayout, this, dataSource[this])
            }

            with(UserSettingType.RELATIONSHIP_STATUS) {
                uiUtils.setupMain(relationshipLayout, this, getString(R.string.vybieritie), dataSource[this] == "", dataSource[this])
                uiUtils.setupNumberPicker(relationshipsPickerLayout, this, dataSource[this], resources)
                relationshipsPickerLayout.picker.setOnValueChangedListener { _, _, newVal ->
                    val relationshipRequestString = (uiUtils.relationshipsListData[newVal] as RelationshipData).requestString
                    val relationshipLocalizedString = (uiUtils.relationshipsListData[newVal] as RelationshipData).localizedString

                    if (relationshipRequestString == userData.relations) {
                        changedUserData.remove("relations")
                    } else {
                        changedUserData["relations"] = relationshipRequestString
                    }

                    dataSource[this] = relationshipLocalizedString
                    uiUtils.setupMain(relationshipLayout, this, getString(R.string.vybieritie), relationshipRequestString == "", dataSource[this])
                }
            }

            dataSource[UserSettingType.ABOUT_ME]?.let { aboutMeLayout.editText.setText(it.toString(), TextView.BufferType.EDITABLE) }
            dataSource[UserSettingType.NICKNAME]?.let { nicknameLayout.editText.setText(it.toString(), TextView.BufferType.EDITABLE) }

            // The user id appears as the hint, and updateAliasName ignores a nickname equal to
            // that id.
            nicknameLayout.editText.hint = userData.id.toString()

            with(UserSettingType.FACEBOOK) {
                uiUtils.setupSocial(fbLayout, this, dataSource[this])
            }

            with(UserSettingType.VK) {
                uiUtils.setupSocial(vkLayout, this, dataSource[this])
            }

            // These two labels are fixed text. setupUI does not reset them after a language
            // change.
            fbLayout.leftTextView.text = "Facebook"
            vkLayout.leftTextView.text = "Vkontakte"

            with(UserSettingType.VIP_LOUNGE) {
                uiUtils.setupVIPLounge(vipLoungeLayout, this, dataSource[this])
            }

            with(UserSettingType.DELETE_PROFILE) {
                uiUtils.setupMain(deleteProfileLayout, this, "", false, dataSource[this])
                deleteProfileLayout.leftImageView.setTint(R.color.ometvOrangeColor)
            }

            deleteProfileLayout.leftTextView.setTextColor(ContextCompat.getColor(requireContext(), R.color.ometvOrangeColor))
        }
    }

    /**
     * Drops the pending nickname and puts the stored alias back in the field.
     */
    private fun restoreAliasName() {
        newAliasName = null
        nicknameLayout.editText.setText(userData.alias)
    }

    private fun setupButtonsListeners() {
        // The threshold is 16dp in pixels. At a density factor of 2 that is 32, so a scrollY of 40
        // shows the divider and 20 hides it.
        with(16.toPx) {
            scrollView.setOnScrollChangeListener { _: NestedScrollView, _: Int, scrollY: Int, _: Int, _: Int ->
                shouldShowHeaderDivider = scrollY > this
                updateAppBarShape()
            }
        }

        actionBar.backButton.setOnClickListener { handleBack() }
        avatarLayout.setOnClickListener { showSelectAvatar() }
        // Picker rows hide the keyboard first and then toggle their own picker. The other rows
        // close every picker before acting.
        ageLayout.setOnClickListener {
            dismissKeyboardAndClearFocus()
            uiAnimationUtils.showOrHideBirthdayPicker(this)
        }
        sexLayout.setOnClickListener {
            dismissKeyboardAndClearFocus()
            uiAnimationUtils.showOrHideSexPicker(this)
        }
        countryLayout.setOnClickListener {
            dismissKeyboardAndClearFocus()
            uiAnimationUtils.hideAllPickers(this)
            // The chosen country replaces the COUNTRY entry, redraws the row and is recorded as a change.
            router.moveToCountries(CountrySelectedHandler(this))
        }
        relationshipLayout.setOnClickListener {
            dismissKeyboardAndClearFocus()
            // The scroll is animated before the picker is toggled, so the relationship picker area
            // is brought into view.
            uiAnimationUtils.animateRelationshipPickerScroll(scrollView, relationshipLayout, relationshipsPickerLayout)
            uiAnimationUtils.showOrHideRelationshipsPicker(this)
        }
        fbLayout.setOnClickListener {
            // Taps on an already linked account (non-null entry) do nothing.
            if (dataSource[UserSettingType.FACEBOOK] == null) {
                uiAnimationUtils.hideAllPickers(this)
                fbLayout.isProgressBarVisible = true
                loginWith(SocialNetwork.FB)
            }
        }
        vkLayout.setOnClickListener {
            if (dataSource[UserSettingType.VK] == null) {
                uiAnimationUtils.hideAllPickers(this)
                vkLayout.isProgressBarVisible = true
                loginWith(SocialNetwork.VK)
            }
        }
        vipLoungeLayout.setOnClickListener {
            uiAnimationUtils.hideAllPickers(this)
            val vipLounge = dataSource[UserSettingType.VIP_LOUNGE]
            // Only an entry equal to false opens the VIP screen. Null or true leaves the user
            // here.
            if (vipLounge != null && vipLounge == false) {
                router.moveToVip()
            }
        }
        deleteProfileLayout.setOnClickListener {
            uiAnimationUtils.hideAllPickers(this)
            deleteProfile()
        }
        mainConstraintLayout.setOnClickListener {
            uiAnimationUtils.hideAllPickers(this)
            dismissKeyboardAndClearFocus()
        }
    }

    /**
     * Called at creation and again after a social login. The avatar download ends in
     * downloadOriginalAvatarSuccess, which fills originalAvatarModel.
     */
    private fun setupCurrentUser() {
        val socialNetworkUser = SocialNetworkCurrentUser
        val user = socialNetworkUser.data

        user?.let {
            userData = it
            output.displayUserData(userData)
        }

        if (socialNetworkUser.hasAvatar) {
            output.downloadOriginalAvatar(avatarLayout.avatarImageView)
        }
    }

    private fun setupEditTextListeners() {
        cityLayout.setOnClickListener {
            uiAnimationUtils.hideAllPickers(this)
            // The row's current text, trimmed, is passed as the starting search query. The chosen
            // city updates the CITY entry and the row before CitySelectedCallback handles the
            // event.
            router.moveToSearchCities(cityLayout.leftTextView.text.toString().trim()) { event ->
                dataSource[UserSettingType.CITY] = event.city
                uiUtils.setupMainEditText(cityLayout, UserSettingType.CITY, event.city)
                CitySelectedCallback(this)(event)
            }
        }
        aboutMeLayout.editTextLayoutInterface = (object : EditTextLayout.EditTextLayoutInterface {
            override fun onFocusChange(hasFocus: Boolean) {
                if (!hasFocus) {
                    dismissKeyboardAndClearFocus()
                } else {
                    lastFocusedItem = aboutMeLayout
                    uiAnimationUtils.hideAllPickers(this@EditProfileFragment)
                }
            }

            override fun onTextChange(string: String) {
                // Line breaks become spaces before comparing, so "hi\nthere" is stored as "hi
                // there". If the result equals the stored about text, the key is removed.
                val refactoredAboutMeString = string.replace("\n"," ")
                if (refactoredAboutMeString == userData.about) {
                    changedUserData.remove("about")
                } else {
                    changedUserData["about"] = refactoredAboutMeString
                }
            }
        })

        nicknameLayout.editTextLayoutInterface = (object : EditTextLayout.EditTextLayoutInterface {
            override fun onFocusChange(hasFocus: Boolean) {
                // Unlike the other fields, the nickname is committed as soon as its field loses
                // focus, not only when the screen is left.
                if (!hasFocus) {
                    updateAliasName()
                    dismissKeyboardAndClearFocus()
                } else {
                    lastFocusedItem = nicknameLayout
                    uiAnimationUtils.hideAllPickers(this@EditProfileFragment)
                }
            }

            override fun onTextChange(string: String) {
                newAliasName = if (string == userData.alias) {
                    null
                } else {
                    string
                }
            }
        })
    }

    private fun setupObservingViewModels() {

        // A language change re-runs setupUI so all labels are set again in the new language. Both
        // observers are bound to the fragment, since a recreated view skips this setup.
        setupViewModel(LanguageViewModel()).languageModel.observe(this) { model ->
            model?.let {
                setupUI()
            }
        }

        // A bitmap delivered by the camera is marked for upload and sent to the crop screen. The
        // UpdateAvatarState(true) result is set first.
        setupViewModel(BitmapViewModel()).avatarBitmap.reset().let {
            it.observe(this) { avatarBitmap ->
                avatarBitmap?.let { bitmapPath ->
                    setResult(EditProfileEvent.UpdateAvatarState(true))
                    isRequireAvatarUpload = true
                    startCropBitmap(bitmapPath)
                }
            }
        }

        // Collects for as long as lifecycleScope lives. The emitted value is ignored; each
        // emission just re-reads isPremium from SocialNetworkCurrentUser for the VIP badge.
        lifecycleScope.launch {
            repository.state.collect {
                avatarLayout.vipIconImageView.visibility = if (SocialNetworkCurrentUser.isPremium) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Sets the localized texts and static styling, and runs again after every language change. It
     * only assigns properties and adds no listeners, so repeated calls give the same result. The
     * rows are styled in top and bottom pairs so that age/sex, country/city and fb/vk read as
     * grouped blocks.
     */
    @SuppressLint("DefaultLocale")
    private fun setupUI() {
        actionBar.titleTextView.setText(R.string.riedaktirovat_profil)
        avatarLayout.changeProfileTextView.text = (requireContext().resources.getText(R.string.izmienit_foto_profilia).toString()).uppercase(Locale.getDefault())
        aboutMeTextView.text = requireContext().getText(R.string.o_siebie)
        nicknameTextView.text = format(requireContext().getText(R.string.prozvishchie).toString())
        vipLoungeLayout.leftImageView.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.a_icon_input_subscribe))
        vipLoungeLayout.leftTextView.setText(R.string.vip_lounge)
        countryLayout.midImageView.setBackgroundResource(R.drawable.bg_circle)
        countryLayout.midImageView.elevation = 1.toPx.toFloat()

        aboutMeLayout.isDynamicaHeight = true
        deleteProfileLayout.leftImageView.imageTintMode = PorterDuff.Mode.DST

        ageLayout.rippleEffectView.setBackgroundResource(R.drawable.ripple_green_rounded_top)
        sexLayout.rippleEffectView.setBackgroundResource(R.drawable.ripple_green_rounded_bottom)
        countryLayout.rippleEffectView.setBackgroundResource(R.drawable.ripple_green_rounded_top)
        cityLayout.rippleEffectView.setBackgroundResource(R.drawable.ripple_green_rounded_bottom)
        fbLayout.rippleEffectView.setBackgroundResource(R.drawable.ripple_green_rounded_top)
        vkLayout.rippleEffectView.setBackgroundResource(R.drawable.ripple_green_rounded_bottom)

        vipLoungeLayout.rippleEffectView.setBackgroundResource(R.drawable.ripple_green_rounded)
        (vipLoungeLayout.leftImageView.layoutParams as ConstraintLayout.LayoutParams).apply {
            bottomMargin = 4.toPx
        }.let {
            vipLoungeLayout.leftImageView.layoutParams = it
        }

        relationshipLayout.rippleEffectView.setBackgroundResource(R.drawable.ripple_green_rounded)
        deleteProfileLayout.rippleEffectView.setBackgroundResource(R.drawable.ripple_red_rounded)
    }

    /**
     * The presenter reports back to this fragment. The interactor, stored as output, sends its
     * results to that presenter. requireContext means this can only run while the fragment is
     * attached.
     */
    private fun setupVIPER() {
        val presenter = EditProfilePresenter(this)
        output = EditProfileInteractor(presenter, requireContext(), socketMessagesRepository = socketMessagesRepository)
        router = EditProfileRouter(this)
    }

    /**
     * Edit crops the already downloaded original image. startCropBitmap ignores a null path, so
     * edit does nothing before the download finishes. Select returns a cropped result straight
     * from the media store. Take picture returns its image through the BitmapViewModel observer.
     */
    private fun showSelectAvatar() {
        val hasAvatar = SocialNetworkCurrentUser.hasAvatar
        val context = requireContext()
        val layoutInflater = layoutInflater
        val listener = object : TopStartVisibilityLambda {
            override fun onEditAvatar() {
                isRequireAvatarUpload = false
                startCropBitmap(originalAvatarModel.originalAvatarBitmap)
            }

            override fun onRemovePhoto() {
                isRequireAvatarUpload = false
                output.deleteAvatar()
            }

            override fun onSelectPhoto() {
                isRequireAvatarUpload = true

                router.moveToMediaStore { bitmapPath ->
                    setResult(EditProfileEvent.UpdateAvatarState(true))
                    (bitmapPath as? MediaStoreEvent.Send)?.let { bitmapCropped(it.cropAvatarParameters, it.croppedBitmap, it.originalBitmap) }
                }
            }

            override fun onTakePicture() {
                isRequireAvatarUpload = true
                router.moveToCamera()
            }
        }

        val fontLoader = FontLoader(context)
        val view = layoutInflater.inflate(R.layout.dialog_five_options_bottom_sheet, null, false)
        val dialog = BottomSheetDialog(context)
        dialog.setContentView(view)
        setupBottomSheetContentView(view)
        dialog.show()

        val firstItemLayout = view.findViewById<BottomSheetDialogItemLayout>(R.id.firstItemLayout)
        firstItemLayout.textView.text = format(context.getString(R.string.riedaktirovat_miniatiuru))
        firstItemLayout.textView.setTextColor(ContextCompat.getColor(context, R.color.textLightGreenColor))
        firstItemLayout.setOnClickListener {
            dialog.dismiss()
            listener.onEditAvatar()
        }

        val secondItemLayout = view.findViewById<BottomSheetDialogItemLayout>(R.id.secondItemLayout)
        secondItemLayout.textView.text = format(context.getString(R.string.sdielaitie_fotoghrafiiu))
        secondItemLayout.textView.setTextColor(ContextCompat.getColor(context, R.color.textLightGreenColor))
        secondItemLayout.setOnClickListener {
            dialog.dismiss()
            listener.onTakePicture()
        }

        val thirdItemLayout = view.findViewById<BottomSheetDialogItemLayout>(R.id.thirdItemLayout)
        thirdItemLayout.textView.text = format(context.getString(R.string.vybrat_fotoghrafii))
        thirdItemLayout.textView.setTextColor(ContextCompat.getColor(context, R.color.textLightGreenColor))
        thirdItemLayout.setOnClickListener {
            dialog.dismiss()
            listener.onSelectPhoto()
        }

        val fourthItemLayout = view.findViewById<BottomSheetDialogItemLayout>(R.id.fourthItemLayout)
        fourthItemLayout.textView.text = format(context.getString(R.string.udalit_foto))
        fourthItemLayout.textView.setTextColor(ContextCompat.getColor(context, R.color.textRedColor))
        fourthItemLayout.setOnClickListener {
            dialog.dismiss()
            listener.onRemovePhoto()
        }

        // Editing and removing only make sense when an avatar exists
        if (hasAvatar) {
            firstItemLayout.visibility = View.VISIBLE
            fourthItemLayout.visibility = View.VISIBLE
        } else {
            firstItemLayout.visibility = View.GONE
            fourthItemLayout.visibility = View.GONE
        }

        val fifthItemLayout = view.findViewById<BottomSheetDialogItemLayout>(R.id.fifthItemLayout)
        fifthItemLayout.textView.text = format(context.getString(R.string.otmiena))
        fifthItemLayout.textView.typeface = fontLoader.typeface
        fifthItemLayout.textView.setTextColor(ContextCompat.getColor(context, R.color.textDarkGreyColor))
        fifthItemLayout.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    /**
     * Remembers the path as the original before opening the crop screen. The returned event is
     * cast to BitmapCroppedEvent, so any other event type throws.
     */
    private fun startCropBitmap(bitmapPath: String?) {
        bitmapPath?.let {
            originalAvatarModel.originalAvatarBitmap = bitmapPath

            router.moveToCropAvatar(bitmapPath) { event -> event as BitmapCroppedEvent
                bitmapCropped(event.cropAvatarParameters, event.croppedBitmap, event.originalBitmap)
            }
        }
    }

    /**
     * Nothing happens when there is no pending nickname, or when it equals the stored alias or the
     * user id. An empty string is uploaded as an alias reset without validation. Anything else
     * goes through validateNickname: "abc" (3 characters) is rejected and reverted, while "abcd"
     * is uploaded.
     */
    private fun updateAliasName() {
        newAliasName?.let {
            if (it != userData.alias && it != userData.id.toString()) {
                if (it.isEmpty()) {
                    val resetNickname = mutableMapOf("alias" to "")
                    nicknameLayout.isProgressBarVisible = true
                    output.uploadUpdatedUserData(resetNickname)

                    return
                }
                val isValidate = validateNickname(it)
                isValidateNicknameSuccess(isValidate, it)
            }
        }
    }

    /**
     * On tablets, the bar keeps rounded top corners while the divider shows, so it joins the
     * content below. Otherwise all its corners are rounded, and the inset is transparent. On
     * phones, both parts are plain white.
     */
    private fun updateAppBarShape() {
        val isTablet = isTablet()

        if (isTablet) {
            if (shouldShowHeaderDivider) {
                actionBar.actionBarContent.setBackgroundResource(R.drawable.bg_rounded_top)
            } else {
                actionBar.actionBarContent.setBackgroundResource(R.drawable.bg_rounded_all)
            }

            actionBar.inset.setBackgroundColor(Color.TRANSPARENT)
        } else {
            actionBar.inset.setBackgroundColor(Color.WHITE)
            actionBar.actionBarContent.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.whiteColor))
        }
        actionBar.underLineView.visibility = if (shouldShowHeaderDivider) View.VISIBLE else View.GONE
    }

    /**
     * Glide's submit().get() blocks, so the image is loaded on the IO dispatcher. If the load
     * fails, uploadAvatarFailure runs on the main thread and the upload is skipped. The image is
     * always loaded, but it is sent only when isRequireAvatarUpload is true.
     */
    private fun updateAvatar(parameters: CropAvatarParameters, model: OriginalAvatarModel) {
        lifecycleScope.launch(Dispatchers.IO) {
            val bitmap = try {
                Glide
                    .with(requireContext())
                    .asBitmap()
                    .load(model.originalAvatarBitmap)
                    .submit()
                    .get()
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    uploadAvatarFailure(RequestException(e.message ?: "ERROR! avatar load", 0))
                }
                return@launch
            }

            userData.id.let {
                if (isRequireAvatarUpload) {
                    output.uploadToServer(bitmap, parameters, it)
                } else {
                    output.uploadToServer(null, parameters, it)
                }
            }
        }

        // These run right away, before the coroutine finishes, so a spinner replaces the avatar
        // while loading and uploading.
        avatarLayout.avatarImageView.setImageDrawable(null)
        avatarLayout.progressBar.visibility = View.VISIBLE
    }

    private fun updateLayouts() {

        sideContainerMargin(topContainer)
        topContainerMargin(topContainer)
        updateAppBarShape()

        // The same fade-out padding is applied on the left and right of the scroll view.
        with(resources.getDimensionPixelSize(R.dimen.fade_out_padding)) {
            scrollView.setPadding(this, 0, this, 0)
        }
    }

    /**
     * Checks only the length, 4 to 24 characters inclusive; the characters themselves are not
     * checked.
     */
    private fun validateNickname(alias: String): Boolean {
        val aliasLength = alias.length

        return aliasLength in 4..24
    }

    /**
     * Saves the cropped and original paths. It also keeps the currently shown bitmap, if it is a
     * BitmapDrawable, so a failed upload can restore it.
     */
    fun bitmapCropped(cropAvatarParameters: CropAvatarParameters, croppedBitmap: String, originalBitmap: String) {
        setResult(EditProfileEvent.UpdateAvatarState(true))
        originalAvatarModel.croppedAvatarBitmap = croppedBitmap
        originalAvatarModel.originalAvatarBitmap = originalBitmap
        val drawable = avatarLayout.avatarImageView.drawable
        if (drawable is BitmapDrawable) {
            originalAvatarModel.preCroppedAvatarBitmap = drawable.bitmap
        }
        updateAvatar(cropAvatarParameters, originalAvatarModel)
    }

    override fun deleteAvatarSuccess(response: String?) {
        // Shows the default avatar for the user's sex. No DataChanged result is sent when sex is
        // null.
        userData.sex?.let {
            avatarLayout.avatarImageView.setupAvatar(false, null, it, false)
            setResult(EditProfileEvent.DataChanged(changedUserData, originalAvatarModel.croppedAvatarBitmap))
        }
    }

    override fun downloadOriginalAvatarSuccess(model: OriginalAvatarModel) {
        originalAvatarModel = model
    }

    override fun uploadAvatarFailure(exception: NetworkException) {
        // Puts back the bitmap saved in bitmapCropped; if none was saved, the view is cleared.
        avatarLayout.avatarImageView.setImageBitmap(originalAvatarModel.preCroppedAvatarBitmap)
        avatarLayout.progressBar.visibility = View.INVISIBLE
    }

    /**
     * Stores the server's paths, reports the change, clears the pending-avatar state, and then
     * loads the cropped image into the view.
     */
    override fun uploadAvatarSuccess(response: OriginalAvatarData) {
        originalAvatarModel.originalAvatarBitmap = response.avatar
        originalAvatarModel.croppedAvatarBitmap = response.croppedAvatar
        setResult(EditProfileEvent.DataChanged(changedUserData, response.croppedAvatar))
        setResult(EditProfileEvent.UpdateAvatarState(false))

        Glide
            .with(requireContext())
            .load(originalAvatarModel.croppedAvatarBitmap)
            .into(avatarLayout.avatarImageView)

        avatarLayout.progressBar.visibility = View.INVISIBLE
    }

    override fun uploadUserProfileSettingsFailure(exception: NetworkException) {
        // Any failed settings upload, not only the nickname, reverts the nickname field to the
        // stored alias.
        restoreAliasName()
    }

    /**
     * keepProgress comes in as true from handleBack, which leaves the nickname spinner as it is.
     */
    override fun uploadUserProfileSettingsSuccess(keepProgress: Boolean) {
        if (!isRedrawIgnored) {
            if (!keepProgress) {
                nicknameLayout.isProgressBarVisible = false
            }
            setResult(EditProfileEvent.DataChanged(changedUserData, originalAvatarModel.croppedAvatarBitmap))
            setResult(EditProfileEvent.UpdateAvatarState(false))
        }
    }

    fun setupItems(enabled: Boolean) {
        // Covers only these rows. The avatar, about, nickname, city and VIP lounge rows keep their
        // state.
        val l = listOf(ageLayout, sexLayout, countryLayout, relationshipLayout, fbLayout, vkLayout, deleteProfileLayout)
        l.forEach {
            it.setEnabled(enabled)
        }
    }

    companion object {

        const val EXTRA_NAVHOST_ID = "EXTRA_NAVHOST_ID"

        /**
         * Reads the arguments right away so navHostId is set before the fragment is shown. It
         * registers onResult with the requesting fragment, and that callback is where this
         * fragment's setResult events are delivered.
         */
        fun newInstance(requestingFragment: BaseFragment, navHostId: Int, onResult: (EditProfileEvent) -> Unit): EditProfileFragment {
            return EditProfileFragment().apply {
                arguments = bundleOf(
                    EXTRA_NAVHOST_ID to navHostId
                )

                getInitialArguments()
                requestingFragment.registerResultCallback(this, onResult)
            }
        }
    }
}
