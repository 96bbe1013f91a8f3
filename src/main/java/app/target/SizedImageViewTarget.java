/*
 * ImageViewTarget that also stores an int index, fixed at construction, which this class does not
 * read.
 */
package app.target;

import android.widget.ImageView;

public final class SizedImageViewTarget extends ImageViewTarget {
    public final int index;

    public SizedImageViewTarget(final ImageView imageView, final int index) {
        super(imageView);
        this.index = index;
    }
}
