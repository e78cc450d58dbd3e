package unnamed;

/**
 * A rectangle: top-left corner, width and height in pixels.
 */
public final class Bounds
{
    public int x;
    public int y;
    public int width;
    public int height;

    public Bounds() {
    }

    public Bounds(final int x, final int y, final int width, final int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
