/*
 * Base class for one screen driven by a ScreenManager. load prepares resources, update and paint
 * run each frame, and the key and pointer callbacks do nothing by default. A screen reports
 * outcomes through navigator; pointerY and pointerDown hold drag state for subclasses.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class Screen
{
    protected Image backgroundImage;
    protected int width;
    protected int height;
    protected ScreenManager navigator;
    protected int pointerY;
    protected boolean pointerDown;
    private transient boolean destroyed;
    
    public abstract void load();
    
    public final void setNavigator(final ScreenManager navigator) {
        this.navigator = navigator;
    }
    
    /**
     * Drops the navigator, so a destroyed screen can no longer report results.
     */
    public void destroy() {
        this.navigator = null;
        this.destroyed = true;
    }
    
    public final boolean isDestroyed() {
        return this.destroyed;
    }
    
    public void onUp() {
    }
    
    public void onDown() {
    }
    
    public void onRight() {
    }
    
    public void onLeft() {
    }
    
    public void onFire() {
    }
    
    public void update() {
    }
    
    public void paint(final Graphics graphics) {
    }
    
    public void pointerDragged(final int x, final int y) {
    }
    
    public void pointerPressed(final int x, final int y) {
    }
    
    public void pointerReleased(final int x, final int y) {
    }
}
