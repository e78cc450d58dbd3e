/*
 * Computes the placements of the animated parts of the test-selection screen: its header, its two
 * soft buttons and five selectors. Every value comes from the sizes of that screen's labels, so
 * build must run after they are created.
 */
package unnamed;

public final class LayoutBuilder
{
  public Mover[] headerBounds;
  public Mover[][] selectorBounds;
  private TestSelectScreen screen;
  public String[] titles = FlirtQuiz.titles;
  public Mover[] rightButtonBounds;
  public Mover[] leftButtonBounds;

  public LayoutBuilder(TestSelectScreen screen) {
    this.screen = screen;
  }

  public final void build(int screenWidth, int screenHeight) {
    headerBounds = new Mover[1];

    // The header's first position lies one header height above the top edge, and its second
    // position is the origin.
    headerBounds[0] = new Mover(0, -screen.getHeader().getHeight(), 0, 0, 5);

    rightButtonBounds = new Mover[1];
    // Both positions keep the button 5 px from the right edge. The first puts its top at the
    // bottom edge, and the second raises it by its own height.
    rightButtonBounds[0] = new Mover(screenWidth - screen.getSelectButton().getWidth() - 5, screenHeight, screenWidth - screen.getSelectButton().getWidth() - 5, screenHeight - screen.getSelectButton().getHeight(), 5);

    leftButtonBounds = new Mover[1];
    leftButtonBounds[0] = new Mover(5, screenHeight, 5, screenHeight - screen.getExitButton().getHeight(), 5);
    selectorBounds = new Mover[5][];

    int selectorHeight = screen.getSelector(0).getHeight();
    int selectorWidth = screen.getSelector(0).getWidth();
    // Rows are one selector height plus a fifth of it, and the five-row stack is centred
    // vertically. For example, height 320 and selector 40 give rows of 48 and a stack of 240, so
    // the offset is 40.
    int topOffset = (screenHeight - (selectorHeight + selectorHeight / 5) * 5) / 2;
    for (int j = 0; j < selectorBounds.length; j++) {
      selectorBounds[j] = new Mover[1];
      // The first coordinates put each selector past the right edge, shifted right by a quarter of
      // its width per row. The second pair centres it horizontally at the same row.
      selectorBounds[j][0] = new Mover(screenWidth + selectorWidth / 4 * j, topOffset + (selectorHeight + selectorHeight / 5) * j, (screenWidth - selectorWidth) / 2, topOffset + (selectorHeight + selectorHeight / 5) * j, -screenWidth / 3, 0);
    }
  }
}
