package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class PriceMenu extends TextList
{
  private int markerWidth;
  private Image activeMarker;
  private Image marker;
  private int selectedLine;
  private String[][] lines2;
  private int totalItems;
  private int totalHeight;

  public final void loadMarkers()
  {
    try {
      activeMarker = Image.createImage("/markerActive.png");
      marker = Image.createImage("/marker.png");
      markerWidth = activeMarker.getWidth() + 4;
    }
    catch (IOException e) {
      e.printStackTrace();
    }
  }

  public final void setItems(String[] items) {
    lines2 = new String[items.length][];
    totalItems = 0;
    selectedLine = 0;
    for (int i = 0; i < lines2.length; i++) {
      lines2[i] = TextLayout.wrapText(items[i], Styles.whiteFont, textArea.width);
      totalHeight += lines2[i].length * (lineHeight + lineGap);
      totalItems += lines2[i].length;
    }
    firstLine = 0;
    lastLine = (textArea.height / (lineHeight + lineGap) - 1);
    if (lastLine > totalItems - 1)
      lastLine = (totalItems - 1);
  }

  public final boolean scrollUp() {
    if (firstLine > 0) {
      firstLine -= 1;
      if (firstLine + textArea.height / (lineHeight + lineGap) < totalItems) {
        lastLine -= 1;
      }
      return true;
    }
    if (selectedLine > 0) {
      selectedLine -= 1;
    }
    return false;
  }

  public final boolean scrollDown()
  {
    if (firstLine < totalItems - 1)
    {
      if (firstLine + textArea.height / (lineHeight + lineGap) < totalItems)
      {
        firstLine += 1;
        lastLine += 1;
        if (lastLine > totalItems - 1)
          lastLine = (totalItems - 1);
        return true;
      }
      if (selectedLine < lines2.length - 1)
        selectedLine += 1;
    }
    return false;
  }

  public final void paint(Graphics g) {
    int k = -1;
    int j = 0;
    if (lines2 == null)
      return;
    for (int i = 0; i < lines2.length; i++) {
      for (int i2 = 0; i2 < lines2[i].length; i2++) {
        k++;
        if ((k < firstLine) || (k > lastLine)) {
          if ((k < firstLine) && (selectedLine == i) && (k + lines2[i].length < lastLine)) {
            if (selectedLine < lines2.length - 1) {
              selectedLine += 1;
            }
          }
          else if ((k > lastLine) && (selectedLine == i) && (i2 == 0))
            selectedLine -= 1;
        }
        else {
          if (i2 == 0) {
            if (i == selectedLine) {
              g.drawImage(activeMarker, textArea.x, textArea.y + j * (lineHeight + lineGap) + 3 - 2, Graphics.TOP | Graphics.LEFT);
            }
            else {
              g.drawImage(marker, textArea.x, textArea.y + j * (lineHeight + lineGap) + 3 - 2, Graphics.TOP | Graphics.LEFT);
            }
          }if (i == selectedLine)
            font = Styles.whiteFont;
          else {
            font = Styles.blueFont;
          }
          String text = lines2[i][i2];
          int textX = textArea.x + markerWidth;
          int textY = textArea.y + j * (lineHeight + lineGap);
          // the clip is restored after drawing the line
          int clipX = g.getClipX();
          int clipY = g.getClipY();
          int clipWidth = g.getClipWidth();
          int clipHeight = g.getClipHeight();
          TextLayout.drawText(g, text, font, textX + TextLayout.alignOffset(textArea.width, font, text, alignment), textY);
          g.setClip(clipX, clipY, clipWidth, clipHeight);
          j++;
        }
      }
    }
    if (totalItems > lastLine - firstLine + 1)
      Scrollbar.drawScrollbar(g, textArea.x + textArea.width + 1 + markerWidth, textArea.y, textArea.height, firstLine, lastLine, totalItems);
  }

  public final boolean isScrollbarEnabled()
  {
    if (totalItems > lastLine - firstLine + 1)
      return true;
    return false;
  }

  public final int getSelectedLine() {
    return selectedLine;
  }

  public final void pressAt(int x, int y) {
    if (contains(x, y)) {
      int pressedIndex = (y - textArea.y) / (lineHeight + lineGap);
      int[] groupsCount = new int[3];
      int i = 0;
      for (int i2 = 0; i2 < groupsCount.length; i2++) {
        int c = 0;
        for (int i3 = 0; i3 < lines2[i2].length; i3++) {
          if ((i >= firstLine) && (i <= lastLine)) {
            c++;
          }
          i++;
        }
        groupsCount[i2] = c;
      }
      if (pressedIndex < groupsCount[0]) {
        selectedLine = 0;
      }
      else if (pressedIndex < groupsCount[0] + groupsCount[1])
        selectedLine = 1;
      else
        selectedLine = 2;
    }
  }
}
