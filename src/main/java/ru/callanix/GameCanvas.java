/*
 * Hosts a ScreenManager on a full-screen canvas. start pushes the splash screen and starts a
 * thread whose run loop updates the current screen and repaints it about every 33 ms until running
 * is cleared. Key codes and pointer events are forwarded to the manager, which hands them to its
 * current screen. exit clears running and waits for the loop to set stopped, giving up after about
 * three seconds, then destroys and notifies the midlet. Screens read the static WIDTH, HEIGHT and
 * current values for their layout.
 */
package ru.callanix;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.ScreenManager;
import unnamed.SplashScreen;

public final class GameCanvas extends Canvas implements Runnable
{
  private ScreenManager navigator = new ScreenManager();
  private Thread thread;
  private transient boolean running;
  private transient boolean stopped;
  /**
   * Guards paint against reentry: a paint call that arrives while a frame is still being drawn is
   * skipped, so the same frame is never drawn twice at once.
   */
  private transient boolean painting;
  public static int WIDTH = 240;
  public static int HEIGHT = 320;
  private static Canvas current;
  private TestMe midlet;

  public GameCanvas(TestMe midlet) {
    setFullScreenMode(true);
    this.midlet = midlet;
    current = this;
  }

  public final void paint(Graphics g)
  {		
    if (!painting) {
      painting = true;
      if (navigator.hasScreens()) {
        navigator.render(g);
      } else {
        g.setColor(0xC20028);
        g.fillRect(0, 0, WIDTH, HEIGHT);
      }
      painting = false;
    }
  }

  protected final void keyPressed(int k) {
    // Each raw code shares a branch with its numeric keypad key. Codes not listed are ignored.
    switch (k) {
    case -2:
    case KEY_NUM8:
      navigator.down();
      break;
    case -1:
    case KEY_NUM2:
      navigator.up();
      break;
    case -5:
    case KEY_NUM5:
      navigator.fireSelect();
      break;
    case -6:
      navigator.fireBack();
      break;
    case -7:
      navigator.fireOption();
    }
  }

  protected final void keyReleased(int k) {}

  protected final void keyRepeated(int k) {}

  protected final void pointerDragged(int x, int y) {
    if (navigator != null)
      navigator.dragAt(x, y);
  }

  protected final void pointerPressed(int x, int y) {
    if (navigator != null)
      navigator.pressAt(x, y);
  }

  protected final void pointerReleased(int x, int y) {
    if (navigator != null)
      navigator.releaseAt(x, y);
  }

  public final void run() {
     stopped = false;
     while (running) {
       navigator.update();
       repaint();
       // serviceRepaints blocks until the queued paint has run, so each frame is fully drawn
       // before the loop sleeps.
       serviceRepaints();
       try {
          Thread.sleep(33L);
          Thread.yield();
       }
       catch (Exception e) {}
     }
     stopped = true;
   }

  public final void start() {
    navigator.setCanvas(this);
    navigator.push(new SplashScreen());
    thread = new Thread(this);
    running = true;
    thread.start();
  }

  public final void stop() {
    running = false;
  }

  public static Canvas getCurrent() {
    return current;
  }

  public final void exit() {
    running = false;
 
    // If the loop has not set stopped within 3000 ms, stopped is forced true, so exit cannot wait
    // forever.
    long t = System.currentTimeMillis();
    while (!stopped) {
        try {
          Thread.sleep(20L);
          Thread.yield();
          if (System.currentTimeMillis() - t > 3000L)
            stopped = true;
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }
    }
    midlet.destroyApp(true);
    midlet.notifyDestroyed();
    midlet = null;
  }
}
