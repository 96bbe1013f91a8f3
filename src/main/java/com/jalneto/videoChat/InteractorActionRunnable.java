/*
 * Runs one of four argument-free VideoChatInteractor actions as a Runnable, chosen by an action
 * id, so the action can be posted for later execution.
 */
package com.jalneto.videoChat;

public final class InteractorActionRunnable implements Runnable {

    private final int actionId;

    private final VideoChatInteractor interactor;

    public InteractorActionRunnable(final VideoChatInteractor interactor, final int actionId) {
        this.actionId = actionId;
        this.interactor = interactor;
    }

    @Override
    public final void run() {
        // 0 starts the credentials refresh timer, 1 ends the dialog and 2 reports the user. Any
        // other id builds a fresh SwitchCameraHandler on each run to finish a camera switch.
        switch (actionId) {
            case 0:
                VideoChatInteractor.runStartRefreshCredentialsTimer(interactor);
                break;
            case 1:
                VideoChatInteractor.runEndDialog(interactor);
                break;
            case 2:
                VideoChatInteractor.runReportUser(interactor);
                break;
            default:
                new SwitchCameraHandler(interactor).switchDoneOnUiThread(interactor);
                break;
        }
    }
}
