/*
 * Holds a stack of screens and routes input, updates and painting to the one pushed last. push
 * gives a screen this manager, loads it and makes it current. Screens report outcomes through
 * onResult, which destroys the sender, pushes the next screen according to the sender's type and
 * code, and marks the list dirty. The next update drops destroyed screens and makes the last
 * survivor current. The flow runs from splash to menu, intro, quiz, an optional purchase and the
 * result, and most other outcomes return to the menu.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import ru.callanix.GameCanvas;
import ru.callanix.TestMe;

public final class ScreenManager
{
  private Vector screens = new Vector();
  private Screen current;
  private boolean dirty;
  private Canvas canvas;
  private int testIndex;
  private int pendingScore;

  public final void push(Screen screen)
  {
    screens.addElement(screen);
    screen.setNavigator(this);
    screen.load();
    // current changes at once, while destroyed screens stay in the vector until the next update
    // removes them.
    current = screen;
  }

  public final void up() {
    if (screens.size() > 0)
      current.onUp();
  }

  public final void down() {
    if (screens.size() > 0)
      current.onDown();
  }

  public final void update() {
    if (dirty) {
      dirty = false;

      // The vector is rebuilt without the screens whose isDestroyed is true. The last remaining
      // screen becomes current.
      int c = screens.size();
      Vector newList = new Vector(c);
      for (int i = 0; i < c; i++) {
        if (!((Screen)screens.elementAt(i)).isDestroyed()) {
          newList.addElement(screens.elementAt(i));
        }
      }
      screens = newList;
      current = ((Screen)screens.lastElement());
    }
    if (current != null)
      current.update();
  }

  public final void render(Graphics g)
  {
    if (current != null)
      current.paint(g);
  }

  public final void onResult(Screen sender, int resultCode)
  {
    dirty = true;
    if ((sender instanceof SplashScreen)) {
      // The splash screen's codes other than 11 are ignored.
      if (resultCode != 11)
        return;
      sender.destroy();
    }
    else if ((sender instanceof TestSelectScreen)) {
      // From the menu, code 12 exits through the canvas. Any other code is the chosen test index
      // and is passed to IntroScreen.
      if (resultCode == 12) {
        ((GameCanvas)canvas).exit();
        return;
      }
      sender.destroy();
      push(new IntroScreen(resultCode));
      return;
    }
    else if ((sender instanceof IntroScreen)) {
      if (resultCode == 10)
        sender.destroy();
      else {
        sender.destroy();
        // testIndex is kept so that showResult and a retry from the result screen use the same
        // test.
        testIndex = resultCode;
        showQuiz(resultCode);
        return;
      }
    } else if ((sender instanceof QuizScreen)) {
      if (resultCode == 10) {
        sender.destroy();
      } else if (resultCode == 11) {
        // The score is read before the quiz is destroyed and held in pendingScore until it is
        // shown, which may be after a purchase. A paid-tests property of "true" adds the purchase
        // step.
        pendingScore = ((QuizScreen)sender).getScore();
        sender.destroy();
        String tests = TestMe.getInstance().getAppProperty("paid-tests");
        if ((tests != null) && (tests.equals("true"))) {
          push(new PurchaseScreen());
          return;
        }
        showResult(pendingScore);
        return;
      } else {
        ((QuizScreen)sender).showNextQuestion();
        return;
      }
    }
    else
    {
      if ((sender instanceof TestScreen)) {
        if (resultCode == 11) {
          sender.destroy();
        } else {
          // From the result screen, 10 replays the same test and 11 falls through to the menu.
          // Other codes do nothing.
          if (resultCode == 10) {
            sender.destroy();
            showQuiz(testIndex);
          }
          return;
        }
      }
      else if ((sender instanceof PurchaseScreen)) {
        if (resultCode == 11) {
          showResult(pendingScore);
          return;
        }
      }
      else {
        return;
      }
    }
    // Reached only by branches that just destroyed the sender, so control goes back to the menu.
    showMenu();
  }

  public final void fireSelect() {
    if (screens.size() > 0)
      current.onFire();
  }

  public final void fireBack() {
    // The back key maps to the screen's onLeft and the option key to onRight.
    if (screens.size() > 0)
      current.onLeft();
  }

  public final void fireOption() {
    if (screens.size() > 0)
      current.onRight();
  }

  private void showMenu() {
    push(new TestSelectScreen());
  }

  private void showResult(int score)
  {
    push(new TestScreen(testIndex, score));
  }

  private void showQuiz(int test) {
    push(new QuizScreen(test));
  }

  public final boolean hasScreens() {
    if (screens.size() > 0)
      return true;
    return false;
  }

  public final void setCanvas(Canvas canvas) {
    this.canvas = canvas;
  }

  public final void pressAt(int x, int y)
  {
    if (screens.size() > 0)
      current.pointerPressed(x, y);
  }

  public final void releaseAt(int x, int y)
  {
    if (screens.size() > 0)
      current.pointerReleased(x, y);
  }

  public final void dragAt(int x, int y)
  {
    if (screens.size() > 0)
      current.pointerDragged(x, y);
  }
}
