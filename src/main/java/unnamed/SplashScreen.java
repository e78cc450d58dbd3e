/*
 * Shows a logo image and, once splashDuration milliseconds have passed since load, reports result
 * 11 to the navigator on the next update.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashScreen extends Screen
{
    private static long splashDuration;
    private Image logoImage;
    private long shownAt;
    
    static {
        SplashScreen.splashDuration = Styles.splashDelay;
    }
    
    public final void load() {
        try {
            this.logoImage = Image.createImage("/main_load_title.png");
            // If the logo fails to load, shownAt stays 0. update then reports the result at once,
            // and paint fills a red 240 by 320 rectangle.
            this.shownAt = System.currentTimeMillis();
        }
        catch (IOException ioe) {
        }
    }
    
    public final void update() {
        if (System.currentTimeMillis() - this.shownAt > SplashScreen.splashDuration) {
            this.navigator.onResult(this, 11);
        }
    }
    
    public final void paint(final Graphics g) {
        if (this.logoImage == null) {
            g.setColor(0xC20028);
            g.fillRect(0, 0, 240, 320);
        }
        else {
            g.drawImage(this.logoImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        }
    }
    
    /**
     * Also drops the logo so its image can be reclaimed.
     */
    public final void destroy() {
        super.destroy();
        this.logoImage = null;
    }
}
