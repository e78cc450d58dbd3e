package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import ru.callanix.GameCanvas;

/**
 * Result screen: header, result text inside a framed panel, and restart and menu softkeys over a
 * background prepared once.
 */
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
            final Image image = Image.createImage("/background.png");
            this.width = image.getWidth();
            this.height = image.getHeight();
            // A mutable copy of the background, so the frame pieces below are drawn into it once
            // rather than on every paint.
            this.backgroundImage = Image.createImage(this.width, this.height);
            this.backgroundImage.getGraphics().drawImage(image, 0, 0, Graphics.TOP | Graphics.LEFT);
            this.header = new ImageLabel(Image.createImage("/header.png"));
            final Image softkeyImage = Image.createImage("/softkey.png");
            this.menuButton = new ImageLabel(softkeyImage);
            // The font is set before setText, because setText wraps with the current font.
            this.menuButton.setFont(Styles.whiteFont, false);
            this.menuButton.setText("Меню");
            // Both softkeys share one image, and each label gets its own Bounds.
            this.restartButton = new ImageLabel(softkeyImage);
            this.restartButton.setFont(Styles.whiteFont, false);
            this.restartButton.setText("Заново");
            // Restart sits 5 from the left edge and menu 5 from the right, both flush with the
            // bottom. Since both use the same image, restart's width equals menu's.
            this.restartButton.setPosition(5, GameCanvas.HEIGHT - this.restartButton.getHeight());
            this.menuButton.setPosition(GameCanvas.WIDTH - 5 - this.restartButton.getWidth(), GameCanvas.HEIGHT - this.menuButton.getHeight());
            try {
                final Image image2 = Image.createImage("/topTestBackground.png");
                final Image image3 = Image.createImage("/centerTestBackground.png");
                final Image image4 = Image.createImage("/bottomTestBackground.png");
                this.textBounds = new Bounds();
                // The frame starts 20 below the header, and the text starts 5 below the frame top.
                final int n = this.header.getHeight() + 20;
                this.textBounds.y = n + 5;
                // Centre height is what remains above the menu after a 30 gap, the bottom piece
                // and n. The centre image is drawn once per pixel row, each time one row lower.
                final int n2 = GameCanvas.HEIGHT - this.menuButton.getHeight() - 30 - image4.getHeight() - n;
                // Centres the frame horizontally.
                final int n3 = (GameCanvas.WIDTH - image2.getWidth()) / 2;
                this.textBounds.x = n3 + Insets.mediumInset;
                this.backgroundImage.getGraphics().drawImage(image2, n3, n, Graphics.TOP | Graphics.LEFT);
                final int n4 = n + image2.getHeight();
                for (int i = 0; i < n2; ++i) {
                    this.backgroundImage.getGraphics().drawImage(image3, n3, i + n4, Graphics.TOP | Graphics.LEFT);
                }
                this.textBounds.height = n2 - 5;
                // Text width is the centre piece minus the left and right insets.
                this.textBounds.width = image3.getWidth() - Insets.mediumInset - Insets.largeInset;
                this.backgroundImage.getGraphics().drawImage(image4, n3, n4 + n2, Graphics.TOP | Graphics.LEFT);
                // The same Bounds instance is both bounds and text area, so moving one moves the
                // other.
                this.resultView = new TextList(FlirtQuiz.pickResult(this.testNumber, this.score), this.textBounds, this.textBounds);
                this.resultView.setFont(Styles.whiteFont, false);
            }
            catch (IOException ex) {
                ex.printStackTrace();
            }
            // Set even if the frame images failed to load, provided the background, header and
            // softkeys loaded.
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
    
    /**
     * A press inside a button acts at once; otherwise its Y is kept as the start of a drag.
     */
    public final void pointerPressed(final int n, final int n2) {
        this.pointerDown = true;
        if (this.restartButton.contains(n, n2)) {
            this.onLeft();
        }
        else if (this.menuButton.contains(n, n2)) {
            this.onRight();
        }
        else {
            this.pointerY = n2;
        }
    }
    
    public final void pointerDragged(final int n, final int n2) {
        if (!this.pointerDown) {
            return;
        }
        final Bounds bounds = this.resultView.getBounds();
        // Each move of more than 10 pixels scrolls one line, but only when the pointer is right of
        // the list and within its height. pointerY then resets, so the next 10 pixels scroll
        // again.
        if (n2 - this.pointerY > 10) {
            if (this.resultView.isScrollbarEnabled() && n > bounds.x + bounds.width && n2 > bounds.y && n2 < bounds.y + bounds.height) {
                this.onDown();
            }
            this.pointerY = n2;
        }
        else if (this.pointerY - n2 > 10) {
            if (this.resultView.isScrollbarEnabled() && n > bounds.x + bounds.width && n2 > bounds.y && n2 < bounds.y + bounds.height) {
                this.onUp();
            }
            this.pointerY = n2;
        }
    }
    
    public final void pointerReleased(final int n, final int pointerY) {
        if (!this.pointerDown) {
            return;
        }
        this.pointerDown = false;
        this.pointerY = pointerY;
    }
    
    /**
     * Left and fire report 10; right reports 11.
     */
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
            // Placeholder fill until loading completes.
            graphics.setColor(0xC20028);
            graphics.fillRect(0, 0, GameCanvas.WIDTH, GameCanvas.HEIGHT);
        }
    }
}
