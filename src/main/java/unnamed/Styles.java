/*
 * Holds the 2000 ms splash delay and two fonts that share the font_medium glyph table but use blue
 * and white sheets.
 */
package unnamed;

public final class Styles
{
    public static long splashDelay;
    public static final Font blueFont;
    public static final Font whiteFont;
    
    static {
        Styles.splashDelay = 2000L;
        blueFont = new Font("font_medium", "blue");
        whiteFont = new Font("font_medium", "white");
    }
}
