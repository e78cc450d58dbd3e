/*
 * Shared horizontal and vertical gap sizes, both starting at three.
 */
package unnamed;

public final class Margins {
    public static int horizontalGap = 3;
    public static int verticalGap = 3;
}
