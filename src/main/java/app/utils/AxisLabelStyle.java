/*
 * Holds the display settings for an axis label: alignment, text size and an enabled flag set by
 * the constructor, with a "%" suffix and black colour as defaults.
 */
package app.utils;

import android.graphics.Color;
import android.graphics.Paint;

public class AxisLabelStyle {
    public Paint.Align align;
    public float size;
    public String suffix = "%";
    public int color = Color.BLACK;
    public boolean enabled;

    public AxisLabelStyle(Paint.Align align, float size, boolean enabled) {
        this.align = align;
        this.size = size;
        this.enabled = enabled;
    }

    public float getSize() {
        return size;
    }
}
