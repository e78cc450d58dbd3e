/*
 * Each startApp creates a new game canvas, makes it current and starts its loop. pauseApp only
 * stops that loop. The static instance lets other classes read application properties.
 */
package ru.callanix;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class TestMe extends MIDlet
{
  private GameCanvas canvas;
  private static TestMe instance;

  public void startApp() {
    instance = this;
    canvas = new GameCanvas(this);
    Display.getDisplay(this).setCurrent(canvas);
    canvas.start();
  }

  public void pauseApp() {
    if (canvas != null)
        canvas.stop();
  }

  public void destroyApp(boolean flag) {}

  public static TestMe getInstance() {
     return instance;
  }
}
