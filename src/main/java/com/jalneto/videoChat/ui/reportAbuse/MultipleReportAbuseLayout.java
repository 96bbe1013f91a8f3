/*
 * Shows a full-screen, black, clickable report panel that lists previously connected users in a
 * horizontal list, lets the user pick one, shows the picked user's image and passes that user's
 * pair id to a Handler when Report is pressed. The selection lives in selectedPairId, kept in step
 * by the adapter's select and unselect callbacks and reset to the repository's first entry each
 * time the panel is made visible. Construction inflates the layout, wires the buttons through
 * ReportClickListener and builds the list; callers then show and hide the panel with the fade
 * methods, which also track isVisible.
 */
package com.jalneto.videoChat.ui.reportAbuse;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.ometv.dating.R;

import com.evneren.GlobalConstants;
import com.pelveZa.videochat.ui.ReportedUserModel;
import com.jalneto.videoChat.ui.reportAbuse.dataSource.ConnectedUsersRepository;
import com.jalneto.videoChat.ui.reportAbuse.dataSource.ReportUsersAdapter;
import com.ui.BorderedButtonLayout;

import java.util.ArrayList;

import text.regex.PlaceholderFormatKt;

@StabilityInferred(parameters = 0)
public final class MultipleReportAbuseLayout extends ConstraintLayout {
    public static final int $stable = 8;
    private ImageView reportAbuseImageView;
    private BorderedButtonLayout cancelButton;
    private BorderedButtonLayout reportButton;
    private TextView textView;

    /**
     * Records whether the panel was last asked to be shown; the fade-out end action reads it so a
     * show that arrives mid-fade is not undone by the later GONE.
     */
    private boolean isVisible;
    /**
     * Pair id of the chosen user, or -1 when nothing is chosen.
     */
    private long selectedPairId = -1L;
    private Handler handler;
    private TextView titleTextView;
    private RecyclerView recyclerView;
    ReportUsersAdapter adapter;
    private void instantiateUIComponents() {
        inflate(getContext(), R.layout.layout_multiple_report_abuse, this);
        reportButton = (BorderedButtonLayout) findViewById(R.id.okAbuseButton);
        cancelButton = (BorderedButtonLayout) findViewById(R.id.cancelAbuseButton);
        reportAbuseImageView = (ImageView) findViewById(R.id.reportAbuseImageView);
        reportAbuseImageView.setEnabled(false);
        textView = (TextView) findViewById(R.id.reportAbuseTitle);
        titleTextView = findViewById(R.id.titleReportAbuse);
        recyclerView = findViewById(R.id.report_pager_view);
    }

    private void setupHandlers() {
        // Index 0 routes to onReportClick and index 1 to onCancelClick.
        reportButton.setOnClickListener(new ReportClickListener(this, 0));
        cancelButton.setOnClickListener(new ReportClickListener(this, 1));
    }

    static void onReportClick(MultipleReportAbuseLayout layout, View view) {
        // The handler receives the id before it is cleared to -1, so the reset only affects the
        // next report.
        layout.hideReportAbuseViewWithAnimation(true);
        Handler handler = layout.handler;
        if (handler != null) {
            handler.onAbuse(layout.selectedPairId);
        }
        layout.selectedPairId = -1L;
    }

    /**
     * Unlike a report, cancelling leaves selectedPairId unchanged.
     */
    static void onCancelClick(MultipleReportAbuseLayout layout, View view) {
        layout.hideReportAbuseViewWithAnimation(true);
        Handler handler = layout.handler;
        if (handler != null) {
            handler.onCancel();
        }
    }

    private void setupRecycleView() {
        // This list is passed to the adapter and is also the list whose size onNeedUpdate checks
        // below.
        ArrayList<ReportedUserModel> models = ConnectedUsersRepository.INSTANCE.getReportedUserModels();
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(horizontalLayoutManager);
        adapter = new ReportUsersAdapter(models, new ReportUsersAdapter.Handler() {
            @Override
            public void onSelected(ReportedUserModel model) {
                selectedPairId = model.getPairId();
                updateImage(model.getBitmap());
                reportButton.setEnabled(true);
                textView.setText(R.string.roulette_grievance_message);
            }

            @Override
            public void onUnselected() {
                selectedPairId = -1;
                reportButton.setEnabled(false);
                textView.setText(R.string.vybieritie);
            }
        });
        recyclerView.setAdapter(adapter);
        // Registers this panel as the repository's handler, so each change the repository signals
        // refreshes the report button, its label, the prompt text and the list here.
        ConnectedUsersRepository.INSTANCE.setHandler(new ConnectedUsersRepository.Handler() {
            @Override
            public void onNeedUpdate() {
                // A non-empty list keeps Report enabled; an empty one clears all selection in the
                // repository and disables Report.
                if(models.size() > 0) {
                    reportButton.setEnabled(true);
                    textView.setText(R.string.roulette_grievance_message);
                }else {

                    ConnectedUsersRepository.INSTANCE.unselectAll();
                    reportButton.setEnabled(false);
                    textView.setText(R.string.vybieritie);
                }
                reportButton.setupText(getContext().getText(R.string.pozhalovatsia));
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void setupUI() {
        instantiateUIComponents();
        setupHandlers();
        setupRecycleView();
        reportButton.setClickable(true);
        cancelButton.setClickable(true);
        setClickable(true);
        setBackgroundColor(Color.BLACK);
    }

    public MultipleReportAbuseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupUI();
    }

    public MultipleReportAbuseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupUI();
    }

    public MultipleReportAbuseLayout(Context context) {
        super(context);
        setupUI();
    }

    public Handler getReportHandler() {
        return handler;
    }

    public void hideReportAbuseViewWithAnimation(boolean animated) {
        isVisible = false;
        // Alpha is forced to 1 first so the animated fade always runs the full range from opaque
        // to transparent.
        setAlpha(1.0f);
        if (animated) {
            animate().alpha(0.0f)
                    .setDuration(GlobalConstants.Companion.getUi().getFadeAnimationDuration())
                    .withEndAction(() -> {
                        if (!isVisible) {
                            setVisibility(View.GONE);
                        }
                    })
                    .start();
        } else {
            setAlpha(0.0f);
            setVisibility(View.GONE);
        }
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void setVisibility(int visibility) {
        // Every call scrolls the list back to the start; a VISIBLE call also resets the
        // repository, the adapter and selectedPairId to the first entry. With an empty list
        // selectedPairId keeps its previous value.
        super.setVisibility(visibility);
        if(visibility == View.VISIBLE) {
            ConnectedUsersRepository.INSTANCE.selectFirst();
            adapter.setCheckedPosition(0);

            if (ConnectedUsersRepository.INSTANCE.getReportedUserModels().size() > 0) {
                selectedPairId = ConnectedUsersRepository.INSTANCE.getReportedUserModels().get(0).getPairId();
            }
        }
        recyclerView.scrollToPosition(0);
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    public void showReportAbuseViewWithAnimation(boolean animated) {
        // The repository is set to its first entry and the list redrawn before setVisibility,
        // which then repeats the first-entry selection and fills selectedPairId.
        ConnectedUsersRepository.INSTANCE.selectFirst();
        adapter.notifyDataSetChanged();
        setVisibility(View.VISIBLE);
        isVisible = true;
        // Starting from alpha 0 makes the animated case fade in from transparent; the end action
        // does nothing.
        setAlpha(0.0f);
        if (animated) {
            animate()
                    .alpha(1.0f)
                    .setDuration(GlobalConstants.Companion.getUi().getFadeAnimationDuration())
                    .withEndAction(() -> {

                    })
                    .start();
        } else {
            setAlpha(1.0f);
        }
    }

    public void translate() {
        // Reloads the button labels, prompt and title from the current context's resources; the
        // title string is passed through PlaceholderFormatKt.format before display.
        reportButton.setupText(getContext().getText(R.string.pozhalovatsia));
        cancelButton.setupText(getContext().getText(R.string.otmiena));
        textView.setText(R.string.roulette_grievance_message);
        String reportAbuseTitleText = getContext().getString(R.string.report_abuse);
        titleTextView.setText(PlaceholderFormatKt.format(reportAbuseTitleText));
    }

    public void updateImage(Bitmap bitmap) {
        // CENTER_CROP keeps the bitmap's aspect ratio, fills the view and crops whatever falls
        // outside it.
        reportAbuseImageView.setImageBitmap(bitmap);
        reportAbuseImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * Callbacks for the two buttons; onAbuse receives selectedPairId as it stood when Report was
     * pressed, which is -1 when nothing was selected.
     */
    public interface Handler {
        void onAbuse(long pairId);
        void onCancel();
    }

}
