/*
 * Routes a click on one of the report panel's buttons to the matching static handler in
 * MultipleReportAbuseLayout, chosen by the index given at construction.
 */
package com.jalneto.videoChat.ui.reportAbuse;

import android.view.View;

public final class ReportClickListener implements android.view.View.OnClickListener {
    private final int index;
    private final MultipleReportAbuseLayout  layout;

    public ReportClickListener(MultipleReportAbuseLayout layout, int index) {
        this.index = index;
        this.layout = layout;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                MultipleReportAbuseLayout.onReportClick(this.layout,view);
                return;
            // Any index other than 0 is treated as cancel.
            default:
                MultipleReportAbuseLayout.onCancelClick(this.layout, view);
                return;
        }
    }
}
