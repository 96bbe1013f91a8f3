/*
 * Shows a list of LanguageModel entries in a RecyclerView, one row per entry, and reports row taps
 * to an OnItemClickListener. onCreateViewHolder inflates item_lang_list into a LanguageItemHolder,
 * which looks up the title, star and background views once. onBindViewHolder then fills that
 * holder from the model at the given position and re-attaches the click handler. A selected model
 * gets the bold font and the active star, and any other model gets the regular font and the
 * inactive star.
 */
package com.jalneto.socialNetwork.languages;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import chat.ometv.dating.R;

import kotlin.jvm.internal.Intrinsics;
import com.pelveZa.languages.LanguageModel;
import com.utils.AndroidVersionChecker;

import java.util.ArrayList;

import text.regex.PlaceholderFormatKt;

@StabilityInferred(parameters = 0)
public final class LanguagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public static final int $stable = 8;

	/**
	 * Callback for row taps; it receives the model bound to the row and the row's root view.
	 */
	public interface OnItemClickListener {
		void onItemClick(
				LanguageModel model,
				@NonNull View view
		);
	}

	/**
	 * Caches the three child views of one row so that binding does not repeat the findViewById
	 * lookups; the Intrinsics checks throw if item_lang_list lacks any of the ids.
	 */
	public static final class LanguageItemHolder extends RecyclerView.ViewHolder {

		public static final int $stable = 8;

		private final TextView textView;
		private final ImageView startImageView;
		private final FrameLayout frameLayout;

		public LanguageItemHolder(View itemView) {
			super(itemView);
			Intrinsics.checkNotNullParameter(itemView, "itemView");

			View childAt = itemView.findViewById(R.id.langTitle);
			Intrinsics.checkNotNullExpressionValue(childAt, "findViewById(...)");
			this.textView = (TextView) childAt;

			View childAt2 = itemView.findViewById(R.id.starImageView);
			Intrinsics.checkNotNullExpressionValue(childAt2, "findViewById(...)");
			this.startImageView = (ImageView) childAt2;

			View childAt3 = itemView.findViewById(R.id.background);
			Intrinsics.checkNotNullExpressionValue(childAt3, "findViewById(...)");
			this.frameLayout = (FrameLayout) childAt3;
		}

		public final TextView getTextView() {
			return this.textView;
		}

		public final ImageView getStartImageView() {
			return this.startImageView;
		}

		public final FrameLayout getFrameLayout() {
			return this.frameLayout;
		}

		/**
		 * Installs a new click handler on every bind and replaces the previous one, so a recycled
		 * row reports the model it now shows, not the one it showed before.
		 */
		public final void bind(@NonNull LanguageModel model, @NonNull OnItemClickListener listener) {
			Intrinsics.checkNotNullParameter(model, "model");
			Intrinsics.checkNotNullParameter(listener, "listener");

			this.itemView.setOnClickListener(new UserClickListener(listener, model, this));
		}

		/**
		 * Captures the listener, model and holder at bind time; the holder is kept so the callback
		 * can pass the row's root view.
		 */
		private static class UserClickListener implements View.OnClickListener {
			private final OnItemClickListener listener;
			private final LanguageModel model;
			private final LanguageItemHolder holder;

			UserClickListener(OnItemClickListener listener, LanguageModel model, LanguageItemHolder holder) {
				this.listener = listener;
				this.model = model;
				this.holder = holder;
			}

			@Override
			public void onClick(View view) {
				// 'view' is the View clicked by the user; use holder.itemView to get the item view
				listener.onItemClick(model, holder.itemView);
			}
		}
	}

	private final Context context;
	private final OnItemClickListener listener;
	/**
	 * Held by reference, not copied, so getItemCount and onBindViewHolder see the caller's list as
	 * it currently is.
	 */
	private final ArrayList<LanguageModel> objects;

	public LanguagesAdapter(Context context, OnItemClickListener listener, ArrayList<LanguageModel> objects) {

		super();

		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(listener, "listener");
		Intrinsics.checkNotNullParameter(objects, "objects");

		this.context = context;
		this.listener = listener;
		this.objects = objects;
	}

	@Override
	public int getItemCount() {
		return this.objects.size();
	}

	@Override
	public void onBindViewHolder(
			RecyclerView.ViewHolder viewHolder,
			int position
	) {
		Intrinsics.checkNotNullParameter(viewHolder, "holder");

		// get throws IndexOutOfBoundsException when the position is outside the list, for example
		// position 5 in a list of 5 entries.
		LanguageModel model = this.objects.get(position);
		Intrinsics.checkNotNullExpressionValue(model, "get(...)");

		// Always true here, because onCreateViewHolder only creates LanguageItemHolder.
		if (viewHolder instanceof LanguageItemHolder) {

			LanguageItemHolder itemHolder = (LanguageItemHolder) viewHolder;

			itemHolder.bind(model, this.listener);

			// A null display name clears the text and is never passed to format.
			String displayName = model.getDisplayName();
			itemHolder.getTextView().setText(
					displayName != null ? PlaceholderFormatKt.format(displayName) : null
			);

			// Below Lollipop the row keeps the background from its layout.
			if (AndroidVersionChecker.INSTANCE.isLollipopOrHigher()) {
				itemHolder.getFrameLayout().setBackgroundResource(R.drawable.ripple_green_rect_with_padding);
			}

			// Both branches set the typeface and the star image, so a recycled row takes the
			// styling of its current model; if getFont returns null, the text's typeface is left
			// unchanged.
			if (model.getSelected()) {

				Typeface pt_sans_bold = ResourcesCompat.getFont(this.context, R.font.pt_sans_bold);

				if (null != pt_sans_bold) {
					itemHolder.getTextView().setTypeface(pt_sans_bold);
				}

				itemHolder.getStartImageView().setImageResource(R.drawable.a_ic_icon_star_active);

			} else {

				Typeface pt_sans_bold = ResourcesCompat.getFont(this.context, R.font.pt_sans_regular);

				if (null != pt_sans_bold) {
					itemHolder.getTextView().setTypeface(pt_sans_bold);
				}

				itemHolder.getStartImageView().setImageResource(R.drawable.a_ic_icon_star_inactive);
			}
		}
	}

	/**
	 * There is a single view type, 0, so every row shares one holder pool and one layout.
	 */
	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(
			@NonNull ViewGroup parent,
			int viewType
	) {
		Intrinsics.checkNotNullParameter(parent, "parent");

		// Passing parent supplies the RecyclerView's layout params, and attachToRoot false leaves
		// adding the row to the RecyclerView itself.
		View layout = LayoutInflater
				.from(
						parent.getContext()
				)
				.inflate(
						R.layout.item_lang_list,
						parent,
						false
				);

		Intrinsics.checkNotNull(layout);

		return new LanguageItemHolder(layout);
	}
}
