/*
 * Runs one level of the quiz: load draws a framed panel onto the background, then each question's
 * text is shown with its answers listed below it. Choosing an answer through onLeft, onFire or a
 * tap on the select button adds that answer's points from the level's score table to score and
 * moves on to the next question. After the last question the screen reports result 11 to
 * navigator, and the menu soft key or button reports 10. Drags beside the answer list scroll it in
 * steps, and paint shows a plain fill until load has finished.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import ru.callanix.GameCanvas;

public final class QuizScreen extends Screen {
    private ImageLabel selectButton;
    private ImageLabel menuButton;
    private ImageLabel headerBar;

    private TextList questionView;
    private PriceMenu answerList;

    /**
     * Lowest y the answer list may reach. loadQuestions sets it and showNextQuestion uses it to
     * size the list.
     */
    private int scrollLimit;
    private int levelIndex;
    /**
     * Starts at -1 because showNextQuestion increments before reading, so its first call shows
     * question 0.
     */
    private int questionIndex = -1;
    /**
     * Sum of the points of the chosen answers.
     */
    private int score;
    private boolean ready;

    public QuizScreen(int idx) {
        levelIndex = idx;
    }

    /**
     * If an image fails to load here, ready stays false and paint keeps showing the plain fill. A
     * failure inside loadQuestions is caught there, so it does not stop ready from being set.
     */
    @Override
    public final void load() {
        try {
            Image bg = Image.createImage("/background.png");
            width = bg.getWidth();
            height = bg.getHeight();

            // The image is copied into a mutable one so that loadQuestions can draw the panel
            // frame onto it once.
            backgroundImage = Image.createImage(width, height);
            Graphics bgGraphics = backgroundImage.getGraphics();
            bgGraphics.drawImage(bg, 0, 0, Graphics.LEFT | Graphics.TOP);

            Image headerBarImage = Image.createImage("/header.png");

            headerBar = new ImageLabel(headerBarImage);

            Image softKey = Image.createImage("/softkey.png");

            menuButton = new ImageLabel(softKey);
            menuButton.setFont(Styles.whiteFont, false);
            menuButton.setText("Меню");

            selectButton = new ImageLabel(softKey);
            selectButton.setFont(Styles.whiteFont, false);
            selectButton.setText("Выбрать");

            questionView = new TextList();
            questionView.setFont(Styles.whiteFont, false);
            questionView.disableScrollbar(false);

            answerList = new PriceMenu();
            answerList.loadMarkers();

            // This needs headerBar, both soft keys, questionView and answerList to exist already,
            // so it must run last.
            loadQuestions();
        } catch (IOException err) {
            err.printStackTrace();
            return;
        }
        ready = true;
    }

    private void loadQuestions() {
        questionIndex = -1;

        selectButton.setPosition(5, GameCanvas.HEIGHT - menuButton.getHeight());
        menuButton.setPosition(GameCanvas.WIDTH - 5 - selectButton.getWidth(), GameCanvas.HEIGHT - selectButton.getHeight());

        try {
            Image top = Image.createImage("/topTestBackground.png");
            Image center = Image.createImage("/centerTestBackground.png");
            Image bottom = Image.createImage("/bottomTestBackground.png");

            int qViewTop = headerBar.getHeight() + 20;

            int aListTop = qViewTop + 5;
            // The frame starts 20 below the header. Its middle gets whatever height is left above
            // the soft keys after a 30 margin and the bottom piece.
            int aListHeight = GameCanvas.HEIGHT - selectButton.getHeight() - 30 - bottom.getHeight() - qViewTop;
            int aListLeft = (GameCanvas.WIDTH - top.getWidth()) / 2;

            backgroundImage.getGraphics().drawImage(top, aListLeft, qViewTop, Graphics.TOP | Graphics.LEFT);

            int centerTop = qViewTop + top.getHeight();

            // the center piece is one pixel high and is repeated to fill the area
            for (int i = 0; i < aListHeight; i++) {
                backgroundImage.getGraphics().drawImage(center, aListLeft, i + centerTop, Graphics.TOP | Graphics.LEFT);
            }

            backgroundImage.getGraphics().drawImage(bottom, aListLeft, centerTop + aListHeight, Graphics.TOP | Graphics.LEFT);
            questionView.setBounds(new Bounds(aListLeft + 20, aListTop + 5, center.getWidth() - 40, aListHeight));
            // This equals qViewTop + aListHeight - 5, because centerTop already includes top's
            // height. For example, qViewTop 50, a top 10 high and aListHeight 200 give 60 + 200 -
            // 10 - 5 = 245.
            scrollLimit = centerTop + aListHeight - top.getHeight() - 5;
            showNextQuestion();
            // Score is reset after the first question is shown, and that call may already report
            // the end of the level if the level has no scenarios.
            score = 0;
        } catch (IOException err) {
            err.printStackTrace();
        }
    }

    public final void showNextQuestion() {
        // Clears pointerDown so that a drag still held from the previous question does not scroll
        // the new list.
        pointerDown = false;

        ++questionIndex;

        // Past the last scenario, the previous question stays on screen and result 11 goes to
        // navigator.
        if (questionIndex == FlirtQuiz.scenarios[levelIndex].length) {
            navigator.onResult(this, 11);
            return;
        }

        questionView.setText(FlirtQuiz.scenarios[levelIndex][questionIndex]);
        Bounds qBounds = questionView.getArea();
        // Shrinks the text area to the height its text needs, so the answers can start right under
        // it.
        questionView.setBounds(new Bounds(qBounds.x, qBounds.y, qBounds.width, questionView.getContentHeight()));

        // For example, text at y 60 that needs 40 pixels puts the answers at 105, and with
        // scrollLimit 245 they get 140 pixels of height.
        int yPos = qBounds.y + questionView.getContentHeight() + 5;
        answerList.setBounds(new Bounds(qBounds.x, yPos, qBounds.width - 20, scrollLimit - yPos));
        answerList.setItems(FlirtQuiz.answerTexts[levelIndex][questionIndex]);
    }

    /*
     * Тоже самое, что нажатие вверх
     */
    public final void onUp() {
        // answerList stays null until load creates it, so keys pressed before then do nothing.
        if (answerList != null) {
            answerList.scrollUp();
        }
    }

    /*
     * Тоже самое, что нажатие вниз
     */
    public final void onDown() {
        if (answerList != null) {
            answerList.scrollDown();
        }
    }

    /*
     * То же самое, что нажатие Выбрать
     */
    public final void onLeft() {
        super.onLeft();
        // The score has to be read before showNextQuestion, because that call increments
        // questionIndex.
        score += FlirtQuiz.scores[levelIndex][questionIndex][answerList.getSelectedItem()];
        showNextQuestion();
    }

    /*
     * То же самое, что нажатие Меню
     */
    public final void onRight() {
        super.onRight();
        navigator.onResult(this, 10);
    }

    /*
     * То же самое, что нажатие Выбрать
     */
    public final void onFire() {
        super.onFire();
        score += FlirtQuiz.scores[levelIndex][questionIndex][answerList.getSelectedItem()];
        showNextQuestion();
    }

    public final void pointerPressed(int x, int y) {
        pointerDown = true;

        // This runs the same scoring as onLeft but does not call super.onLeft.
        if (selectButton.contains(x, y)) {
            // то же самое, что нажатие Выбрать
            score += FlirtQuiz.scores[levelIndex][questionIndex][answerList.getSelectedItem()];
            showNextQuestion();
        } else if (menuButton.contains(x, y)) {
            // то же самое, что нажатие Меню            
            navigator.onResult(this, 10);
        } else if (answerList.contains(x, y)) {
            // pointerY is recorded only for taps that land outside every control.
            answerList.pressAt(x, y);
        } else {
            pointerY = y;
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
     * Событие dragged
     * Мы не знаем, на сколько сдвинули палец
     * Но если сдвинули больше, чем на 10 пикселей то считаем это нажатием
     * вверх или вниз
     */
    public final void pointerDragged(int x, int y) {
        if (!pointerDown) {
            return;
        }

        Bounds aArea = answerList.getBounds();

        if (y - pointerY > 10) {
            // The list scrolls only when the finger is to the right of the list area and inside
            // its vertical span.
            if (answerList.isScrollbarEnabled() && x > aArea.x + aArea.width && y > aArea.y && y < aArea.y + aArea.height) {
                onDown();
            }

            // Moving the reference point means each further move of more than 10 pixels gives one
            // more step. From 100, a drag to 112 scrolls, but a later move to 118 does not.
            pointerY = y; // important: change pointerY here
            return;
        }

        if ((pointerY - y) > 10) {
            if (answerList.isScrollbarEnabled() && x > aArea.x + aArea.width && y > aArea.y && y < aArea.y + aArea.height) {
                onUp();
            }

            pointerY = y;// important: change pointerY here
        }
    }

    public final void update() {
    }

    public final void paint(Graphics g) {
        // The cached background is drawn first, then the header, soft keys, question text and
        // answers on top of it.
        if (ready) {
            g.drawImage(backgroundImage, 0, 0, Graphics.LEFT | Graphics.TOP);
            headerBar.paint(g);
            menuButton.paint(g);
            selectButton.paint(g);
            questionView.paint(g);
            answerList.paint(g);
            return;
        }

        g.setColor(0xC20028);
        g.fillRect(0, 0, GameCanvas.WIDTH, GameCanvas.HEIGHT);
    }

    /**
     * Holds the level's full total once showNextQuestion has reported result 11.
     */
    public final int getScore() {
        return score;
    }
}
