/*
 * Shows the result text for one test and score in a framed, scrolling list, with a header and two
 * soft buttons. load builds the screen once: it copies the background into a mutable image, draws
 * the frame pieces onto it and sizes the text area from the space that is left. Input either
 * scrolls the list or reports result 10 (restart button, left key, fire) or 11 (menu button, right
 * key) to the navigator. Until load finishes, paint draws only a red fill.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import ru.callanix.GameCanvas;

public final class TestScreen extends Screen
{
    private ImageLabel header;
    private ImageLabel restartButton;
    private ImageLabel menuButton;
    private TextList resultView;
    private Bounds textBounds;
    private int testNumber;
    private int score;
    private boolean loaded;
    
    public TestScreen() {
    }
    
    public TestScreen(final int testNumber, final int score) {
        this.testNumber = testNumber;
        this.score = score;
    }
    
    public final void load() {
        try {
            final Image bg = Image.createImage("/background.png");
            this.width = bg.getWidth();
            this.height = bg.getHeight();
            // A mutable copy is needed because the frame pieces are drawn into it once here, so
            // paint blits a single image per frame.
            this.backgroundImage = Image.createImage(this.width, this.height);
            this.backgroundImage.getGraphics().drawImage(bg, 0, 0, Graphics.TOP | Graphics.LEFT);
            this.header = new ImageLabel(Image.createImage("/header.png"));
            final Image softkeyImage = Image.createImage("/softkey.png");
            this.menuButton = new ImageLabel(softkeyImage);
            // The font is set before setText so the lines are wrapped with whiteFont's
            // measurements.
            this.menuButton.setFont(Styles.whiteFont, false);
            this.menuButton.setText("Меню");
            this.restartButton = new ImageLabel(softkeyImage);
            this.restartButton.setFont(Styles.whiteFont, false);
            this.restartButton.setText("Заново");
            this.restartButton.setPosition(5, GameCanvas.HEIGHT - this.restartButton.getHeight());
            // The restart button sits 5 pixels from the left edge and the menu button 5 from the
            // right, both flush with the bottom. The menu x uses restartButton's width, which
            // matches because both buttons share one image.
            this.menuButton.setPosition(GameCanvas.WIDTH - 5 - this.restartButton.getWidth(), GameCanvas.HEIGHT - this.menuButton.getHeight());
            try {
                final Image top = Image.createImage("/topTestBackground.png");
                final Image center = Image.createImage("/centerTestBackground.png");
                final Image bottom = Image.createImage("/bottomTestBackground.png");
                this.textBounds = new Bounds();
                // The frame starts 20 pixels below the header, and the text starts 5 pixels lower
                // still.
                final int frameTop = this.header.getHeight() + 20;
                this.textBounds.y = frameTop + 5;
                // Centre height is what remains above the menu after a 30 gap, the bottom piece
                // and frameTop. The centre image is drawn once per pixel row, each time one row lower.
                final int centerHeight = GameCanvas.HEIGHT - this.menuButton.getHeight() - 30 - bottom.getHeight() - frameTop;
                final int frameX = (GameCanvas.WIDTH - top.getWidth()) / 2;
                // The frame is centred horizontally, and the text starts mediumInset (15) inside
                // its left edge.
                this.textBounds.x = frameX + Insets.mediumInset;
                this.backgroundImage.getGraphics().drawImage(top, frameX, frameTop, Graphics.TOP | Graphics.LEFT);
                final int centerTop = frameTop + top.getHeight();
                for (int i = 0; i < centerHeight; ++i) {
                    this.backgroundImage.getGraphics().drawImage(center, frameX, i + centerTop, Graphics.TOP | Graphics.LEFT);
                }
                this.textBounds.height = centerHeight - 5;
                // The text width leaves 15 on the left and 20 on the right: a centre piece 200
                // wide gives 165.
                this.textBounds.width = center.getWidth() - Insets.mediumInset - Insets.largeInset;
                this.backgroundImage.getGraphics().drawImage(bottom, frameX, centerTop + centerHeight, Graphics.TOP | Graphics.LEFT);
                // One Bounds object serves as both the list's bounds and its text area, so moving
                // one moves the other.
                this.resultView = new TextList(FlirtQuiz.pickResult(this.testNumber, this.score), this.textBounds, this.textBounds);
                this.resultView.setFont(Styles.whiteFont, false);
            }
            catch (IOException ex) {
                ex.printStackTrace();
            }
            this.loaded = true;
        }
        catch (IOException ex2) {
            ex2.printStackTrace();
        }
    }
    
    public final void onUp() {
        if (this.resultView != null) {
            this.resultView.scrollUp();
        }
    }
    
    public final void onDown() {
        if (this.resultView != null) {
            this.resultView.scrollDown();
        }
    }
    
    public final void pointerPressed(final int x, final int y) {
        this.pointerDown = true;
        // A press on either button acts at once; any other press starts a drag, with pointerY as
        // the anchor.
        if (this.restartButton.contains(x, y)) {
            this.onLeft();
        }
        else if (this.menuButton.contains(x, y)) {
            this.onRight();
        }
        else {
            this.pointerY = y;
        }
    }
    
    public final void pointerDragged(final int x, final int y) {
        if (!this.pointerDown) {
            return;
        }
        final Bounds bounds = this.resultView.getBounds();
        // A drag scrolls one line per 10 pixels past the anchor, and only when it runs to the
        // right of the text area within its height, where the scrollbar is drawn. The anchor moves
        // either way. Example: pressing at y 100 and dragging to 115 in that strip scrolls down
        // once and moves the anchor to 115.
        if (y - this.pointerY > 10) {
            if (this.resultView.isScrollbarEnabled() && x > bounds.x + bounds.width && y > bounds.y && y < bounds.y + bounds.height) {
                this.onDown();
            }
            this.pointerY = y;
        }
        else if (this.pointerY - y > 10) {
            if (this.resultView.isScrollbarEnabled() && x > bounds.x + bounds.width && y > bounds.y && y < bounds.y + bounds.height) {
                this.onUp();
            }
            this.pointerY = y;
        }
    }
    
    /**
     * Ignores a release with no press recorded; otherwise ends the drag.
     */
    public final void pointerReleased(final int x, final int y) {
        if (!this.pointerDown) {
            return;
        }
        this.pointerDown = false;
        this.pointerY = y;
    }
    
    public final void onLeft() {
        super.onLeft();
        this.navigator.onResult(this, 10);
    }
    
    public final void onRight() {
        super.onRight();
        this.navigator.onResult(this, 11);
    }
    
    public final void onFire() {
        super.onFire();
        this.navigator.onResult(this, 10);
    }
    
    public final void update() {
    }
    
    public final void paint(final Graphics graphics) {
        if (this.loaded) {
            graphics.drawImage(this.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
            this.header.paint(graphics);
            this.menuButton.paint(graphics);
            this.restartButton.paint(graphics);
            this.resultView.paint(graphics);
        }
        else {
            graphics.setColor(0xC20028);
            graphics.fillRect(0, 0, GameCanvas.WIDTH, GameCanvas.HEIGHT);
        }
    }
}
