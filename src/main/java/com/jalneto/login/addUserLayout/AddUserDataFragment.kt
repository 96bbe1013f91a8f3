/*
 * Collects a user's name, age and sex on a profile-setup screen, prefilled from the parcelable
 * user data in the arguments, and uploads only the changed fields. onCreateView wires this
 * fragment as the presenter output, builds the interactor and router, inflates the layout once and
 * caches it, then fills the UI and sets up listeners. The age picker opens and closes by animating
 * the height of ageBackgroundLayout; pickerState, pickerClosedHeight and pickerAnimator hold that
 * shared state. The create button disables itself, fills changedUserData and hands it to the
 * interactor. The success and failure callbacks then either navigate or re-enable the button.
 */
package com.jalneto.login.addUserLayout

import android.animation.ValueAnimator
import android.content.res.Configuration
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import chat.ometv.dating.R
import com.evneren.GlobalConstants
import com.pelveZa.SocialNetworkUserData
import com.pelveZa.languages.LanguageViewModel
import com.pelveZa.profile.socialNetworkUser.SocialNetworkCurrentUser
import com.jalneto.common.utils.PickerState
import com.jalneto.login.addUserLayout.layouts.AddUserDataTextLayout
import com.jalneto.login.addUserLayout.layouts.TransparentStyleNumberPickerLayout
import com.jalneto.socialNetwork.ChatOriginFragment
import com.valrebex.ui.postpopulateprofile.components.AddUserDataSexXML
import com.ui.SocialBorderedButtonLayout
import com.utils.BaseFragment
import com.utils.DateParser
import com.utils.LocalNotificationCenter
import com.utils.NotificationError
import com.utils.SharedPreferencesManager
import com.utils.SocialNetworkSex
import com.utils.WindowUtils
import com.utils.extensions.dismissKeyboard
import com.utils.extensions.isLongPhone
import com.utils.extensions.isSmallSquare
import com.utils.extensions.isSquare
import com.utils.extensions.isTablet
import com.utils.extensions.setupViewModel
import java.util.Locale
import text.regex.format

class AddUserDataFragment : BaseFragment(), AddUserDataContracts.PresenterOutput,
    ChatOriginFragment {

    private lateinit var backgroundLayout: ConstraintLayout
    private lateinit var settingsImageButton: ImageButton
    private lateinit var nameLayout: AddUserDataTextLayout
    private lateinit var ageLayout: AddUserDataTextLayout
    private lateinit var agePickerLayout: TransparentStyleNumberPickerLayout
    private lateinit var linearLayout: LinearLayout
    private lateinit var ageBackgroundLayout: ConstraintLayout
    private lateinit var createProfileButton: SocialBorderedButtonLayout
    private lateinit var sexBox: AddUserDataSexXML
    private lateinit var girlLoginImageView: ImageView
    /**
     * Cached root view: while it is set, onCreateView returns it instead of inflating and setting
     * up a second time.
     */
    private var rootView: View? = null

    /**
     * Display strings for the picker; the picker's value is an index into this list, not the age
     * itself.
     */
    private lateinit var agesStringsArray: List<String>

    private lateinit var drawable: GradientDrawable
    /**
     * Flipped by animatePickerLayoutHeight before each animation starts, so it reflects the target
     * state rather than the current height.
     */
    private var pickerState = PickerState.CLOSED
    private var pickerAnimator: ValueAnimator? = null
    /**
     * Height of ageBackgroundLayout with the picker hidden. It is measured only when no animation
     * is running, because heights taken mid-animation are in between.
     */
    private var pickerClosedHeight = 0
    /**
     * Stays null until the user data supplies an age or the user opens or scrolls the picker; the
     * submit check treats null as missing.
     */
    private var age: Int? = null
    private var sex: SocialNetworkSex? = null

    private lateinit var userData: SocialNetworkUserData
    /**
     * Keys are birthDay, birthMonth, birthYear, sex and firstName. Each press overwrites entries,
     * and no code here removes them.
     */
    private val changedUserData = mutableMapOf<String, Any>()

    lateinit var output: AddUserDataContracts.ActivityOutput
    lateinit var router: AddUserDataContracts.Router

    companion object {

        const val EXTRA_USER_DATA = "EXTRA_USER_DATA"

        /**
         * Casts animatedValue to Int, so the animator must be built with ofInt. Reassigning
         * layoutParams is what makes the new height take effect.
         */
        fun onPickerAnimationUpdate(animator: ValueAnimator, fragment: AddUserDataFragment, animation: ValueAnimator) {
            val animatedValue = animation.animatedValue as Int
            val layoutParams: LinearLayout.LayoutParams =
                fragment.ageBackgroundLayout.layoutParams as LinearLayout.LayoutParams
            layoutParams.height = animatedValue
            fragment.ageBackgroundLayout.layoutParams = layoutParams
        }

        fun newInstance(navHostId: Int, userData: SocialNetworkUserData): AddUserDataFragment = AddUserDataFragment().apply {
            arguments =
                    bundleOf(
                        "EXTRA_NAVHOST_ID" to navHostId,
                        EXTRA_USER_DATA to userData
                    )

            // Reads the arguments right away, so navHostId and userData are set even before any
            // view exists.
            getInitialArguments()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Runs again on every view creation, so userData always reflects the current arguments.
        getInitialArguments()

        if (rootView != null) return rootView

        setupVIPER()
        val rootView = inflater.inflate(R.layout.fragment_add_user_data, container, false)
        this.rootView = rootView
        instantiateUIComponents(rootView)
        setupUI()
        setupListeners()
        populateUiWithUserData()
        setupObservingViewModel()
        updateView()

        return rootView
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (this.view == null) return

        // Waits for the next layout pass so updateView's device-shape checks see the new size. The
        // listener removes itself, so it fires once per change.
        this.view?.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(view: View, i: Int, i2: Int, i3: Int, i4: Int, i5: Int,
                                        i6: Int, i7: Int, i8: Int) {
                view.removeOnLayoutChangeListener(this)
                updateView()
            }
        })
    }

    override fun manageSystemUi(configuration: Configuration) {
        WindowUtils.showSystemUI(requireActivity())
        WindowUtils.setNavigationIconsLight(requireActivity(), true)
        WindowUtils.setStatusIconsLight(requireActivity(), true)
        WindowUtils.setNavigationWhiteIfButtonedOrOld(requireActivity(), false)
    }

    override fun getInitialArguments() {
        navHostId = requireArguments().getInt("EXTRA_NAVHOST_ID")
        // If the parcelable is absent, an empty SocialNetworkUserData is used, and every prefill
        // in populateUiWithUserData is skipped.
        userData = requireArguments().getParcelable(EXTRA_USER_DATA) ?: SocialNetworkUserData()
    }

// ---------------------------
// AddUserDataContracts.PresenterOutput methods

    override fun uploadUserProfileSettingsSuccess() {
        val currentUserModel = SocialNetworkCurrentUser.session.data
        // New users go to trendy profiles. A null session or an existing user marks the login flow
        // completed before the main flow opens.
        if (currentUserModel != null && currentUserModel.isNew) {
            router.moveToTrendyProfiles()
        } else {
            SharedPreferencesManager(requireContext()).storeIsLoginFlowCompleted()
            router.moveToMainFlow()
        }
    }

    override fun uploadUserProfileSettingsFailure(exception: Exception) {
        createProfileButton.isClickable = true
        createProfileButton.applyInProgress(false)
        LocalNotificationCenter.postError(NotificationError.LOGIN, exception)
    }

// ---------------------------------------
// INITIALIZING methods

    private fun setupVIPER() {
        // The presenter gets this fragment as its output and is handed to the interactor; the
        // order matters because the interactor needs the presenter.
        val presenterOutput = AddUserDataPresenter(this)
        output = AddUserDataInteractor(presenterOutput, requireContext())
        router = AddUserDataRouter(this)
    }

    private fun instantiateUIComponents(rootView: View) {
        sexBox = rootView.findViewById(R.id.sexBox)
        backgroundLayout = rootView.findViewById(R.id.addUserDataBackgroundLayout)
        settingsImageButton = rootView.findViewById(R.id.settingsImageButton)
        linearLayout = rootView.findViewById(R.id.linearLayout)
        nameLayout = rootView.findViewById(R.id.nameLayout)
        ageBackgroundLayout = rootView.findViewById(R.id.ageBackgroundLayout)
        ageLayout = rootView.findViewById(R.id.ageLayout)
        agePickerLayout = rootView.findViewById(R.id.agePicker)
        createProfileButton = rootView.findViewById(R.id.createProfileButton)
        girlLoginImageView = rootView.findViewById(R.id.girlImageView)
    }

    private fun setupUI() {
        nameLayout.textView.visibility = View.INVISIBLE
        nameLayout.button.visibility = View.INVISIBLE
        nameLayout.imageView.setImageDrawable(
            ContextCompat.getDrawable(requireContext(),
                R.drawable.ic_user_24))

        ageLayout.editText.visibility = View.INVISIBLE
        ageLayout.editText.isEnabled = false
        ageLayout.imageView.setImageDrawable(
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_calendar_24))
        ageLayout.button.visibility = View.INVISIBLE

        val pickerLayout = agePickerLayout.getPicker()
        val agesRangeIntArray = GlobalConstants.app.minimumAge..GlobalConstants.app.maximumAge
        agesStringsArray = agesRangeIntArray.map { int -> int.toString() }
        pickerLayout.displayedValues = agesStringsArray.toTypedArray()
        // Indices run from 0 to size minus 1. For example, a range 18..20 gives the strings "18",
        // "19", "20" and picker values 0 to 2. indexOf works here because the strings are unique.
        pickerLayout.minValue = agesStringsArray.indexOf(agesStringsArray.first())
        pickerLayout.maxValue = agesStringsArray.indexOf(agesStringsArray.last())
        pickerLayout.wrapSelectorWheel = false
        // Index 0 selects the minimum age.
        pickerLayout.value = 0
        val font = ResourcesCompat.getFont(requireContext(), R.font.pt_sans_regular)
        pickerLayout.typeface = font
        pickerLayout.setSelectedTypeface(font)

        this.drawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            val cornerRadius = resources.getDimension(R.dimen.round_corners_general)
            cornerRadii = floatArrayOf(
                cornerRadius, cornerRadius,
                cornerRadius, cornerRadius,
                cornerRadius, cornerRadius,
                cornerRadius, cornerRadius
            )
            setStroke(requireContext().resources.getDimension(R.dimen.border_width).toInt(),
                ContextCompat.getColor(requireContext(), R.color.borderColor))
        }

        translate()
    }

    private fun setupListeners() {
        backgroundLayout.setOnClickListener {
            hideKeyboardAndPicker()
        }

        settingsImageButton.setOnClickListener {
            hideKeyboardAndPicker()
            router.moveToSettings()
        }

        ageLayout.setOnClickListener {
            hideKeyboard()
            showHideAgePicker()
            // Runs after the picker toggles, so the first tap shows the minimum age even if the
            // user never scrolls.
            setupInitialAgeValueIfNeeded()

        }

        agePickerLayout.getPicker().setOnValueChangedListener { picker, oldVal, newVal ->
            age = Integer.parseInt(agesStringsArray[newVal])
            ageLayout.textView.text = age.toString()
        }

        sexBox.onSexChanged = { sex ->
            this.sex = sex as SocialNetworkSex
            hideKeyboardAndPicker()
        }

        createProfileButton.setOnClickListener {
            // Blocks repeated taps. It becomes clickable again only on upload failure or when
            // fields are missing.
            createProfileButton.isClickable = false
            checkFiledDataOrProceedNavigation()
        }
    }

    private fun setupObservingViewModel() {
        // Bound to the fragment, since a recreated view skips this setup.
        setupViewModel(LanguageViewModel())
            .languageModel.observe(this) { languageSettings ->
                if (languageSettings != null)
                    // Retranslates the visible strings whenever a non-null language setting
                    // arrives.
                    translate()
            }
    }

// ---------------------------------------
// UI methods

    private fun populateUiWithUserData() {
        this.userData.firstName?.let {
            nameLayout.setText(it, false)
        }
        this.userData.age?.let {
            age = it
            ageLayout.setText(it.toString(), false)
        }
        // A missing sex, or one that getSex cannot map, defaults to MALE. The box then shows a
        // selection and sex starts non-null.
        val sex = if (this.userData.sex == null)
            SocialNetworkSex.MALE
        else this.userData.sex?.let { SocialNetworkSex.getSex(it) } ?:
                SocialNetworkSex.MALE

        this.sex = sex
        sexBox.setSex(sex)
    }

    private fun updateView() {
        when {
            // Only long phones crop the image; every other shape fits it whole.
            isTablet() || isSquare() || isSmallSquare() -> {
                girlLoginImageView.scaleType = ImageView.ScaleType.FIT_CENTER
            }

            isLongPhone() -> {
                girlLoginImageView.scaleType = ImageView.ScaleType.CENTER_CROP
            }

            else -> {
                girlLoginImageView.scaleType = ImageView.ScaleType.FIT_CENTER
            }
        }
    }

    private fun setupInitialAgeValueIfNeeded() {
        // Only fills in a default when no age was prefilled or picked, so an existing choice is
        // never reset. The default is the minimum age, shown at full alpha in white.
        if (this.age == null) {
            ageLayout.imageView.alpha = 1f
            ageLayout.textView.setTextColor(
                ContextCompat.getColor(requireContext(),
                    R.color.whiteColor))
            this.age = Integer.parseInt(agesStringsArray.first())
            ageLayout.textView.text = age.toString()
            ageLayout.editText.setText(age.toString())
        }
    }

    private fun animateShakingMissingFields(viewGroup: ViewGroup) {
        viewGroup.startAnimation(AnimationUtils.loadAnimation(
            requireContext(),
            R.anim.shake))
    }

    // INTERACTION WITH KEYBOARD

    private fun hideKeyboard() {
        dismissKeyboard()
        nameLayout.editText.clearFocus()
        nameLayout.button.visibility = View.INVISIBLE
    }

    private fun hideKeyboardAndPicker() {
        hideKeyboard()
        hidePickerIfOpen()
    }

    private fun hidePickerIfOpen() {
        // The guard matters because animatePickerLayoutHeight toggles the picker, so calling it
        // while closed would open the picker.
        if (this.pickerState == PickerState.OPEN) animatePickerLayoutHeight()
    }

    // INTERACTION WITH PICKERS
    private fun showHideAgePicker() {
        hideKeyboard()
        animatePickerLayoutHeight()
    }

    /**
     * The state flips before the animation starts, so hidePickerIfOpen sees the new state at once.
     * The target height is the closed height, or the closed height plus the picker height.
     */
    private fun animatePickerLayoutHeight() {
        val initialAnimatorValues: IntArray
        // Reversing mid-animation keeps the earlier pickerClosedHeight. For example, closed 120
        // and picker 200 open as 120→320. Reversing at 220 then animates 220→120 rather than
        // re-measuring from 220.
        val wasRunning = pickerAnimator?.isRunning == true
        pickerAnimator?.cancel()
        if (!wasRunning) {
            pickerClosedHeight = if (this.pickerState == PickerState.CLOSED)
                ageBackgroundLayout.height
            else ageBackgroundLayout.height - agePickerLayout.height
        }
        if (this.pickerState == PickerState.CLOSED) {
            pickerState = PickerState.OPEN
            initialAnimatorValues =
                intArrayOf(ageBackgroundLayout.height,
                    pickerClosedHeight + agePickerLayout.height)
        } else {
            pickerState = PickerState.CLOSED
            initialAnimatorValues =
                intArrayOf(ageBackgroundLayout.height,
                    pickerClosedHeight)
        }

        // Each run starts from the current height, so an interrupted animation continues smoothly
        // from where it stopped.
        val animator = ValueAnimator.ofInt(*initialAnimatorValues)
        animator.duration = GlobalConstants.ui.pickerAnimationDuration
        animator.addUpdateListener(AnimatorUpdateRouter(0, animator, this))
        pickerAnimator = animator
        animator.start()
    }

    // ACTUAL AUTHORIZATION PROCESS
    private fun checkFiledDataOrProceedNavigation() {
        // Both age and sex must be set to upload. Otherwise the button is re-enabled, and the
        // checks below shake whatever is missing.
        if (age != null && sex != null) {
            age?.let {
                // The age is turned into a birth date through DateParser, and its day, month and
                // year are stored as separate keys.
                val dateOfBirth = DateParser.dateYearsAgo(it)
                changedUserData["birthDay"] = dateOfBirth.day
                changedUserData["birthMonth"] = dateOfBirth.month
                changedUserData["birthYear"] = dateOfBirth.year
            }

            // If the sex has no string form, the sex key is left as it was.
            sex?.let { changedUserData["sex"] = it.string ?: return@let }
            // The name is sent only when the trimmed text is non-empty.
            nameLayout.editText.text.toString().trim().takeIf { it.isNotEmpty() }?.let { changedUserData["firstName"] = it }

            output.uploadUpdatedUserData(changedUserData)
            // The button stays disabled while the upload runs; only the failure callback
            // re-enables it here.
            createProfileButton.applyInProgress(true)
        } else {
            createProfileButton.isClickable = true
        }

        // This runs after either branch and shakes each field that is still missing. The name
        // counts as present when it was passed in the user data or typed in the field.
        if (userData.firstName == null && nameLayout.editText.text.toString().trim().isEmpty()) animateShakingMissingFields(nameLayout)
        if (age == null) animateShakingMissingFields(ageLayout)
        if (sex == null) animateShakingMissingFields(sexBox)
    }

    // TRANSLATION
    private fun translate() {
        val name = resources.getString(R.string.imia)
        val lastName = resources.getString(R.string.prozvishchie)
        // The hint joins the two localized strings with a slash; only the second passes through
        // format.
        nameLayout.editText.hint = "$name / ${format(lastName)}"

        ageLayout.textView.hint = resources.getString(R.string.Age)

        val createProfile = resources.getString(R.string.create_profile)
        // Uppercased with the device's default locale, so casing follows the user's language
        // rules.
        createProfileButton.text = (createProfile.uppercase(Locale.getDefault()))
    }

}
