/*
 * Shows an array of wrapped text lines in a text area. It draws the window of lines from firstLine
 * to lastLine, plus a scrollbar when not all lines fit. The constructors and setText wrap text
 * with TextLayout at the text area width, then size the window from the area height and the row
 * pitch of lineHeight plus lineGap. scrollUp and scrollDown slide that window one line.
 * setPosition and Mover updates keep the text area at a textInset offset.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class TextList extends AnimatedWidget
{
    protected String[] lines;
    protected Font font;
    /**
     * Index of the first visible line; lastLine is the last one, inclusive.
     */
    protected int firstLine;
    protected int lastLine;
    protected static final int textInset;
    protected static final int lineGap;
    protected Bounds textArea;
    /**
     * Bit 0x1 centres each line and 0x2 right-aligns it in TextLayout.alignOffset; 0x10 centres
     * the block vertically in drawLines. The default 4 sets none of these, giving left-aligned
     * lines from the top.
     */
    protected int alignment;
    protected int lineHeight;
    private boolean scrollbarEnabled;
    
    static {
        textInset = Margins.horizontalGap;
        lineGap = Margins.verticalGap;
    }
    
    public TextList() {
        this.alignment = 4;
        this.scrollbarEnabled = true;
        this.font = Styles.blueFont;
        this.lineHeight = this.font.getLineHeight();
    }
    
    public TextList(final Bounds bounds) {
        super(bounds);
        this.alignment = 4;
        this.scrollbarEnabled = true;
        this.font = Styles.blueFont;
        this.lineHeight = this.font.getLineHeight();
    }
    
    private TextList(final String text, final Font font, final Bounds bounds, final Bounds textArea) {
        this.alignment = 4;
        this.scrollbarEnabled = true;
        this.bounds = bounds;
        this.textArea = textArea;
        this.lines = TextLayout.wrapText(text, font, textArea.width);
        this.font = font;
        this.lineHeight = font.getLineHeight();
        // The visible row count is the area height divided by the row pitch (line height plus
        // gap). Example: 100 / (18 + 2) gives 5, so lastLine is 4.
        this.lastLine = textArea.height / (this.lineHeight + TextList.lineGap) - 1;
        if (this.lastLine > this.lines.length - 1) {
            this.lastLine = this.lines.length - 1;
        }
    }
    
    public TextList(final String s, final Bounds bounds, final Bounds bounds2) {
        this(s, Styles.blueFont, bounds, bounds2);
    }
    
    public final void setBounds(final Bounds bounds) {
        this.bounds = bounds;
        // The text area gets a copy of the bounds with no inset, and the window is resized from
        // the current firstLine.
        this.textArea = new Bounds(bounds.x, bounds.y, bounds.width, bounds.height);
        if (this.lines != null) {
            this.lastLine = this.firstLine + this.textArea.height / (this.lineHeight + TextList.lineGap) - 1;
            if (this.lastLine > this.lines.length - 1) {
                this.lastLine = this.lines.length - 1;
            }
        }
    }
    
    /**
     * Only the font and line height change; existing lines and lastLine stay as they are, so call
     * setText afterwards to wrap text with the new font.
     */
    public final void setFont(final Font font, final boolean b) {
        this.font = font;
        this.lineHeight = font.getLineHeight();
    }
    
    public void setText(final String s) {
        // Needs textArea already set; the window returns to the top.
        this.lines = TextLayout.wrapText(s, this.font, this.textArea.width);
        this.firstLine = 0;
        this.lastLine = this.textArea.height / (this.lineHeight + TextList.lineGap) - 1;
        if (this.lastLine > this.lines.length - 1) {
            this.lastLine = this.lines.length - 1;
        }
    }
    
    public boolean scrollUp() {
        if (this.firstLine > 0) {
            --this.firstLine;
            // lastLine moves up only when the window was full. Example: with 10 lines, 4 visible,
            // firstLine 6 and lastLine 9, scrolling up gives 5 and 8.
            if (this.firstLine + this.textArea.height / (this.lineHeight + TextList.lineGap) < this.lines.length) {
                --this.lastLine;
            }
            return true;
        }
        return false;
    }
    
    public boolean scrollDown() {
        // Stops once the window's end would pass the last line. Example: with 10 lines and 4
        // visible, firstLine 5 moves to 6 (window 6 to 9), then 6 + 4 = 10 stops it.
        if (this.firstLine >= this.lines.length - 1 || this.firstLine + this.textArea.height / (this.lineHeight + TextList.lineGap) >= this.lines.length) {
            return false;
        }
        ++this.firstLine;
        ++this.lastLine;
        if (this.lastLine > this.lines.length - 1) {
            this.lastLine = this.lines.length - 1;
        }
        return true;
    }
    
    public void onPositionUpdate(final int n, final int n2, final boolean b) {
        // Keeps the text area inset from the animated position before bounds move.
        this.textArea.x = n + TextList.textInset;
        this.textArea.y = n2 + TextList.textInset;
        super.onPositionUpdate(n, n2, b);
    }
    
    public void paint(final Graphics g) {
        if (this.lines != null) {
            this.drawLines(g);
            // The scrollbar appears only when some lines fall outside the window, and it sits 1
            // pixel right of the text area.
            if (this.scrollbarEnabled && this.lines.length > this.lastLine - this.firstLine + 1) {
                Scrollbar.drawScrollbar(g, this.textArea.x + this.textArea.width + 1, this.textArea.y, this.textArea.height, this.firstLine, this.lastLine, this.lines.length);
            }
        }
    }
    
    public final void setPosition(final int x, final int y) {
        super.setPosition(x, y);
        if (this.textArea != null) {
            this.textArea.x = x + TextList.textInset;
            this.textArea.y = y + TextList.textInset;
        }
    }
    
    public boolean isScrollbarEnabled() {
        return this.scrollbarEnabled;
    }
    
    public final void disableScrollbar(final boolean b) {
        this.scrollbarEnabled = false;
    }
    
    protected final void drawLines(final Graphics graphics) {
        // Font.drawChar leaves a per-glyph clip set, so the caller's clip is saved here and
        // restored after the lines.
        final int clipX = graphics.getClipX();
        final int clipY = graphics.getClipY();
        final int clipWidth = graphics.getClipWidth();
        final int clipHeight = graphics.getClipHeight();
        int n = 0;
        // Vertical centring uses bounds, not textArea: with a bounds height of 40 and one line of
        // height 18 and gap 2, the block is 18 high and starts 11 down.
        if ((this.alignment & 0x10) > 0 && (this.lastLine - this.firstLine) * (this.lineHeight + TextList.lineGap) < this.textArea.height) {
            n = (this.bounds.height - ((this.lastLine - this.firstLine + 1) * (this.lineHeight + TextList.lineGap) - TextList.lineGap)) / 2;
        }
        int i = 0;
        for (int j = this.firstLine; j <= this.lastLine; ++j) {
            TextLayout.drawText(graphics, this.lines[j], this.font, this.textArea.x + TextLayout.alignOffset(this.textArea.width, this.font, this.lines[j], this.alignment), n + this.bounds.y + i * (this.lineHeight + TextList.lineGap));
            ++i;
        }
        graphics.setClip(clipX, clipY, clipWidth, clipHeight);
    }
    
    public final Bounds getArea() {
        return this.textArea;
    }
    
    public final int getContentHeight() {
        // Counts a gap after every line, including the last.
        return this.lines.length * (this.lineHeight + TextList.lineGap);
    }
}
