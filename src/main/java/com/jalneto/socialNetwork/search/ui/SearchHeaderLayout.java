/*
 * A search header view that inflates its content into itself, looks up its inputs and buttons,
 * then sets hint and button texts and a row arrangement. Two ConstraintSets are read from separate
 * phone and tablet layouts at construction. setOneRowSeach chooses which set is applied to the
 * content holder and toggles underlines and dividers to match. The host drives it through
 * updateViewsAlpha, which fades the registered input views by a toolbar position, and updateShape,
 * which switches the card between rounded and square. The child references stay null until
 * setupMainView has run, so every method that reads them depends on the constructors having called
 * it first.
 */
package com.jalneto.socialNetwork.search.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import chat.ometv.dating.R;

import com.jalneto.common.settings.layouts.EditTextLayout;
import com.ui.SocialBorderedButtonLayout;
import com.ui.ageSeekBar.AgeSeekBar;

import java.util.ArrayList;
import java.util.List;

import text.regex.PlaceholderFormatKt;

@StabilityInferred(parameters = 0)
public final class SearchHeaderLayout extends ConstraintLayout {
    public static final int $stable = 8;
    public AgeSeekBar ageSeekBar;
    public EditTextLayout cityEditTextLayout;
    public ConstraintLayout contentHolder;
    public SocialBorderedButtonLayout countryButton;
    public EditTextLayout nameEditTextLayout;
    /**
     * Starts false, so the first updateLayout during construction applies the phone set.
     */
    private boolean isOneRowSeach;
    public SocialBorderedButtonLayout photoSearchButton;
    public SocialBorderedButtonLayout profileSearchButton;
    /**
     * Both sets are filled by clone in setupMainView; field initializers run before the
     * constructor body, so the sets already exist when setupMainView is called.
     */
    private ConstraintSet setPhone = new ConstraintSet();
    private ConstraintSet setTablet = new ConstraintSet();
    private View searchCityDivider;
    private View searchNameDivider;
    public CardView searchContainerConstraintLayout;
    public SocialBorderedButtonLayout sexButton;
    public ConstraintLayout sexConstraintLayout;
    /**
     * The views that updateViewsAlpha fades, in the order instantiateUIComponents adds them: name
     * input, sex row, age bar, city input.
     */
    @org.jetbrains.annotations.NotNull()
    private final List<View> alphaViews = new ArrayList<>();
    
    public SearchHeaderLayout(@org.jetbrains.annotations.NotNull()
    Context context) {
        super(context);
        setupMainView();
    }
    
    public SearchHeaderLayout(@org.jetbrains.annotations.NotNull()
    Context context, @org.jetbrains.annotations.Nullable()
    AttributeSet attrs) {
        super(context, attrs);
        setupMainView();
    }
    
    @org.jetbrains.annotations.NotNull()
    public final ConstraintLayout getContentHolder() {
        return contentHolder;
    }
    
    public final void setContentHolder(@org.jetbrains.annotations.NotNull()
    ConstraintLayout contentHolder) {
        this.contentHolder = contentHolder;
    }
    
    private final void setupUI() {
    }
    
    // Switches between the one-row (tablet) and stacked (phone) constraint sets
    private final void updateLayout() {
        // One-row mode shows the input underlines and hides the divider views, and the else branch
        // does the reverse. Both branches set all four view states, so repeated calls never leave
        // a mix of the two arrangements.
        if (isOneRowSeach) {
            setTablet.applyTo(getContentHolder());
            getNameEditTextLayout().setUnderlineVisible(true);
            getCityEditTextLayout().setUnderlineVisible(true);
            searchCityDivider.setVisibility(View.GONE);
            searchNameDivider.setVisibility(View.GONE);
        } else {
            setPhone.applyTo(getContentHolder());
            getNameEditTextLayout().setUnderlineVisible(false);
            getCityEditTextLayout().setUnderlineVisible(false);
            searchCityDivider.setVisibility(View.VISIBLE);
            searchNameDivider.setVisibility(View.VISIBLE);
        }
    }
    
    public final boolean isOneRowSeach() {
        return isOneRowSeach;
    }
    
    /**
     * The constraints are reapplied at once, even when the value passed equals the current one.
     */
    public final void setOneRowSeach(boolean isOneRowSeach) {
        this.isOneRowSeach = isOneRowSeach;
        updateLayout();
    }
    
    @SuppressLint(value = {"ResourceType", "DefaultLocale"})
    public final void translate() {
        TextView nameEditText = getNameEditTextLayout().getEditText();
        String nameHint = getResources().getString(R.string.poisk_po_imieni);
        nameEditText.setHint(PlaceholderFormatKt.formatPlaceholder(nameHint));
        TextView cityEditText = getCityEditTextLayout().getEditText();
        String cityHint = getResources().getString(R.string.poisk_po_ghorodu);
        cityEditText.setHint(PlaceholderFormatKt.formatPlaceholder(cityHint));
        TextView profileTextView = getProfileSearchButton().getTextView();
        String profileTitle = getResources().getString(R.string.profili);
        profileTextView.setText(profileTitle.toUpperCase());
        TextView photoTextView = getPhotoSearchButton().getTextView();
        String photoTitle = getResources().getString(R.string.fotoghrafii);
        photoTextView.setText(photoTitle.toUpperCase());
    }
    
    @org.jetbrains.annotations.NotNull()
    public final SocialBorderedButtonLayout getProfileSearchButton() {
        return profileSearchButton;
    }
    
    public final void setProfileSearchButton(@org.jetbrains.annotations.NotNull()
    SocialBorderedButtonLayout profileSearchButton) {
        this.profileSearchButton = profileSearchButton;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final SocialBorderedButtonLayout getPhotoSearchButton() {
        return photoSearchButton;
    }
    
    public final void setPhotoSearchButton(@org.jetbrains.annotations.NotNull()
    SocialBorderedButtonLayout photoSearchButton) {
        this.photoSearchButton = photoSearchButton;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final AgeSeekBar getAgeSeekBar() {
        return ageSeekBar;
    }
    
    public final void setAgeSeekBar(@org.jetbrains.annotations.NotNull()
    AgeSeekBar ageSeekBar) {
        this.ageSeekBar = ageSeekBar;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final SocialBorderedButtonLayout getCountryButton() {
        return countryButton;
    }
    
    public final void setCountryButton(@org.jetbrains.annotations.NotNull()
    SocialBorderedButtonLayout countryButton) {
        this.countryButton = countryButton;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final SocialBorderedButtonLayout getSexButton() {
        return sexButton;
    }
    
    public final void setSexButton(@org.jetbrains.annotations.NotNull()
    SocialBorderedButtonLayout sexButton) {
        this.sexButton = sexButton;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final EditTextLayout getNameEditTextLayout() {
        return nameEditTextLayout;
    }
    
    public final void setNameEditTextLayout(@org.jetbrains.annotations.NotNull()
    EditTextLayout nameEditTextLayout) {
        this.nameEditTextLayout = nameEditTextLayout;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final EditTextLayout getCityEditTextLayout() {
        return cityEditTextLayout;
    }
    
    public final void setCityEditTextLayout(@org.jetbrains.annotations.NotNull()
    EditTextLayout cityEditTextLayout) {
        this.cityEditTextLayout = cityEditTextLayout;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final ConstraintLayout getSexConstraintLayout() {
        return sexConstraintLayout;
    }
    
    public final void setSexConstraintLayout(@org.jetbrains.annotations.NotNull()
    ConstraintLayout sexConstraintLayout) {
        this.sexConstraintLayout = sexConstraintLayout;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final CardView getSearchContainerConstraintLayout() {
        return searchContainerConstraintLayout;
    }
    
    public final void setSearchContainerConstraintLayout(@org.jetbrains.annotations.NotNull()
    CardView searchContainerConstraintLayout) {
        this.searchContainerConstraintLayout = searchContainerConstraintLayout;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final List<View> getAlphaViews() {
        return alphaViews;
    }
    
    // Fades each view out as the given toolbar position moves over it
    public final void updateViewsAlpha(int toolbarTopY) {
        for (View view : alphaViews) {
            view.getLocationInWindow(new int[2]);
            // A view is hidden once the toolbar reaches its bottom and fully shown while the
            // toolbar is at or above its top. In between, the fade is four times the overlap
            // divided by the bottom coordinate, capped at 1. For top 100, bottom 200 and toolbar
            // 130: 30*4/200 = 0.6, so alpha is 0.4. At toolbar 160 the ratio is 1.2, it is capped,
            // and alpha is 0.
            float alpha = toolbarTopY >= view.getBottom() ? 0.0F
                    : toolbarTopY <= view.getTop() ? 1.0F
                    : 1 - Math.min(1.0F, (float) (toolbarTopY - view.getTop()) * 4 / view.getBottom());
            // A zero-duration animation applies the alpha without a visible fade.
            view.animate().alpha(alpha).setDuration(0L);
        }
        int[] location = new int[2];
        getSexConstraintLayout().getLocationInWindow(location);
    }
    
    public final void updateShape(boolean shape) {
        // True rounds the card with the general corner radius and gives the holder a rounded
        // drawable. False zeroes the radius and sets a plain white color. Either branch sets both
        // the radius and the background, so the previous shape leaves nothing behind.
        if (shape) {
            getSearchContainerConstraintLayout()
                    .setRadius(getResources().getDimensionPixelSize(R.dimen.round_corners_general));
            getContentHolder().setBackgroundResource(R.drawable.bg_rounded_all);
        } else {
            getSearchContainerConstraintLayout().setRadius(0.0F);
            getContentHolder().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.whiteColor));
        }
    }
    
    private final void setupMainView() {
        // The header must be inflated into this view first, because instantiateUIComponents finds
        // the children with findViewById. The phone and tablet sets are cloned from their own
        // layouts only to read their constraints.
        View.inflate(getContext(), R.layout.header_search, this);
        setPhone.clone(getContext(), R.layout.header_search_phone);
        setTablet.clone(getContext(), R.layout.header_search_tablet);
        instantiateUIComponents();
        // translate and updateLayout come last because both read the child references that
        // instantiateUIComponents has just stored.
        setupUI();
        translate();
        updateLayout();
    }
    
    private final void instantiateUIComponents() {
        // Each id must exist in the inflated layout with the cast type, because the getters and
        // the later setup steps use these references without checks.
        searchCityDivider = findViewById(R.id.searchCityDivider);
        searchNameDivider = findViewById(R.id.searchNameDivider);
        setContentHolder((ConstraintLayout) findViewById(R.id.contentHolder));
        setSearchContainerConstraintLayout((CardView) findViewById(R.id.searchContainerConstraintLayout));
        setSexConstraintLayout((ConstraintLayout) findViewById(R.id.sexConstraintLayout));
        setNameEditTextLayout((EditTextLayout) findViewById(R.id.nameSearchInput));
        setCityEditTextLayout((EditTextLayout) findViewById(R.id.citySearchInput));
        setSexButton((SocialBorderedButtonLayout) findViewById(R.id.searchSexButton));
        setCountryButton((SocialBorderedButtonLayout) findViewById(R.id.searchCountryButton));
        setProfileSearchButton((SocialBorderedButtonLayout) findViewById(R.id.profileSearchButton));
        setPhotoSearchButton((SocialBorderedButtonLayout) findViewById(R.id.photoSearchButton));
        setAgeSeekBar((AgeSeekBar) findViewById(R.id.ageSeekBar));
        // Only the photo button is made inactive here; the profile button keeps whatever state its
        // layout gives it.
        getPhotoSearchButton().setActive(false);
        // The country, sex and search-type buttons are not registered, so updateViewsAlpha leaves
        // them opaque.
        alphaViews.add(getNameEditTextLayout());
        alphaViews.add(getSexConstraintLayout());
        alphaViews.add(getAgeSeekBar());
        alphaViews.add(getCityEditTextLayout());
    }
}
