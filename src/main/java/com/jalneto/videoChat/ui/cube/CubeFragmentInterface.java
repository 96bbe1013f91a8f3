/*
 * Callbacks through which the cube screen reports paging, the first rendered frame, camera
 * switches, dialog state and requests to show input or search. The interface itself sets no call
 * order.
 */
package com.jalneto.videoChat.ui.cube;

import android.graphics.Bitmap;

public interface CubeFragmentInterface {
    void onNext();
    void onStop();
    void onReplaceLastReported(Bitmap bitmap);
    void onNeedImageForScrollView();
    void onFirstFrameRendered();
    void onSwitchCamera();
    void changeStateDialog(boolean isShow);
    void onCurrentPageScrollStopAfterDragging(int nextPosition);
    void onPageScrolled(float positionOffset, boolean slideFromLocalToRemote);
    void onPageSettled(int position);
    void onShowInput(boolean isDeferredTask);
    void onShowSearch(boolean isDeferredTask);
}
