/*
 * The main menu of five tests. load clamps GameCanvas.HEIGHT to the real canvas height, loads the
 * images, creates the selectors and checks the remembered one. It then uses LayoutBuilder to
 * compute the animation placements and takes the titles from it. update advances every animation.
 * Up and down move the check, choosing reports the selected index to the navigator, and exit
 * reports 12.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import ru.callanix.GameCanvas;

public final class TestSelectScreen extends Screen
{
  private Selector[] selectors = new Selector[5];
  private ImageLabel selectButton;
  private ImageLabel exitButton;
  private ImageLabel header;
  /**
   * Static, so the highlighted test is kept when the menu is destroyed and rebuilt.
   */
  private static int selected;
  private boolean loaded;

  public final void load()
  {
    try {
      // This must run before build, which lays out against HEIGHT.
      if (GameCanvas.HEIGHT > GameCanvas.getCurrent().getHeight()) {
        GameCanvas.HEIGHT = GameCanvas.getCurrent().getHeight();
      }
      backgroundImage = Image.createImage("/background.png");
      width = backgroundImage.getWidth();
      height = backgroundImage.getHeight();		
      Image headerImage = Image.createImage("/header.png");
      header = new ImageLabel(headerImage);
      Image buttonImage = Image.createImage("/softkey.png");
      exitButton = new ImageLabel(buttonImage);
      exitButton.setFont(Styles.whiteFont, false);
      exitButton.setText("Выход");
      selectButton = new ImageLabel(buttonImage);
      selectButton.setFont(Styles.whiteFont, false);
      selectButton.setText("Выбрать");
      for (int i = 0; i < selectors.length; i++) {
        selectors[i] = new Selector();
      }
      selectors[selected].setChecked(true);
      // The header, both buttons and the selectors must exist before build, because it measures
      // them through the getters.
      LayoutBuilder b = new LayoutBuilder(this);
      b.build(GameCanvas.WIDTH, GameCanvas.HEIGHT);
      header.addAnimations(b.headerBounds);
      selectButton.addAnimations(b.leftButtonBounds);
      exitButton.addAnimations(b.rightButtonBounds);
      for (int i = 0; i < selectors.length; i++) {
        selectors[i].addAnimations(b.selectorBounds[i]);
        selectors[i].setText(b.titles[i]);
      }
      // Reached only if every image loaded. Otherwise paint shows the solid fill and update skips
      // the animations.
      loaded = true;
    }
    catch (IOException e) {}
  }

  public final void onUp() {
    if (selected > 0) {
      selectors[selected].setChecked(false);
      selected -= 1;
      selectors[selected].setChecked(true);
    }
  }

  public final void onDown() {
    if (selected < selectors.length - 1) {
      selectors[selected].setChecked(false);
      selected += 1;
      selectors[selected].setChecked(true);
    }
  }

  public final void pointerPressed(int x, int y) {
    pointerDown = true;
    if (selectButton.contains(x, y)) {
      onLeft();
      return;
    }
    if (exitButton.contains(x, y)) {
      onRight();
      return;
    }
    pointerY = y;
  }

  public final void pointerReleased(int x, int y) {
    if (!pointerDown) {
      return;
    }
    pointerDown = false;
    boolean pressItem = false;
    int i = 0;
    // The loop does not stop early, so the last selector that contains the point wins. A release
    // over a selector selects and confirms it, while a release elsewhere only records y.
    for (; i < selectors.length; i++) {
      if (selectors[i].contains(x, y)) {
        selected = i;
        pressItem = true;
      }
    }
    pointerY = y;
    if (pressItem) {
      onLeft();
    }
  }

  public final void onLeft()
  {
    super.onLeft();
    navigator.onResult(this, selected);
  }

  public final void onRight()
  {
    super.onRight();
    // 12 is the code ScreenManager treats as exiting the application.
    navigator.onResult(this, 12);
  }

  public final void onFire()
  {
    super.onFire();
    navigator.onResult(this, selected);
  }

  public final void update() {
    if (loaded) {
      header.updateAnimations();
      exitButton.updateAnimations();
      selectButton.updateAnimations();
      for (int i = 0; i < selectors.length; i++)
        selectors[i].updateAnimations();
    }
  }

  public final void paint(Graphics g) {
    if (loaded) {
      // The background is centred. For example, a width of 240 and an image 176 wide give an x of
      // 32.
      g.drawImage(backgroundImage, (GameCanvas.WIDTH - width) / 2, (GameCanvas.HEIGHT - height) / 2, Graphics.TOP | Graphics.LEFT);
      for (int i = 0; i < selectors.length; i++) {
        selectors[i].paint(g);
      }
      // The header and buttons are painted after the selectors, so they cover them where they
      // overlap during animations.
      header.paint(g);
      exitButton.paint(g);
      selectButton.paint(g);
    } else {
      g.setColor(0xC20028);
      g.fillRect(0, 0, GameCanvas.WIDTH, GameCanvas.HEIGHT);
    }
  }

  public final ImageLabel getSelectButton() {
    return selectButton;
  }

  public final ImageLabel getExitButton() {
    return exitButton;
  }

  public final ImageLabel getHeader() {
    return header;
  }

  public final Selector getSelector(int i) {
    return selectors[i];
  }
}
