/*
 * Carries one string and an action id as a Runnable, and on run passes the string to one of seven
 * VideoChatInteractor actions.
 */
package com.jalneto.videoChat;

public final class InteractorStringRunnable implements Runnable {

    private final int actionId;

    private final String value;

    private final VideoChatInteractor interactor;

    public InteractorStringRunnable(
            final VideoChatInteractor interactor, String value
    ) {
        // The two-argument form always picks id 6. That id falls into the default branch, so the
        // value is reported as a camera switch error.
        this.actionId = 6;
        this.interactor = interactor;
        this.value = value;
    }

    public InteractorStringRunnable(
            String value, final VideoChatInteractor interactor, final int actionId
    ) {
        this.actionId = actionId;
        this.value = value;
        this.interactor = interactor;
    }

    @Override
    public final void run() {
        // 0 handles a message and 1 logs in. 2 and 3 take an RTC description for the admin or the
        // peer, 4 begins a dialog and 5 takes an ICE candidate. Any other id builds a new
        // SwitchCameraHandler and reports a camera switch error with the value.
        switch (actionId) {
            case 0:
                VideoChatInteractor.runOnMessage(interactor, value);
                break;
            case 1:
                VideoChatInteractor.runLogin(interactor, value);
                break;
            case 2:
                VideoChatInteractor.runRtcDescriptionForAdminReceived(interactor, value);
                break;
            case 3:
                VideoChatInteractor.runRtcDescriptionReceived(interactor, value);
                break;
            case 4:
                VideoChatInteractor.runBeginDialog(interactor, value);
                break;
            case 5:
                VideoChatInteractor.runIceCandidateReceived(interactor, value);
                break;
            default:
                new SwitchCameraHandler(interactor).switchErrorOnUiThread(interactor, value);
                break;
        }
    }
}
