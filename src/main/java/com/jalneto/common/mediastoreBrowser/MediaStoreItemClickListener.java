/*
 * Dispatches a view click using a code fixed at construction. Codes 0, 1 and 2 go to the back,
 * preview and done handlers of MediaStoreFragment. Any other code reports an add-photo click
 * through the adapter's holder, using the stored listener as it is.
 */
package com.jalneto.common.mediastoreBrowser;

import android.view.View;

public final class MediaStoreItemClickListener implements View.OnClickListener {
    public final int actionCode;
    public final MediaStoreAdapter.OnClickListener listener;

    public MediaStoreItemClickListener(MediaStoreAdapter.OnClickListener onClickListener, int actionCode) {
        this.actionCode = actionCode;
        this.listener = onClickListener;
    }

    @Override
    public final void onClick(View view) {
        int code = this.actionCode;
        MediaStoreAdapter.OnClickListener onClickListener = this.listener;
        switch (code) {
            case 0:
                // The first three cases cast the listener to MediaStoreFragment. A listener of any
                // other type throws ClassCastException before the handler runs.
                MediaStoreFragment.onBackButtonClick((MediaStoreFragment) onClickListener, view);
                break;
            case 1:
                MediaStoreFragment.onPreviewButtonClick((MediaStoreFragment) onClickListener, view);
                break;
            case 2:
                MediaStoreFragment.onDoneButtonClick((MediaStoreFragment) onClickListener, view);
                break;
            default:
                MediaStoreAdapter.AddPhotoItemHolder.notifyAddPhotoClicked(onClickListener, view);
                break;
        }
    }
}
