/*
 * A TextList that draws an optional image with its text laid over it. The text area sits textInset
 * inside the label on every side. Alignment 17 sets bits 0x10 and 0x1, which centre lines
 * vertically in drawLines and horizontally in TextLayout.alignOffset.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ImageLabel extends TextList implements PositionListener
{
    protected Image headerImage;
    
    public ImageLabel(final Bounds bounds) {
        super(bounds);
        this.bounds = bounds;
        this.textArea = new Bounds(bounds.x + ImageLabel.textInset, bounds.y + ImageLabel.textInset, bounds.width - (ImageLabel.textInset << 1), bounds.height - (ImageLabel.textInset << 1));
        this.alignment = 17;
    }
    
    /**
     * Bounds take the image's size at the origin. The no-argument super constructors supply
     * blueFont, so another font must be set before setText.
     */
    public ImageLabel(final Image headerImage) {
        this.headerImage = headerImage;
        this.bounds = new Bounds(0, 0, headerImage.getWidth(), headerImage.getHeight());
        this.textArea = new Bounds(this.bounds.x + ImageLabel.textInset, this.bounds.y + ImageLabel.textInset, this.bounds.width - (ImageLabel.textInset << 1), this.bounds.height - (ImageLabel.textInset << 1));
        this.alignment = 17;
    }
    
    /**
     * Keeps the current x and y but resizes bounds to the new image and rebuilds textArea; lines
     * already wrapped are not re-wrapped.
     */
    public final void setImage(final Image headerImage) {
        this.headerImage = headerImage;
        this.bounds.width = headerImage.getWidth();
        this.bounds.height = headerImage.getHeight();
        this.textArea = new Bounds(this.bounds.x + ImageLabel.textInset, this.bounds.y + ImageLabel.textInset, this.bounds.width - (ImageLabel.textInset << 1), this.bounds.height - (ImageLabel.textInset << 1));
    }
    
    public void paint(final Graphics g) {
        if (this.headerImage != null) {
            // Unlike TextList.paint, no scrollbar is drawn.
            g.drawImage(this.headerImage, this.bounds.x, this.bounds.y, Graphics.TOP | Graphics.LEFT);
        }
        if (this.lines != null) {
            this.drawLines(g);
        }
    }
}
