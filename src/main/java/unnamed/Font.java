/*
 * Draws text from a glyph sheet image, using a table of per-glyph rectangles read from a binary
 * resource. The constructor reads the table and fills a map from character slots to glyph numbers.
 * drawChar clips to one glyph and draws the whole sheet shifted under the clip, and stringWidth
 * measures with the same table. The line height is the height of glyph 13 in load order.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import ru.callanix.GameCanvas;

public final class Font
{
    private Image sheet;
    private byte[] charToGlyph;
    private int[] glyphWidth;
    private int[] glyphHeight;
    private int[] glyphOriginX;
    private int[] glyphOriginY;
    private int[] glyphOffsetX;
    private int[] glyphOffsetY;
    
    /**
     * Loads "/<s>_<s2>.png" as the sheet and "/<s>.bin" as the table: an unsigned short glyph
     * count, then per glyph a char and six shorts. On IOException the fields keep whatever was
     * assigned before it.
     */
    public Font(final String s, final String s2) {
        try {
            this.sheet = Image.createImage("/" + s + "_" + s2 + ".png");
            final InputStream inputStream = new Object().getClass().getResourceAsStream("/" + s + ".bin");
            
            final DataInputStream dataInputStream = new DataInputStream(inputStream);
            
            final int n = dataInputStream.readUnsignedShort();
            // Indexed by toGlyphIndex; -1 marks a slot with no glyph. Glyph numbers are stored as
            // bytes and read back with & 0xFF, so -1 reads back as 255 and only 255 are usable.
            this.charToGlyph = new byte[8364];
            for (int i = 0; i < this.charToGlyph.length; ++i) {
                this.charToGlyph[i] = -1;
            }
            this.glyphWidth = new int[n];
            this.glyphHeight = new int[n];
            this.glyphOriginX = new int[n];
            this.glyphOriginY = new int[n];
            this.glyphOffsetX = new int[n];
            this.glyphOffsetY = new int[n];
            for (int j = 0; j < n; ++j) {
                // A later glyph for the same slot overwrites the earlier one, so characters folded
                // onto one slot share the last glyph read.
                final int glyphIndex = toGlyphIndex(dataInputStream.readChar());
                this.charToGlyph[glyphIndex] = (byte)j;
                this.glyphOriginX[j] = dataInputStream.readShort();
                this.glyphOriginY[j] = dataInputStream.readShort();
                this.glyphWidth[j] = dataInputStream.readShort();
                this.glyphHeight[j] = dataInputStream.readShort();
                this.glyphOffsetX[j] = dataInputStream.readShort();
                this.glyphOffsetY[j] = dataInputStream.readShort();
            }
            dataInputStream.close();
            
        }
        catch (IOException ex) {
        }
    }
    
    public final int drawChar(final Graphics graphics, final char c, final int n, final int n2) {
        
        int width;
        if (c == '\r') {
            width = 0;
        }
        else if (c == ' ') {
            // Spaces have no glyph; their width is 5 on a canvas wider than 352 and taller than
            // 400, else 1.
            width = (GameCanvas.WIDTH > 352 &&  GameCanvas.HEIGHT > 400) ? 5 : 1;
        }
        else {
        	int drawChar = this.charToGlyph[toGlyphIndex(c)] & 0xFF;
            // A character with no glyph is drawn as glyph 0.
            if (drawChar == 0xFF) {
            	drawChar = 0;
            }    	
            
            // The clip limits drawing to the glyph's box at its offset from (n, n2), and the sheet
            // is placed so that the glyph's sheet origin lands under that box. The clip stays set,
            // so callers must restore it.
            graphics.setClip(n + this.glyphOffsetX[drawChar], n2 + this.glyphOffsetY[drawChar], this.glyphWidth[drawChar], this.glyphHeight[drawChar]);
            graphics.drawImage(this.sheet, n - this.glyphOriginX[drawChar] + this.glyphOffsetX[drawChar], n2 - this.glyphOriginY[drawChar] + this.glyphOffsetY[drawChar], Graphics.TOP | Graphics.LEFT);
            width = this.glyphWidth[drawChar];
        }
        return width;
    }
    
    final int getLineHeight() {
        return this.glyphHeight[13];
    }
    
    public final int stringWidth(final String s) {
        int stringWidth = 0;
        if (s == null) {
            return 0;
        }
        
        char[] charArray;
        for (int length = (charArray = s.toCharArray()).length, i = 0; i < length; ++i) {
        	final char c = charArray[i];
            if (c == ' ') {
            	stringWidth += ( (GameCanvas.WIDTH > 352 &&  GameCanvas.HEIGHT > 400) ? 5 : 1);
            }
            else {
                final int charIndex = this.charToGlyph[toGlyphIndex(s.charAt(i))] & 0xFF;
                // Each glyph adds its width plus 1 pixel of spacing; a character without a glyph
                // adds only the 1. Example: glyphs 6 and 7 wide give 15.
                stringWidth += (((charIndex == 0xFF || charIndex >= this.glyphWidth.length) ? 0 : this.glyphWidth[charIndex]) + 1);
            }
        }
        return stringWidth;
    }
    
    /**
     * Maps a char code to a charToGlyph slot: codes up to 191 keep their value, 1025 to 1105 move
     * down 833 to 192..272 (1040 gives 207), four listed codes fold onto 45 or 34, two get 277 and
     * 278, and any other becomes 63.
     */
    private static int toGlyphIndex(final int n) {
        final int n2;
        if (n <= 191) {
            n2 = n;
        }
        else if (n >= 1025 && n <= 1105) {
            n2 = n - 833;
        }
        else if (n == 8211) {
            n2 = 45;
        }
        else if (n == 8212) {
            n2 = 45;
        }
        else if (n == 8220) {
            n2 = 34;
        }
        else if (n == 8221) {
            n2 = 34;
        }
        else if (n == 8222) {
            n2 = 277;
        }
        else if (n == 8364) {
            n2 = 278;
        }
        else {
            n2 = 63;
        }
        return n2;
    }
}
