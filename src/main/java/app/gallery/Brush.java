/*
 * Holds one stroke's paint settings; the colour is fixed at construction, while size and opacity
 * can change afterwards.
 */
package app.gallery;

/**
 * One stroke's paint: colour, width in pixels and opacity (0-255, as Paint's alpha).
 */
public final class Brush {
    private int color;
    private float size;
    /**
     * Starts fully opaque, so a new brush draws solid until setOpacity lowers it.
     */
    private int opacity = 255;

    public Brush(int color, float size) {
        this.color = color;
        this.size = size;
    }

    public final int getColor() {
        return color;
    }

    public final float getSize() {
        return size;
    }

    public final void setSize(float size) {
        this.size = size;
    }

    public final int getOpacity() {
        return opacity;
    }

    public final void setOpacity(int opacity) {
        this.opacity = opacity;
    }
}
