package app.compose;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.ui.graphics.Shape;

/**
 * Immutable border settings: whether the border is shown, its shape,
 * its color value and its stroke.
 */
public final class BorderConfig {

    /**
     * Is border enabled?
     */
    public final boolean enabled;
    /**
     * Shape of the border
     */
    public final Shape shape;
    /**
     * Border stroke (width and brush)
     */
    public final BorderStroke border;
    /**
     * Packed color value
     */
    public final long color;

    /**
     * Parameters take color before border, the reverse of the field order; color is a packed long,
     * not a Color object.
     */
    public BorderConfig(boolean enabled, Shape shape, long color, BorderStroke border) {
        this.enabled = enabled;
        this.shape = shape;
        this.color = color;
        this.border = border;
    }
}
