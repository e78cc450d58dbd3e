/*
 * Draws a vertical scrollbar made of an up arrow, a slider and a down arrow. The slider is drawn
 * by repeating one image on each pixel row. The three images load on first use and are shared by
 * every caller.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Scrollbar
{
    private static Image upArrowImage;
    private static Image downArrowImage;
    private static Image sliderImage;
    private static int margin;
    private static int sliderX;
    
    static {
        Scrollbar.margin = 1;
    }
    
    public static void drawScrollbar(final Graphics graphics, final int x, int y, final int height, final int firstLine, final int lastLine, final int totalLines) {
        if (Scrollbar.sliderImage == null) {
            try {
                Scrollbar.upArrowImage = Image.createImage("/arrowUp.png");
                Scrollbar.downArrowImage = Image.createImage("/arrowDown.png");
                Scrollbar.sliderImage = Image.createImage("/slider.png");
                // Centres the slider horizontally under the up arrow.
                Scrollbar.sliderX = (Scrollbar.upArrowImage.getWidth() - Scrollbar.sliderImage.getWidth()) / 2;
            }
            catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        graphics.drawImage(Scrollbar.upArrowImage, x, y, Graphics.TOP | Graphics.LEFT);
        // The track is the height left between the arrows, minus a margin at each end, split
        // evenly per line; totalLines must not be 0. Example: height 100, arrows 10 high and
        // margin 1 give a track of 78; with 10 lines each line gets 7, so firstLine 2 puts the
        // slider top at 15.
        final int sliderTop = (height - Scrollbar.downArrowImage.getHeight() - Scrollbar.upArrowImage.getHeight() - (Scrollbar.margin << 1)) / totalLines * firstLine + Scrollbar.margin;
        final int sliderHeight = (height - Scrollbar.downArrowImage.getHeight() - Scrollbar.upArrowImage.getHeight() - (Scrollbar.margin << 1)) / totalLines * (lastLine - firstLine + 1) + (height - Scrollbar.downArrowImage.getHeight() - Scrollbar.upArrowImage.getHeight() - (Scrollbar.margin << 1)) % totalLines;
        for (int row = 0; row < sliderHeight; ++row) {
            graphics.drawImage(Scrollbar.sliderImage, x + Scrollbar.sliderX, y + Scrollbar.upArrowImage.getHeight() + sliderTop + row, Graphics.TOP | Graphics.LEFT);
        }
        y += height - Scrollbar.downArrowImage.getHeight();
        graphics.drawImage(Scrollbar.downArrowImage, x, y, Graphics.TOP | Graphics.LEFT);
    }
}
