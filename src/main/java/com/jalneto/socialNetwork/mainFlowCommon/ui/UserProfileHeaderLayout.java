/*
 * Builds a profile header by inflating header_user_profile_tablet into this FrameLayout and
 * storing its child views in public fields that have getter and setter pairs. Construction follows
 * a fixed order: the green-ripple flag is set, the layout is inflated and added, each child is
 * looked up and stored, the about text is hidden and a one-shot layout listener is queued. Only
 * after that are the button backgrounds applied, because that step reads the stored buttons. The
 * queued listener sets the upload-photo card's visibility and the header card's corner radius from
 * R.bool.isTablet, and a configuration change queues that check again.
 */
package com.jalneto.socialNetwork.mainFlowCommon.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.core.content.ContextCompat;

import chat.ometv.dating.R;

import com.bumptech.glide.d;
import com.jalneto.socialNetwork.userProfile.ui.UploadPhotoLayout;
import com.jalneto.socialNetwork.userProfile.ui.UserProfileDataButtonLayout;
import com.ui.ImageButtonLayout;
import com.ui.SocialBorderedButtonLayout;
import com.utils.AndroidVersionChecker;

@StabilityInferred(parameters = 0)
public final class UserProfileHeaderLayout extends FrameLayout {

	public static final int $stable = 8;
	/**
	 * Chooses the top-right button's ripple: true gives green and false gives red. Each
	 * constructor sets it to true before initView, which reads it.
	 */
	private boolean isGreenRippleEffect;
	/**
	 * Root of the inflated header layout, added as a child of this view in initView.
	 */
	private View mainView;

	/**
	 * Assigned by instantiateUIComponents during construction; inside the class they are read
	 * through their getters.
	 */
	public TextView aboutTextView;
	public ImageView avatarImageView;
	public TextView cityCountryTextView;
	public ImageView flagImageView;
	public UserProfileDataButtonLayout followersDataButton;
	public UserProfileDataButtonLayout friendsDataButton;
	public ProgressBar headerAvatarProgressBar;
	public CardView headerCardView;
	public TextView idTextView;
	public SocialBorderedButtonLayout leftActionButtonLayout;
	public SocialBorderedButtonLayout middleActionButtonLayout;
	public TextView nameAgeTextView;
	public UserProfileDataButtonLayout photosDataButton;
	public ImageButtonLayout rightActionButtonLayout;
	public ImageButton topLeftImageButton;
	public ImageButton topRightImageButton;
	public UploadPhotoLayout uploadPhotoLayout;
	public CardView uploadPhotoLayoutCardView;
	public ImageView vipIconImageView;

	/**
	 * Constructor for code-only creation: there is no AttributeSet, so init is skipped and only
	 * the view is built.
	 */
	public UserProfileHeaderLayout(Context context) {
		super(context);
		this.isGreenRippleEffect = true;

		d.q(context, "context");
		initView(context);
	}

	/**
	 * Constructor used for XML inflation; the attributes are passed to init before the view is
	 * built.
	 */
	public UserProfileHeaderLayout(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this.isGreenRippleEffect = true;

		d.q(context, "context");
		init(attributeSet);
		initView(context);
	}

	public UserProfileHeaderLayout(Context context, AttributeSet attributeSet, int i) {
		super(context, attributeSet, i);
		this.isGreenRippleEffect = true;

		d.q(context, "context");
		init(attributeSet);
		initView(context);
	}

	private void init(AttributeSet attributeSet) {
		TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.UserProfileHeaderLayout, 0, 0);
		d.o(obtainStyledAttributes, "obtainStyledAttributes(...)");
		// recycle returns the TypedArray to the shared pool, so it must not be used after this
		// call.
		obtainStyledAttributes.recycle();
	}

	/**
	 * Inflating with a null root ignores the root element's layout_ attributes; addView then gives
	 * it this FrameLayout's default params, which fill the parent. instantiateUIComponents has to
	 * run before setupRippleEffectToButtons, which reaches the buttons through their getters.
	 */
	private void initView(Context context) {

		mainView = inflate(context, R.layout.header_user_profile_tablet, null);
		addView(mainView);
		instantiateUIComponents();
		setupRippleEffectToButtons();
	}

	/**
	 * Each getter returns its field when it is set; when the field is still unset, it passes the
	 * field name to d.e0 and returns null. After construction, instantiateUIComponents has
	 * assigned every field these getters read.
	 */
	public final TextView getAboutTextView() {
		TextView textView = this.aboutTextView;
		if (textView != null) {
			return textView;
		}
		d.e0("aboutTextView");
		return null;
	}

	public final ImageView getAvatarImageView() {
		ImageView imageView = this.avatarImageView;
		if (imageView != null) {
			return imageView;
		}
		d.e0("avatarImageView");
		return null;
	}

	public final TextView getCityCountryTextView() {
		TextView textView = this.cityCountryTextView;
		if (textView != null) {
			return textView;
		}
		d.e0("cityCountryTextView");
		return null;
	}

	public final ImageView getFlagImageView() {
		ImageView imageView = this.flagImageView;
		if (imageView != null) {
			return imageView;
		}
		d.e0("flagImageView");
		return null;
	}

	public final UserProfileDataButtonLayout getFollowersDataButton() {
		UserProfileDataButtonLayout userProfileDataButtonLayout = this.followersDataButton;
		if (userProfileDataButtonLayout != null) {
			return userProfileDataButtonLayout;
		}
		d.e0("followersDataButton");
		return null;
	}

	public final UserProfileDataButtonLayout getFriendsDataButton() {
		UserProfileDataButtonLayout userProfileDataButtonLayout = this.friendsDataButton;
		if (userProfileDataButtonLayout != null) {
			return userProfileDataButtonLayout;
		}
		d.e0("friendsDataButton");
		return null;
	}

	public final ProgressBar getHeaderAvatarProgressBar() {
		ProgressBar progressBar = this.headerAvatarProgressBar;
		if (progressBar != null) {
			return progressBar;
		}
		d.e0("headerAvatarProgressBar");
		return null;
	}

	public final CardView getHeaderCardView() {
		CardView cardView = this.headerCardView;
		if (cardView != null) {
			return cardView;
		}
		d.e0("headerCardView");
		return null;
	}

	public final TextView getIdTextView() {
		TextView textView = this.idTextView;
		if (textView != null) {
			return textView;
		}
		d.e0("idTextView");
		return null;
	}

	public final SocialBorderedButtonLayout getLeftActionButtonLayout() {
		SocialBorderedButtonLayout socialBorderedButtonLayout = this.leftActionButtonLayout;
		if (socialBorderedButtonLayout != null) {
			return socialBorderedButtonLayout;
		}
		d.e0("leftActionButtonLayout");
		return null;
	}

	public final SocialBorderedButtonLayout getMiddleActionButtonLayout() {
		SocialBorderedButtonLayout socialBorderedButtonLayout = this.middleActionButtonLayout;
		if (socialBorderedButtonLayout != null) {
			return socialBorderedButtonLayout;
		}
		d.e0("middleActionButtonLayout");
		return null;
	}

	public final TextView getNameAgeTextView() {
		TextView textView = this.nameAgeTextView;
		if (textView != null) {
			return textView;
		}
		d.e0("nameAgeTextView");
		return null;
	}

	public final UserProfileDataButtonLayout getPhotosDataButton() {
		UserProfileDataButtonLayout userProfileDataButtonLayout = this.photosDataButton;
		if (userProfileDataButtonLayout != null) {
			return userProfileDataButtonLayout;
		}
		d.e0("photosDataButton");
		return null;
	}

	public final ImageButtonLayout getRightActionButtonLayout() {
		ImageButtonLayout imageButtonLayout = this.rightActionButtonLayout;
		if (imageButtonLayout != null) {
			return imageButtonLayout;
		}
		d.e0("rightActionButtonLayout");
		return null;
	}

	public final ImageButton getTopLeftImageButton() {
		ImageButton imageButton = this.topLeftImageButton;
		if (imageButton != null) {
			return imageButton;
		}
		d.e0("topLeftImageButton");
		return null;
	}

	public final ImageButton getTopRightImageButton() {
		ImageButton imageButton = this.topRightImageButton;
		if (imageButton != null) {
			return imageButton;
		}
		d.e0("topRightImageButton");
		return null;
	}

	public final UploadPhotoLayout getUploadPhotoLayout() {
		UploadPhotoLayout uploadPhotoLayout = this.uploadPhotoLayout;
		if (uploadPhotoLayout != null) {
			return uploadPhotoLayout;
		}
		d.e0("uploadPhotoLayout");
		return null;
	}

	public final CardView getUploadPhotoLayoutCardView() {
		CardView cardView = this.uploadPhotoLayoutCardView;
		if (cardView != null) {
			return cardView;
		}
		d.e0("uploadPhotoLayoutCardView");
		return null;
	}

	public final ImageView getVipIconImageView() {
		ImageView imageView = this.vipIconImageView;
		if (imageView != null) {
			return imageView;
		}
		d.e0("vipIconImageView");
		return null;
	}

	/**
	 * Reports the flag last set by a constructor or by setGreenRippleEffect.
	 */
	public final boolean isGreenRippleEffect() {
		return this.isGreenRippleEffect;
	}

	/**
	 * The tablet resources may differ in the new configuration, so the tablet check is run again.
	 * This listener removes itself on its first call and then calls updateLayouts, which queues
	 * another one-shot listener, so the header changes on a later layout pass, not on the one that
	 * fired here.
	 */
	@Override
	public void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);

		addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

			@Override
			public void onLayoutChange(
					View view,
					int left,
					int top,
					int right,
					int bottom,
					int oldLeft,
					int oldTop,
					int oldRight,
					int oldBottom
			) {

				view.removeOnLayoutChangeListener(this);

				updateLayouts();
			}
		});
	}

	/**
	 * Each setter passes its value to d.q together with "<set-?>" before storing it;
	 * instantiateUIComponents fills every field through these setters.
	 */
	public final void setAboutTextView(TextView textView) {
		d.q(textView, "<set-?>");
		this.aboutTextView = textView;
	}

	public final void setAvatarImageView(ImageView imageView) {
		d.q(imageView, "<set-?>");
		this.avatarImageView = imageView;
	}

	public final void setCityCountryTextView(TextView textView) {
		d.q(textView, "<set-?>");
		this.cityCountryTextView = textView;
	}

	public final void setFlagImageView(ImageView imageView) {
		d.q(imageView, "<set-?>");
		this.flagImageView = imageView;
	}

	public final void setFollowersDataButton(UserProfileDataButtonLayout userProfileDataButtonLayout) {
		d.q(userProfileDataButtonLayout, "<set-?>");
		this.followersDataButton = userProfileDataButtonLayout;
	}

	public final void setFriendsDataButton(UserProfileDataButtonLayout userProfileDataButtonLayout) {
		d.q(userProfileDataButtonLayout, "<set-?>");
		this.friendsDataButton = userProfileDataButtonLayout;
	}

	/**
	 * Applies all the button backgrounds again so the new colour shows at once; on Lollipop and
	 * above, only the top-right button's drawable depends on the flag.
	 */
	public final void setGreenRippleEffect(boolean isGreenRippleEffect) {
		this.isGreenRippleEffect = isGreenRippleEffect;
		setupRippleEffectToButtons();
	}

	public final void setHeaderAvatarProgressBar(ProgressBar progressBar) {
		d.q(progressBar, "<set-?>");
		this.headerAvatarProgressBar = progressBar;
	}

	public final void setHeaderCardView(CardView cardView) {
		d.q(cardView, "<set-?>");
		this.headerCardView = cardView;
	}

	public final void setIdTextView(TextView textView) {
		d.q(textView, "<set-?>");
		this.idTextView = textView;
	}

	public final void setLeftActionButtonLayout(SocialBorderedButtonLayout socialBorderedButtonLayout) {
		d.q(socialBorderedButtonLayout, "<set-?>");
		this.leftActionButtonLayout = socialBorderedButtonLayout;
	}

	public final void setMiddleActionButtonLayout(SocialBorderedButtonLayout socialBorderedButtonLayout) {
		d.q(socialBorderedButtonLayout, "<set-?>");
		this.middleActionButtonLayout = socialBorderedButtonLayout;
	}

	public final void setNameAgeTextView(TextView textView) {
		d.q(textView, "<set-?>");
		this.nameAgeTextView = textView;
	}

	public final void setPhotosDataButton(UserProfileDataButtonLayout userProfileDataButtonLayout) {
		d.q(userProfileDataButtonLayout, "<set-?>");
		this.photosDataButton = userProfileDataButtonLayout;
	}

	public final void setRightActionButtonLayout(ImageButtonLayout imageButtonLayout) {
		d.q(imageButtonLayout, "<set-?>");
		this.rightActionButtonLayout = imageButtonLayout;
	}

	public final void setTopLeftImageButton(ImageButton imageButton) {
		d.q(imageButton, "<set-?>");
		this.topLeftImageButton = imageButton;
	}

	public final void setTopRightImageButton(ImageButton imageButton) {
		d.q(imageButton, "<set-?>");
		this.topRightImageButton = imageButton;
	}

	public final void setUploadPhotoLayout(UploadPhotoLayout uploadPhotoLayout) {
		d.q(uploadPhotoLayout, "<set-?>");
		this.uploadPhotoLayout = uploadPhotoLayout;
	}

	public final void setUploadPhotoLayoutCardView(CardView cardView) {
		d.q(cardView, "<set-?>");
		this.uploadPhotoLayoutCardView = cardView;
	}

	public final void setVipIconImageView(ImageView imageView) {
		d.q(imageView, "<set-?>");
		this.vipIconImageView = imageView;
	}

	/**
	 * getRootView walks up through the parents; during construction this view has no parent, so
	 * the root is this layout itself and the lookups search the inflated header. Each result is
	 * passed to d.o with the "findViewById(...)" label before the cast, and a cast to the wrong
	 * type throws ClassCastException.
	 */
	private void instantiateUIComponents() {

		View view_root = getRootView();

		View childAt2 = view_root.findViewById(R.id.topLeftImageButton);
		d.o(childAt2, "findViewById(...)");
		setTopLeftImageButton((ImageButton) childAt2);
		View childAt3 = view_root.findViewById(R.id.nameAgeTextView);
		d.o(childAt3, "findViewById(...)");
		setNameAgeTextView((TextView) childAt3);
		View childAt4 = view_root.findViewById(R.id.flagImageView);
		d.o(childAt4, "findViewById(...)");
		setFlagImageView((ImageView) childAt4);
		View childAt5 = view_root.findViewById(R.id.cityCountryTextView);
		d.o(childAt5, "findViewById(...)");
		setCityCountryTextView((TextView) childAt5);
		View childAt6 = view_root.findViewById(R.id.topRightImageButton);
		d.o(childAt6, "findViewById(...)");
		setTopRightImageButton((ImageButton) childAt6);
		View childAt7 = view_root.findViewById(R.id.userAvatarImageView);
		d.o(childAt7, "findViewById(...)");
		setAvatarImageView((ImageView) childAt7);
		View childAt8 = view_root.findViewById(R.id.headerAvatarProgressBar);
		d.o(childAt8, "findViewById(...)");
		setHeaderAvatarProgressBar((ProgressBar) childAt8);
		View childAt9 = view_root.findViewById(R.id.vipIconImageView);
		d.o(childAt9, "findViewById(...)");
		setVipIconImageView((ImageView) childAt9);
		View childAt10 = view_root.findViewById(R.id.leftActionButton);
		d.o(childAt10, "findViewById(...)");
		setLeftActionButtonLayout((SocialBorderedButtonLayout) childAt10);
		View childAt11 = view_root.findViewById(R.id.middleActionButton);
		d.o(childAt11, "findViewById(...)");
		setMiddleActionButtonLayout((SocialBorderedButtonLayout) childAt11);
		View childAt12 = view_root.findViewById(R.id.rightActionButtonLayout);
		d.o(childAt12, "findViewById(...)");
		setRightActionButtonLayout((ImageButtonLayout) childAt12);
		View childAt13 = view_root.findViewById(R.id.photosButton);
		d.o(childAt13, "findViewById(...)");
		setPhotosDataButton((UserProfileDataButtonLayout) childAt13);
		View childAt14 = view_root.findViewById(R.id.followersButton);
		d.o(childAt14, "findViewById(...)");
		setFollowersDataButton((UserProfileDataButtonLayout) childAt14);
		View childAt15 = view_root.findViewById(R.id.friendsButton);
		d.o(childAt15, "findViewById(...)");
		setFriendsDataButton((UserProfileDataButtonLayout) childAt15);
		View childAt16 = view_root.findViewById(R.id.idTextView);
		d.o(childAt16, "findViewById(...)");
		setIdTextView((TextView) childAt16);
		View childAt17 = view_root.findViewById(R.id.aboutTextView);
		d.o(childAt17, "findViewById(...)");
		setAboutTextView((TextView) childAt17);
		View childAt18 = view_root.findViewById(R.id.headerCardView);
		d.o(childAt18, "findViewById(...)");
		setHeaderCardView((CardView) childAt18);
		View childAt19 = view_root.findViewById(R.id.uploadPhotoLayout);
		d.o(childAt19, "findViewById(...)");
		setUploadPhotoLayout((UploadPhotoLayout) childAt19);
		View childAt20 = view_root.findViewById(R.id.uploadPhotoLayoutCardView);
		d.o(childAt20, "findViewById(...)");
		setUploadPhotoLayoutCardView((CardView) childAt20);

		// The about text starts hidden, and no code in this class shows it again.
		getAboutTextView().setVisibility(View.GONE);
		// Queues the first tablet check, which runs when this view is next laid out.
		this.updateLayouts();
	}

	/**
	 * Adds a listener that runs once: it removes itself first, so later layout passes do not
	 * repeat the visibility and radius changes. R.bool.isTablet picks the branch: true shows the
	 * upload-photo card and rounds the header card by round_corners_general, and false hides that
	 * card with GONE, so it takes no space, and sets the radius to 0 for square corners.
	 */
	private void updateLayouts() {

		this.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

			@Override
			public void onLayoutChange(
					View view,
					int left,
					int top,
					int right,
					int bottom,
					int oldLeft,
					int oldTop,
					int oldRight,
					int oldBottom
			) {

				view.removeOnLayoutChangeListener(this);

				// The resources are read when the listener fires, so the value comes from the
				// configuration active at that moment.
				if (
					getResources().getBoolean(R.bool.isTablet)
				) {

					getUploadPhotoLayoutCardView().setVisibility(View.VISIBLE);

					getHeaderCardView().setRadius(getResources().getDimension(R.dimen.round_corners_general));

				} else {

					getUploadPhotoLayoutCardView().setVisibility(View.GONE);

					getHeaderCardView().setRadius(0);
				}
			}
		});
	}

	/**
	 * On Lollipop and above, the two top buttons and the followers and friends buttons get ripple
	 * drawables, and only the top-right button picks green or red from isGreenRippleEffect; the
	 * photos button is not touched. Below Lollipop only the two top buttons change, to the
	 * fullAlphaColor resource, and the data buttons keep their layout backgrounds.
	 */
	private void setupRippleEffectToButtons() {

		if (AndroidVersionChecker.INSTANCE.isLollipopOrHigher()) {

			getTopLeftImageButton().setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ripple_green));

			int drawable = isGreenRippleEffect ? R.drawable.ripple_green_rounded : R.drawable.ripple_red_rounded;
			getTopRightImageButton().setBackground(ContextCompat.getDrawable(getContext(), drawable));
			// Followers and friends always use the green rounded ripple, whatever
			// isGreenRippleEffect holds.
			getFollowersDataButton().getRippleBackgroundFrameLayout().setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ripple_green_rounded));
			getFriendsDataButton().getRippleBackgroundFrameLayout().setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ripple_green_rounded));

		} else {
			getTopLeftImageButton().setBackgroundResource(R.color.fullAlphaColor);
			getTopRightImageButton().setBackgroundResource(R.color.fullAlphaColor);
		}
	}
}
