/*
 * Draws a scrolling list of multi-line items, with a marker image beside each item's first line
 * and the selected item in white text. setItems wraps every item to the text width and sets the
 * window firstLine..lastLine of visible wrapped lines. scrollUp and scrollDown move that window,
 * and when it can go no further they move the selection instead. paint draws only the lines inside
 * the window and adds a scrollbar when not every line fits. loadMarkers must succeed before
 * painting, because paint draws both marker images.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class PriceMenu extends TextList
{
  private int markerWidth;
  private Image activeMarker;
  private Image marker;
  private int selectedItem;
  private String[][] itemLines;
  private int totalLines;
  private int totalHeight;

  public final void loadMarkers()
  {
    try {
      activeMarker = Image.createImage("/markerActive.png");
      marker = Image.createImage("/marker.png");
      // The text column starts after the marker plus 4 px of spacing.
      markerWidth = activeMarker.getWidth() + 4;
    }
    catch (IOException e) {
      e.printStackTrace();
    }
  }

  public final void setItems(String[] items) {
    itemLines = new String[items.length][];
    totalLines = 0;
    selectedItem = 0;
    for (int i = 0; i < itemLines.length; i++) {
      itemLines[i] = TextLayout.wrapText(items[i], Styles.whiteFont, textArea.width);
      totalHeight += itemLines[i].length * (lineHeight + lineGap);
      totalLines += itemLines[i].length;
    }
    firstLine = 0;
    // lastLine is the number of visible rows minus one, clamped to the last line. For example, a
    // height of 100 with a line of 18 and a gap of 2 shows 5 rows, so lastLine is 4. With only 3
    // lines it becomes 2.
    lastLine = (textArea.height / (lineHeight + lineGap) - 1);
    if (lastLine > totalLines - 1)
      lastLine = (totalLines - 1);
  }

  public final boolean scrollUp() {
    if (firstLine > 0) {
      firstLine -= 1;
      // lastLine follows firstLine only while the window still ends above the last line, which
      // keeps the shown count steady. For example, with 5 of 7 lines visible, the window 2..6
      // becomes 1..5.
      if (firstLine + textArea.height / (lineHeight + lineGap) < totalLines) {
        lastLine -= 1;
      }
      return true;
    }
    // This is reached only when the window is already at the top, so the key moves the selection
    // instead.
    if (selectedItem > 0) {
      selectedItem -= 1;
    }
    return false;
  }

  public final boolean scrollDown()
  {
    if (firstLine < totalLines - 1)
    {
      // The window scrolls only while lines remain below it. Once the last line is visible,
      // further presses move the selection to the next item.
      if (firstLine + textArea.height / (lineHeight + lineGap) < totalLines)
      {
        firstLine += 1;
        lastLine += 1;
        if (lastLine > totalLines - 1)
          lastLine = (totalLines - 1);
        return true;
      }
      if (selectedItem < itemLines.length - 1)
        selectedItem += 1;
    }
    return false;
  }

  public final void paint(Graphics g) {
    int k = -1;
    int j = 0;
    if (itemLines == null)
      return;
    for (int i = 0; i < itemLines.length; i++) {
      for (int i2 = 0; i2 < itemLines[i].length; i2++) {
        k++;
        // Lines outside the window are not drawn, but they can move the selection. If the selected
        // item has lines above the window (under the length test), the selection moves to the next
        // item. If the selected item's first line is below the window, the selection moves back
        // one item.
        if ((k < firstLine) || (k > lastLine)) {
          if ((k < firstLine) && (selectedItem == i) && (k + itemLines[i].length < lastLine)) {
            if (selectedItem < itemLines.length - 1) {
              selectedItem += 1;
            }
          }
          else if ((k > lastLine) && (selectedItem == i) && (i2 == 0))
            selectedItem -= 1;
        }
        else {
          if (i2 == 0) {
            if (i == selectedItem) {
              // The + 3 - 2 offset draws the marker 1 px below the top of the text row.
              g.drawImage(activeMarker, textArea.x, textArea.y + j * (lineHeight + lineGap) + 3 - 2, Graphics.TOP | Graphics.LEFT);
            }
            else {
              g.drawImage(marker, textArea.x, textArea.y + j * (lineHeight + lineGap) + 3 - 2, Graphics.TOP | Graphics.LEFT);
            }
          }if (i == selectedItem)
            font = Styles.whiteFont;
          else {
            font = Styles.blueFont;
          }
          String text = itemLines[i][i2];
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
    // Same test as isScrollbarEnabled. The scrollbar sits to the right of both the text and the
    // marker column.
    if (totalLines > lastLine - firstLine + 1)
      Scrollbar.drawScrollbar(g, textArea.x + textArea.width + 1 + markerWidth, textArea.y, textArea.height, firstLine, lastLine, totalLines);
  }

  public final boolean isScrollbarEnabled()
  {
    if (totalLines > lastLine - firstLine + 1)
      return true;
    return false;
  }

  public final int getSelectedItem() {
    return selectedItem;
  }

  public final void pressAt(int x, int y) {
    if (contains(x, y)) {
      // pressedIndex is the visible row that was tapped. groupsCount holds how many visible rows
      // each of the first three items has, and the row is matched against the running totals. For
      // example, counts 2, 3, 1 and row 4 give item 1. This assumes at least three items.
      int pressedIndex = (y - textArea.y) / (lineHeight + lineGap);
      int[] groupsCount = new int[3];
      int i = 0;
      for (int i2 = 0; i2 < groupsCount.length; i2++) {
        int c = 0;
        for (int i3 = 0; i3 < itemLines[i2].length; i3++) {
          if ((i >= firstLine) && (i <= lastLine)) {
            c++;
          }
          i++;
        }
        groupsCount[i2] = c;
      }
      if (pressedIndex < groupsCount[0]) {
        selectedItem = 0;
      }
      else if (pressedIndex < groupsCount[0] + groupsCount[1])
        selectedItem = 1;
      else
        selectedItem = 2;
    }
  }
}
