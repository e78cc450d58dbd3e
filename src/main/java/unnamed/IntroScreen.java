package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import ru.callanix.GameCanvas;

/**
 * Shows the intro text of one level. Start reports the level index to the navigator, and Back
 * reports 10.
 */
public final class IntroScreen extends Screen {
    private ImageLabel backButton;
    private ImageLabel startButton;
    private ImageLabel headerBar;

    private TextList introView;

    private Bounds introArea;

    private int levelIndex;

    private boolean ready;

    /**
     * This leaves levelIndex at 0, so the screen shows the first level's intro.
     */
    public IntroScreen() {
    }

    public IntroScreen(int idx) {
        levelIndex = idx;
    }

    @Override
    public final void load() {
        Image bg;

        try {
            bg = Image.createImage("/background.png");
            width = bg.getWidth();
            height = bg.getHeight();

            backgroundImage = Image.createImage(width, height);
            backgroundImage.getGraphics().drawImage(bg, 0, 0, Graphics.LEFT | Graphics.TOP);

            Image headerBarImage = Image.createImage("/header.png");

            headerBar = new ImageLabel(headerBarImage);

            Image softKey = Image.createImage("/softkey.png");

            backButton = new ImageLabel(softKey);
            backButton.setFont(Styles.whiteFont, false);
            backButton.setText("Назад");

            startButton = new ImageLabel(softKey);
            startButton.setFont(Styles.whiteFont, false);
            startButton.setText("Начать");

            startButton.setPosition(5, GameCanvas.HEIGHT - startButton.getHeight());
            backButton.setPosition(GameCanvas.WIDTH - 5 - backButton.getWidth(), GameCanvas.HEIGHT - backButton.getHeight());

            // A failure here leaves introView null but still sets ready. That is why paint,
            // scrolling and dragging check introView for null.
            try {
                Image top = Image.createImage("/topTestBackground.png");
                Image center = Image.createImage("/centerTestBackground.png");
                Image bottom = Image.createImage("/bottomTestBackground.png");

                introArea = new Bounds();

                int listTop = headerBar.getHeight() + 20;
                introArea.y = listTop + Insets.smallInset;

                int listHeight = GameCanvas.HEIGHT - backButton.getHeight() - 30 - bottom.getHeight() - listTop;
                int frameX = (GameCanvas.WIDTH - top.getWidth()) / 2;

                introArea.x = frameX + Insets.mediumInset;

                backgroundImage.getGraphics().drawImage(top, frameX, listTop, Graphics.TOP | Graphics.LEFT);

                int centerTop = listTop + top.getHeight();

                // the center piece is one pixel high and is repeated to fill the area
                for (int i = 0; i < listHeight; i++) {
                    backgroundImage.getGraphics().drawImage(center, frameX, i + centerTop, Graphics.TOP | Graphics.LEFT);
                }

                // The text area stops 5 px short of the tiled middle.
                introArea.height = listHeight - 5;
                introArea.width = center.getWidth() - Insets.mediumInset - Insets.largeInset;

                backgroundImage.getGraphics().drawImage(bottom, frameX, centerTop + listHeight, Graphics.TOP | Graphics.LEFT);

                // The same Bounds object is passed for both arguments.
                introView = new TextList(FlirtQuiz.intro[levelIndex], introArea, introArea);
                introView.setFont(Styles.whiteFont, false);
            } catch (IOException err) {
                err.printStackTrace();
            }
        } catch (IOException err) {
            err.printStackTrace();
            return;
        }
        ready = true;
    }

    /*
     * КПК
     */
    /*
     * Тоже самое, что нажатие вверх
     */
    public final void onUp() {
        if (introView != null) {
            introView.scrollUp();
        }
    }

    /*
     * Тоже самое, что нажатие вниз
     */
    public final void onDown() {
        if (introView != null) {
            introView.scrollDown();
        }
    }

    /*
     * То же самое, что нажатие Начать
     */
    public final void onLeft() {
        super.onLeft();
        // The level index itself is used as the result code.
        navigator.onResult(this, levelIndex); 
                                                                                    // запустить Начало теста
    }

    /*
     * То же самое, что нажатие Назад
     */
    public final void onRight() {
        super.onRight();
        navigator.onResult(this, 10);
    }

    /*
     * То же самое, что нажатие Начать
     */
    public final void onFire() {
        super.onFire();
        navigator.onResult(this, levelIndex); 
                                                                                    // запустить Начало теста
    }
    
    /*
     * Сенсорный
     */
    /*
     * Нажатие
     */
    public final void pointerPressed(int x, int y) {
        pointerDown = true;

        // Start goes through onLeft, so super.onLeft runs. Back calls the navigator directly and
        // skips super.onRight.
        if (startButton.contains(x, y)) {
            // то же самое, что нажатие Начать
            onLeft();
        } else if (backButton.contains(x, y)) {
            // то же самое, что нажатие Назад
            navigator.onResult(this, 10);
        } else {
            pointerY = y;
        }
    }

    /*
     * Событие dragged
     * Мы не знаем, на сколько сдвинули палец
     * Но если сдвинули больше, чем на 10 пикселей то считаем это нажатием
     * вверх или вниз
     */
    public final void pointerDragged(int x, int y) {
        if (!pointerDown || introView == null) {
            return;
        }

        Bounds qArea = introView.getBounds();

        // A move of more than 10 px counts as one scroll step, but only to the right of the text
        // area and within its height. pointerY is reset either way.
        if (y - pointerY > 10) {
            if (introView.isScrollbarEnabled() && x > qArea.x + qArea.width && y > qArea.y && y < qArea.y + qArea.height) {
                onDown();
            }

            pointerY = y; // important: change pointerY here
            return;
        }

        if ((pointerY - y) > 10) {
            if (introView.isScrollbarEnabled() && x > qArea.x + qArea.width && y > qArea.y && y < qArea.y + qArea.height) {
                onUp();
            }

            pointerY = y;// important: change pointerY here
        }
    }

    public final void pointerReleased(int x, int y) {
        if (!pointerDown) {
            return;
        }

        pointerDown = false;
        pointerY = y;
    }

    /*
     * Обновление
     */
    public final void update() {
    }

    /*
     * Рисование
     */
    public final void paint(Graphics g) {
        if (ready) {
            g.drawImage(backgroundImage, 0, 0, Graphics.LEFT | Graphics.TOP);
            headerBar.paint(g);
            backButton.paint(g);
            startButton.paint(g);
            // introView is null when the test background images failed to load.
            if (introView != null) {
                introView.paint(g);
            }
        } else {
            g.setColor(0xC20028);
            g.fillRect(0, 0, GameCanvas.WIDTH, GameCanvas.HEIGHT);
        }
    }
}
