package com.jalneto.videoChat.videoChatWorkers.webSockets;

/**
 * State of the lobby login and of the messaging socket, shared by the fragment, the interactor,
 * the lobby login worker and the messaging workers. The lobby worker writes loggedInToLobby and
 * inReconnectingState as fields; the others use the accessors.
 */
public final class MessagingState {
    private long pairId;
    private long adminId;
    private long reportedPairId;
    public boolean loggedInToLobby;
    private boolean connectedToChatServer;
    public boolean inReconnectingState;
    private boolean ignoreReconnect;
    private boolean dialogOpened;
    private boolean searchState;
    private boolean requireIgnoreNextLoginToLobby;

    public long getPairId() {
        return pairId;
    }

    public void setPairId(long pairId) {
        this.pairId = pairId;
    }

    public long getAdminId() {
        return adminId;
    }

    public void setAdminId(long adminId) {
        this.adminId = adminId;
    }

    public long getReportedPairId() {
        return reportedPairId;
    }

    public void setReportedPairId(long reportedPairId) {
        this.reportedPairId = reportedPairId;
    }

    public boolean isLoggedInToLobby() {
        return loggedInToLobby;
    }

    public void setLoggedInToLobby(boolean loggedInToLobby) {
        this.loggedInToLobby = loggedInToLobby;
    }

    public boolean isConnectedToChatServer() {
        return connectedToChatServer;
    }

    public void setConnectedToChatServer(boolean connectedToChatServer) {
        this.connectedToChatServer = connectedToChatServer;
    }

    public boolean isInReconnectingState() {
        return inReconnectingState;
    }

    public void setInReconnectingState(boolean inReconnectingState) {
        this.inReconnectingState = inReconnectingState;
    }

    public boolean isIgnoreReconnect() {
        return ignoreReconnect;
    }

    public void setIgnoreReconnect(boolean ignoreReconnect) {
        this.ignoreReconnect = ignoreReconnect;
    }

    public boolean isDialogOpened() {
        return dialogOpened;
    }

    public void setDialogOpened(boolean dialogOpened) {
        this.dialogOpened = dialogOpened;
    }

    public boolean isSearchState() {
        return searchState;
    }

    public void setSearchState(boolean searchState) {
        this.searchState = searchState;
    }

    public boolean isRequireIgnoreNextLoginToLobby() {
        return requireIgnoreNextLoginToLobby;
    }

    public void setRequireIgnoreNextLoginToLobby(boolean requireIgnoreNextLoginToLobby) {
        this.requireIgnoreNextLoginToLobby = requireIgnoreNextLoginToLobby;
    }
}
