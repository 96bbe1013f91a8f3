/*
 * Fills edit-profile setting rows and pickers from a setting type plus a loosely typed value,
 * choosing the texts, colors, icons and value ranges. Each row method first applies the type's
 * name and image ids through setGeneralContent, then casts objectToSet to the kind it expects.
 * When that cast fails or the value is null, the row gets a default or is left partly unchanged.
 * setupNumberPicker fills the two lateinit lists, so picker indexes can be mapped back to list
 * entries only after it has run for SEX or RELATIONSHIP_STATUS.
 */
package com.jalneto.socialNetwork.userProfile.editProfile.viewWorkers

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.widget.DatePicker
import androidx.core.content.ContextCompat
import chat.ometv.dating.R
import com.evneren.GlobalConstants
import com.pelveZa.CountryModel
import com.pelveZa.profile.RelationshipData
import com.jalneto.common.settings.layouts.MainImageTextLayout
import com.jalneto.common.settings.layouts.NumberPickerLayout
import com.jalneto.common.settings.layouts.UserProfileDatePickerSettingsLayout
import com.jalneto.socialNetwork.userProfile.editProfile.UserSettingType
import com.google.gson.Gson
import com.utils.DateParser
import com.utils.SharedPreferencesManager
import com.utils.SocialNetworkRelationship
import com.utils.SocialNetworkSex
import app.flags.FlagResolver
import java.util.Calendar
import java.util.Date

class EditProfileUIUtils(
    val context: Context,
    val sharedPreferencesManager: SharedPreferencesManager
) {

    /**
     * Assigned only by setupNumberPicker for SEX, and a picker index points into it; reading it
     * before that call throws UninitializedPropertyAccessException.
     */
    lateinit var sexesList: List<SocialNetworkSex>

    /**
     * Assigned only by setupNumberPicker for RELATIONSHIP_STATUS. Index 0 holds a placeholder with
     * an empty id, so picker value i maps to element i.
     */
    lateinit var relationshipsListData: MutableList<RelationshipData>

    fun setupDatePicker(
        pickerLayout: UserProfileDatePickerSettingsLayout,
        objectToSet: Any?,
        onDateChangedListener: DatePicker.OnDateChangedListener
    ) {
        val picker = pickerLayout.getPicker()
        val calendar = Calendar.getInstance()
        val dtDateNow = Date()
        calendar.time = dtDateNow
        // A larger age gives an earlier date, so maximumAge fixes the earliest selectable birth
        // date and minimumAge the latest.
        calendar.add(Calendar.YEAR, -GlobalConstants.app.maximumAge)
        val minDate = calendar.time
        // The calendar is reset to now before the second subtraction; without it both offsets
        // would add up and the latest date would land too far back.
        calendar.time = dtDateNow
        calendar.add(Calendar.YEAR, -GlobalConstants.app.minimumAge)
        val maxDate = calendar.time
        (objectToSet as? Date)?.let {
            val dateCalendar = DateParser.calendarFrom(it)

            val year = dateCalendar.get(Calendar.YEAR)
            // Calendar.MONTH is zero-based, which is the same convention DatePicker.init expects.
            val month = dateCalendar.get(Calendar.MONTH)
            val day = dateCalendar.get(Calendar.DAY_OF_MONTH)
            // The range and initial date are applied only when objectToSet is a Date. Otherwise
            // the picker keeps its previous range and date, and the listener is never attached.
            picker.minDate = minDate.time
            picker.maxDate = maxDate.time
            picker.init(year, month, day, onDateChangedListener)
        }
    }

    /**
     * A non-null value is shown via toString, in the hint color or the icon color depending on
     * shouldUsePlaceholder; a null value shows defaultString in the hint color.
     */
    fun setupMain(
        layout: MainImageTextLayout,
        type: UserSettingType,
        defaultString: String,
        shouldUsePlaceholder: Boolean,
        objectToSet: Any?
    ) {
        layout.setGeneralContent(
            type.LOCALIZED_NAME,
            type.LEFT_IMAGE_ID,
            type.RIGHT_IMAGE_ID ?: 0
        )

        objectToSet?.let {
            layout.rightTextView.text = it.toString()
            if (shouldUsePlaceholder) {
                layout.rightTextView.setTextColor(
                    ContextCompat.getColor(context, R.color.textEditHintColor)
                )
            } else {
                layout.rightTextView.setTextColor(
                    ContextCompat.getColor(context, R.color.iconColor)
                )
            }
        } ?: run {
            layout.rightTextView.text = defaultString
            layout.rightTextView.setTextColor(
                ContextCompat.getColor(context, R.color.textEditHintColor)
            )
        }
    }

    /**
     * Only a SocialNetworkSex value changes the right text, and the text color is not set here;
     * any other value leaves the text as it was.
     */
    fun setupMainSex(
        layout: MainImageTextLayout,
        type: UserSettingType,
        objectToSet: Any?
    ) {
        layout.setGeneralContent(
            type.LOCALIZED_NAME,
            type.LEFT_IMAGE_ID,
            type.RIGHT_IMAGE_ID ?: 0
        )
        (objectToSet as? SocialNetworkSex)?.let { sex ->
            layout.rightTextView.text = context.getString(sex.localizedStringId)
        }
    }

    @SuppressLint("DefaultLocale")
    fun setupMainCountry(
        layout: MainImageTextLayout,
        type: UserSettingType,
        objectToSet: Any?
    ) {
        layout.setGeneralContent(
            type.LOCALIZED_NAME,
            type.LEFT_IMAGE_ID,
            type.RIGHT_IMAGE_ID ?: 0
        )

        (objectToSet as? CountryModel)?.apply {
            layout.rightTextView.text = translatedName
            val code = this.code
            // This local shadows the class's context, so the flag id is resolved with the layout's
            // own context.
            val context = layout.context
            val resId = FlagResolver.getFlagResId(context, code)
            layout.midImageView.setImageResource(resId)
        }
    }

    /**
     * Any non-null value counts as linked, and the value itself is never read. Null switches to
     * the unlinked text, the green color and the loose-link icon.
     */
    fun setupSocial(
        layout: MainImageTextLayout,
        type: UserSettingType,
        objectToSet: Any?
    ) {
        layout.setGeneralContent(
            type.LOCALIZED_NAME,
            type.LEFT_IMAGE_ID,
            type.RIGHT_IMAGE_ID ?: 0
        )
        objectToSet?.let {
            layout.rightTextView.text =
                context.resources.getText(R.string.podkliuchieno)
            layout.rightTextView.setTextColor(
                ContextCompat.getColor(
                    context, R.color.textDarkGreyColor
                )
            )
            layout.setRightIcon(
                drawableId = (R.drawable.ic_link_firm_24), tintColorId =
                    R.color.iconColor, alpha = 1f
            )
        } ?: run {
            layout.rightTextView.text =
                context.resources.getText(R.string.sviazat_akkaunty)
            layout.rightTextView.setTextColor(
                ContextCompat.getColor(
                    context, R.color.textLightGreenColor
                )
            )
            layout.setRightIcon(
                drawableId = (R.drawable.ic_link_loose_24),
                tintColorId = R.color.textLightGreenColor,
                alpha = 1f
            )
        }
    }

    /**
     * The age is the whole-year count between the birth date and now, as computed by DateParser. A
     * non-Date value leaves age null, which clears the right text.
     */
    fun setupMainAge(
        layout: MainImageTextLayout,
        type: UserSettingType,
        objectToSet: Any?
    ) {
        layout.setGeneralContent(
            type.LOCALIZED_NAME,
            type.LEFT_IMAGE_ID,
            type.RIGHT_IMAGE_ID ?: 0
        )
        var age: String? = null
        (objectToSet as? Date)?.let { date ->
            age = DateParser.yearsCountBetween(date, Date()).toString()
        }
        layout.rightTextView.text = age
    }

    fun setupMainEditText(
        layout: MainImageTextLayout,
        type: UserSettingType,
        objectToSet: Any?
    ) {
        layout.setGeneralContent(
            type.LOCALIZED_NAME,
            type.LEFT_IMAGE_ID,
            type.RIGHT_IMAGE_ID ?: 0
        )
        // For CITY the left text first shows a label at half alpha; a non-null value below
        // replaces it and restores full alpha.
        if (type == UserSettingType.CITY) {
            layout.leftTextView.text = context.resources.getText(R.string.gorod)
            layout.leftTextView.alpha = 0.5f
        }

        var textToSet = ""
        // For other types, a null value leaves the left text untouched by this method.
        objectToSet?.let {
            textToSet = it.toString()
            layout
                .leftTextView.text = textToSet
            layout.leftTextView.alpha = 1f
        }
    }

    fun setupVIPLounge(
        layout: MainImageTextLayout,
        type: UserSettingType,
        objectToSet: Any?
    ) {
        layout.setGeneralContent(
            type.LOCALIZED_NAME,
            type.LEFT_IMAGE_ID,
            type.RIGHT_IMAGE_ID ?: 0
        )

        // Null or non-Boolean values leave the right text and icon unchanged. Both states use the
        // same open-lock drawable and differ only in text and tint.
        if (objectToSet != null && objectToSet is Boolean) {
            if (objectToSet) {
                layout.rightTextView.text =
                    context.getString(R.string.you_are_vip)
                layout.rightTextView.setTextColor(
                    ContextCompat.getColor(context, R.color.textDarkGreyColor)
                )
                layout.setRightIcon(
                    drawableId = (R.drawable.ic_lock_open_24),
                    tintColorId = R.color.iconColor, alpha = 1f
                )
            } else {
                layout.rightTextView.text = context.getString(R.string.subscribe)
                layout.rightTextView.setTextColor(
                    ContextCompat.getColor(
                        context, R.color.textLightGreenColor
                    )
                )
                layout.setRightIcon(
                    drawableId = (R.drawable.ic_lock_open_24),
                    tintColorId = R.color.textLightGreenColor,
                    alpha = 1f
                )
            }
        }
    }

    fun setupNumberPicker(
        pickerLayout: NumberPickerLayout,
        type: UserSettingType,
        objectToSet: Any?,
        resources: Resources
    ) {
        val picker = pickerLayout.picker
        when (type) {
            UserSettingType.SEX -> {
                sexesList = SocialNetworkSex.editProfileSexes()
                picker.displayedValues = sexesList.map {
                    resources.getString(it.localizedStringId)
                }.toTypedArray()
                picker.minValue = 0
                // With distinct entries this equals size - 1; for example, three sexes give the
                // range 0..2.
                picker.maxValue = sexesList.indexOf(sexesList.last())
                picker.wrapSelectorWheel = false
                // This is an unchecked cast to a non-null type, so a null or non-sex value throws
                // ClassCastException here.
                val sex = objectToSet as SocialNetworkSex
                // Entries are matched by their string field; with no match, indexOfFirst returns
                // -1 and that is what gets passed to the picker.
                val index = sexesList.indexOfFirst { it.string == sex.string }
                picker.value = index
            }

            UserSettingType.RELATIONSHIP_STATUS -> {
                // The stored string is expected to be a JSON array of objects; Gson turns each
                // object into a map read by key.
                val relationsJson = sharedPreferencesManager.fetchRelationshipsListString()
                val listOfRelationships =
                    Gson().fromJson(relationsJson, List::class.java) as List<Map<String, String>>
                // An object without an "id" key yields null, and the cast to String then throws.
                val relationsIds = listOfRelationships.map { it["id"] as String }

                // Ids that relationshipFor does not recognise fall back to the R.string.biez_pary
                // text, so every id gets a name and the list keeps the same length as
                // relationsIds.
                val relationsNames: List<String> = relationsIds.map { id ->
                    val relationshipEnum = SocialNetworkRelationship.relationshipFor(id)
                    relationshipEnum?.let {
                        resources.getString(it)
                    } ?: run {
                        resources.getString(R.string.biez_pary)
                    }
                }

                // zip pairs ids and names by position, and both lists have equal length, so no
                // entry is dropped.
                relationshipsListData =
                    relationsIds.zip(relationsNames) { id: String, localizedString: String ->
                        RelationshipData(id, localizedString)
                    }.toMutableList()

                // The placeholder at index 0 shifts every relationship up by one. For example, two
                // relationships in the JSON give a list of three and a picker range of 0..2.
                relationshipsListData.add(
                    0, RelationshipData("", resources.getString(R.string.vybieritie))
                )

                picker.displayedValues =
                    relationshipsListData.map { it.localizedString }.toTypedArray()
                picker.minValue = 0
                picker.maxValue = relationshipsListData.indexOf(relationshipsListData.last())
                picker.wrapSelectorWheel = false
                // The match is by localized text, not by id, so objectToSet must be the displayed
                // name. A non-String value leaves the picker value unset, while an unmatched
                // String yields -1.
                val index = relationshipsListData.indexOfFirst { it.localizedString == objectToSet }
                if (objectToSet is String) {
                    picker.value = index
                }
            }

            else -> {}
        }
    }
}
