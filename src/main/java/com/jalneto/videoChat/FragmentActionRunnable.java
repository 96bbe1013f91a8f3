/*
 * Wraps one of three VideoChatFragment static actions in a Runnable. The action is picked by an
 * integer id, so one class can serve as the posted task for each of them.
 */
package com.jalneto.videoChat;

public final class FragmentActionRunnable implements Runnable {

    private final int actionId;

    private final VideoChatFragment fragment;

    public FragmentActionRunnable(final int actionId, final VideoChatFragment fragment) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Id 0 shows the keyboard height provider and 1 asks for permissions and starts. Any other
        // id, negative ones included, runs the geo check with relogin.
        switch (actionId) {
            case 0:
                VideoChatFragment.showKeyboardHeightProvider(fragment);
                break;
            case 1:
                VideoChatFragment.requirePermissionsAndStart(fragment);
                break;
            default:
                VideoChatFragment.invokeGeoCheckWithRelogin(fragment);
                break;
        }
    }
}
