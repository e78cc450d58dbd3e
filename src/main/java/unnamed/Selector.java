/*
 * A menu entry that shows a default image, or the active image when checked. Its wrapped text is
 * white when checked and blue otherwise. The default image is loaded once into a static field that
 * all selectors share. The active image is reloaded every time the entry is checked and dropped
 * when it is unchecked. setText wraps the text inside the bounds minus textInset on each side, and
 * onPositionUpdate moves that text area with the label.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import ru.callanix.GameCanvas;

public final class Selector extends ImageLabel
{
  private boolean checked;
  private static Image defaultImage;

  public Selector() {
    super(new Bounds(0, 0, 0, 0));
    // 17 is Graphics.HCENTER | Graphics.TOP.
    alignment = 17;
    font = Styles.whiteFont;
    if (defaultImage == null) {
      try {
        defaultImage = Image.createImage("/selector.png");
      }
      catch (IOException e)
      {
      }
    }
    // A new selector starts with the active image loaded even before it is checked.
    if (headerImage == null)
      loadActiveImage();
  }

  private void loadActiveImage()
  {
    try {
      setImage(Image.createImage("/activeSelector.png"));
    }
    catch (IOException e) {}
  }

  public final void setChecked(boolean checked) {
    this.checked = checked;
    if (checked)
      loadActiveImage();
    else
      headerImage = null;
  }

  public final void setText(String text)
  {
    // Shifting by 1 doubles the inset, once for each side. For example, bounds of 200x40 with an
    // inset of 4 give a 192x32 text area.
    textArea = new Bounds(bounds.x + textInset, bounds.y + textInset, bounds.width - (textInset << 1), bounds.height - (textInset << 1));
    lines = TextLayout.wrapText(text, font, textArea.width);
    firstLine = 0;
    // The row pitch here is lineHeight + 1. For example, 32 / (14 + 1) gives 2 rows, so lastLine
    // is 1.
    lastLine = (textArea.height / (lineHeight + 1) - 1);
    if (lastLine > lines.length - 1)
      lastLine = (lines.length - 1);
  }

  public final void onPositionUpdate(int x, int y, boolean isAnimation)
  {
    super.onPositionUpdate(x, y, isAnimation);
    if (textArea != null) {
      textArea.x = (bounds.x + textInset);
      textArea.y = (bounds.y + textInset);
    }
  }

  public final void paint(Graphics g) {
    if (checked) {
      if (headerImage != null)
        g.drawImage(headerImage, bounds.x, bounds.y, Graphics.TOP | Graphics.LEFT);
      // Text is skipped while the label lies past the right edge of the screen.
      if ((lines != null) && (bounds.x < GameCanvas.WIDTH)) {
        setFont(Styles.whiteFont, false);
        drawLines(g);
      }
    }
    else {
      g.drawImage(defaultImage, bounds.x, bounds.y, Graphics.TOP | Graphics.LEFT);
      if ((lines != null) && (bounds.x < GameCanvas.WIDTH)) {
        setFont(Styles.blueFont, false);
        drawLines(g);
      }
    }
  }
}
