/*
 * Keeps two process-wide, newest-first lists of ReportedUserModel entries behind one shared
 * instance: one for users that may be reported, and one for users met in chat whose pictures can
 * be looked up by pair id. Both add methods merge an entry whose pair id is already present.
 * Otherwise they insert at the front and trim the tail to the app's configured maximum. Only the
 * reportable list notifies the registered Handler and has selection helpers; the other list is
 * read through getPicByPairId.
 */
package com.jalneto.videoChat.ui.reportAbuse.dataSource;

import android.graphics.Bitmap;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.jvm.internal.Intrinsics;
import com.evneren.GlobalConstants;
import com.pelveZa.videochat.ui.ReportedUserModel;

import java.util.ArrayList;

@StabilityInferred(parameters = 0)
public final class ConnectedUsersRepository {
    public static final ConnectedUsersRepository INSTANCE = new ConnectedUsersRepository();
    /**
     * Newest entry is at index 0. The list is static state of INSTANCE, so every caller shares it.
     */
    private static ArrayList<ReportedUserModel> reportedUserModels = new ArrayList<>();
    private static ArrayList<ReportedUserModel> connectedUsers = new ArrayList<>();
    private static Handler handler;
    public static final int $stable = 8;

    private ConnectedUsersRepository() {
    }

    public final ArrayList<ReportedUserModel> getConnectedUsers() {
        return connectedUsers;
    }

    /**
     * Replaces the list reference, not its contents, so anyone still holding the previous list
     * keeps working on that one.
     */
    public final void setConnectedUsers(ArrayList<ReportedUserModel> arrayList) {
        Intrinsics.checkNotNullParameter(arrayList, "<set-?>");
        connectedUsers = arrayList;
    }

    public final ArrayList<ReportedUserModel> getReportedUserModels() {
        return reportedUserModels;
    }

    public final void setReportedUserModels(ArrayList<ReportedUserModel> arrayList) {
        Intrinsics.checkNotNullParameter(arrayList, "<set-?>");
        reportedUserModels = arrayList;
    }

    public final Handler getHandler() {
        return handler;
    }

    /**
     * A single listener; null means list changes go unannounced.
     */
    public final void setHandler(Handler handler) {
        ConnectedUsersRepository.handler = handler;
    }

    public final void addUser(ReportedUserModel reportedUserModel) {
        Intrinsics.checkNotNullParameter(reportedUserModel, "reportedUserModel");
        // A matching pair id refreshes bitmap, Base64 image and hash string in place. The entry
        // keeps its position and selection, and the handler is still notified.
        int size = reportedUserModels.size();
        for (int i = 0; i < size; i++) {
            if (reportedUserModels.get(i).getPairId() == reportedUserModel.getPairId()) {
                reportedUserModels.get(i).setBitmap(reportedUserModel.getBitmap());
                reportedUserModels.get(i).setBase64Image(reportedUserModel.getBase64Image());
                reportedUserModels.get(i).setUserdIdHashString(reportedUserModel.getUserdIdHashString());
                Handler currentHandler = handler;
                if (currentHandler != null) {
                    currentHandler.onNeedUpdate();
                    return;
                }
                return;
            }
        }
        // Example: with a maximum of 5 and five entries, the new one goes to index 0 and the entry
        // pushed to index 5, the oldest, is removed. Only one entry is dropped per call.
        reportedUserModels.add(0, reportedUserModel);
        if (reportedUserModels.size() > GlobalConstants.Companion.getApp().getMaxReportedImagesCount()) {
            reportedUserModels.remove(reportedUserModels.size() - 1);
        }
        Handler currentHandler = handler;
        if (currentHandler != null) {
            currentHandler.onNeedUpdate();
        }
    }

    /**
     * Same merge-or-insert rule as addUser, applied to the connected list, but with no handler
     * notification.
     */
    public final void addConnectedUser(ReportedUserModel reportedUserModel) {
        Intrinsics.checkNotNullParameter(reportedUserModel, "reportedUserModel");
        int size = connectedUsers.size();
        for (int i = 0; i < size; i++) {
            if (connectedUsers.get(i).getPairId() == reportedUserModel.getPairId()) {
                connectedUsers.get(i).setBitmap(reportedUserModel.getBitmap());
                connectedUsers.get(i).setBase64Image(reportedUserModel.getBase64Image());
                connectedUsers.get(i).setUserdIdHashString(reportedUserModel.getUserdIdHashString());
                return;
            }
        }
        connectedUsers.add(0, reportedUserModel);
        if (connectedUsers.size() > GlobalConstants.Companion.getApp().getMaxReportedImagesCount()) {
            connectedUsers.remove(connectedUsers.size() - 1);
        }
    }

    /**
     * Returns the bitmap of the first entry with this pair id, or null when no entry matches.
     */
    public final Bitmap getPicByPairId(long pairId) {
        int size = connectedUsers.size();
        for (int i = 0; i < size; i++) {
            if (connectedUsers.get(i).getPairId() == pairId) {
                return connectedUsers.get(i).getBitmap();
            }
        }
        return null;
    }

    /**
     * Empties only the reportable list; connected users stay.
     */
    public final void clear() {
        reportedUserModels.clear();
    }

    public final void unselectAll() {
        int size = reportedUserModels.size();
        for (int i = 0; i < size; i++) {
            ReportedUserModel reportedUserModel = reportedUserModels.get(i);
            Intrinsics.checkNotNullExpressionValue(reportedUserModel, "get(...)");
            reportedUserModel.setSelected(false);
        }
    }

    /**
     * Clears every selection and then selects the newest entry; an empty list leaves nothing
     * selected.
     */
    public final void selectFirst() {
        unselectAll();
        if (reportedUserModels.size() > 0) {
            reportedUserModels.get(0).setSelected(true);
        }
    }

    public interface Handler {
        void onNeedUpdate();
    }
}
