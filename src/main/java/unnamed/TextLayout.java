package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class TextLayout
{
    public TextLayout()
    {
    }

    /**
     * Breaks text into lines no wider than width, cutting just after the last space or newline
     * seen, so each line keeps its trailing break character. A word wider than a line is cut
     * where it reaches the width. Leading and trailing whitespace is
     * trimmed first, and empty text yields an empty array.
     */
    public static String[] wrapText(final String text, final Font font, final int width) {
        final String trimmedText = text.trim();

        final Vector lineVector = new Vector();
        int startSubstring = 0;
        int endLine = -1;
        for (int i = 0; i < trimmedText.length(); ++i) {
            // Measures the text from the line start up to, but not including, i. Once that reaches
            // width, the line is cut after endLine, or before i - 1 if no break follows the start.
            if (font.stringWidth(trimmedText.substring(startSubstring, i)) >= width) {
                if (endLine < startSubstring) {
                    endLine = i - 2;
                }
                final String substring = trimmedText.substring(startSubstring, endLine + 1);
                lineVector.addElement(substring);
                startSubstring = endLine + 1;
            }
            if (trimmedText.charAt(i) == ' ') {
                endLine = i;
            }
            else {
                // A newline always ends a line, whatever the width so far.
                if (trimmedText.charAt(i) != '\n') {
                    continue;
                }
                endLine = i;
                final String substring = trimmedText.substring(startSubstring, endLine + 1);
                lineVector.addElement(substring);
                startSubstring = endLine + 1;
            }
        }
        
        // Whatever follows the last break becomes the final line.
        if (startSubstring < trimmedText.length()) {
            String substring = trimmedText.substring(startSubstring);
            lineVector.addElement(substring);
        }

        //create an array of strings and copy the vector elements to the array
        final String[] lineArray = new String[lineVector.size()];
        lineVector.copyInto(lineArray);

        return lineArray;
    }

    /**
     * Bit 0x1 centres and bit 0x2 right-aligns; centring wins if both are set. Otherwise the
     * offset is 0. Example: area 100 and text 40 centred gives 30.
     */
    public static int alignOffset(final int areaWidth, final Font font, final String text, final int alignment) {
        final int width = font.stringWidth(text);
        int offset = 0;
        if ((alignment & 0x1) > 0) {
            offset = (areaWidth - width) / 2;
        }
        else if ((alignment & 0x2) > 0) {
            offset = areaWidth - width;
        }
        return offset;
    }

    /**
     * Advances by each width drawChar returns plus one pixel, matching the extra pixel stringWidth
     * adds per non-space character.
     */
    public static void drawText(final Graphics g, final String text, final Font font, final int x, final int y) {
        final char[] characters = text.trim().toCharArray();
        int prevWidth = 0;
        for (int i = 0; i < characters.length; ++i) {
            prevWidth += 1 + font.drawChar(g, characters[i], prevWidth + x, y);
        }
    }
}
