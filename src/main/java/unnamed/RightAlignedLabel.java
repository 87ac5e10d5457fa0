package unnamed;

import com.belravan.display.Display;
import com.belravan.display.Graphics;
import com.belravan.ui.ScrollLabel;

/**
 * A label with a scrolling title and right aligned text.
 */
public final class RightAlignedLabel extends ScrollLabel
{
  private String  text;
  private String  title;
  private int     textWidth;
  private int     pendingWidth;
  private int     padding;

  
  /**
   * Constructor.
   * 
   * @param title
   *          The label title, which can scroll.
   * @param leftPadding
   *          The padding kept to the left of the right aligned text.
   * @param text
   *          The dynamic text that will be right aligned on the screen.
   */
  public RightAlignedLabel(String title, int leftPadding, String text)
  {
    this.title = title; // Label title
    this.text = text; // Label text
    this.padding = leftPadding; // Padding for left align
    // Width of the text currently on screen; paint clears with it before switching to a pending
    // width.
    this.textWidth = super.font.stringWidth(text);

    drawLabel();
  }


  private void drawLabel()
  {
    // Title can scroll.
    draw(this.title, 0, 2, true);
  }


  public void setText(String text)
  {
    this.text = text;
    // Applied on the next paint, after the old text has been cleared with the previous width. A
    // width of 0 means nothing is pending.
    pendingWidth = super.font.stringWidth(text); // Save new string width
  }


  public void paint(Graphics g)
  {
    int top = g.getClipY() + 2;

    // Determine rectangle width where to paint over
    int currentWidth = g.getClipX() + g.getClipWidth();
    int w = this.textWidth;
    // When the clip ends left of the display edge, the clear area is widened by the gap. E.g.
    // display 128, clip end 100 and textWidth 30 give w = 58.
    if (currentWidth < Display.getWidth()) {
      w += Display.getWidth() - currentWidth;
    }
    
    super.paint(g);
    // Clear previous text (which is right align)
    g.clearRect(currentWidth - textWidth - padding, top, w + padding, g.getClipHeight());
    // Update width
    if (pendingWidth > 0)
    {
      textWidth = pendingWidth;
      pendingWidth = 0;
    }
    // Draw new text
    int x = currentWidth - textWidth;
    g.drawString(this.text, x, top, 0);

  }


  protected boolean onResize(int maxWidth)
  {
    // The scrolling title gets the width left after the text and its padding.
    return super.onResize(maxWidth - this.textWidth - this.padding);
  }
}
