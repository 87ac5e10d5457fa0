/*
 * Draws IconList rows, each of which can show the menu icon, placed by styleOf(index), and the
 * list's state image, placed by getEffectiveStyle. left and right are fixed sides, while leading
 * and trailing become west or east depending on whether the system layout is left-justified.
 * drawItem paints static rows. scrollItem runs the text through a ScrollLabel limited to the width
 * left between the pictures.
 */
package unnamed;

import com.belravan.configuration.SystemConfig;
import com.belravan.display.AttributedText;
import com.belravan.display.BrowseList;
import com.belravan.display.Graphics;
import com.belravan.display.Image;
import com.belravan.ui.ScrollLabel;

import java.util.Vector;

final class IconListRenderer extends MenuList
{
  private final IconList list;

  IconListRenderer(IconList list, Vector items, BrowseList.Title title)
  {
    super(list, items, title);
    this.list = list;
  }

  protected void drawItem(Graphics graphics, BrowseList.Item item, Image icon, Object text, int x, int y)
  {
    int index = ((MenuItem)item).getIndex();

    Alignment align = list.styleOf(index);

    boolean allowLeftJustify = SystemConfig.getInstance().isLayoutLeftJustified();

    boolean drawIconWestOfText = false;
    boolean drawIconEastOfText = false;
    if (icon != null) {
      // With left justification, leading means west and trailing means east; without it they swap.
      // Any other value, including null, leaves the icon undrawn.
      drawIconWestOfText = (Alignment.left == align) || ((allowLeftJustify) && (Alignment.leading == align)) || ((!allowLeftJustify) && (Alignment.trailing == align));

      drawIconEastOfText = (Alignment.right == align) || ((allowLeftJustify) && (Alignment.trailing == align)) || ((!allowLeftJustify) && (Alignment.leading == align));
    }

    Image image = IconList.imageOf(list, index);

    Alignment style = list.getEffectiveStyle();

    boolean drawImageWestOfIcon = false;
    boolean drawImageEastOfIcon = false;
    if (image != null) {
      drawImageWestOfIcon = (Alignment.left == style) || ((allowLeftJustify) && (Alignment.leading == style)) || ((!allowLeftJustify) && (Alignment.trailing == style));

      drawImageEastOfIcon = (Alignment.right == style) || ((allowLeftJustify) && (Alignment.trailing == style)) || ((!allowLeftJustify) && (Alignment.leading == style));
    }

    // No gap is reserved when the row has neither picture.
    int spacing = icon == null && image == null ? 0 : list.spacingOf(index);
    int right;
    if (allowLeftJustify) {
      if (drawImageWestOfIcon) {
        graphics.drawImage(image, x, y);
        x += image.getWidth() + spacing;
      }

      if (drawIconWestOfText) {
        graphics.drawImage(icon, x, y);
        x += icon.getWidth() + spacing;
      }

      if ((text instanceof String))
        graphics.drawString((String)text, x, y, 0);
      else if ((text instanceof AttributedText)) {
        graphics.drawString((AttributedText)text, x, y, 0);
      }

      // Example: rightEdge 199 gives right 200. An east image 16 wide with spacing 4 moves right
      // to 180, and an east icon 20 wide moves it to 156. The gap 156–159 is cleared, the icon is
      // drawn at 160 and the image at 184, filling up to 199.
      right = rightEdge(graphics) + 1;
      if (drawImageEastOfIcon) {
        right -= image.getWidth() + spacing;
      }

      if (drawIconEastOfText) {
        right -= icon.getWidth() + spacing;
      }

      if (spacing > 0) {
        // The gap is cleared after the text is drawn, so text running into it is erased; the east
        // pictures painted next cover any text beneath them.
        graphics.clearRect(right, y, spacing, bottomEdge(graphics) - y + 1);
      }

      if (drawIconEastOfText) {
        right += spacing;
        graphics.drawImage(icon, right, y);

        right += icon.getWidth();
      }

      if (drawImageEastOfIcon) {
        graphics.drawImage(image, right + spacing, y);
      }

    }
    else
    {
      // Here the text is right-aligned: east pictures are placed first and the text ends where
      // they begin. West pictures are drawn last from the original x, on top of any text that
      // reaches them.
      right = x;

      int rightEdge = rightEdge(graphics) + 1;
      if (drawImageEastOfIcon) {
        rightEdge -= image.getWidth() + spacing;
        graphics.drawImage(image, rightEdge + spacing, y);
      }

      if (drawIconEastOfText) {
        rightEdge -= icon.getWidth() + spacing;

        graphics.drawImage(icon, rightEdge + spacing, y);
      }

      if ((text instanceof String))
        graphics.drawString((String)text, rightEdge - graphics.getFont().stringWidth((String)text), y, 0);
      else if ((text instanceof AttributedText)) {
        graphics.drawString((AttributedText)text, rightEdge - ((AttributedText)text).stringWidth(), y, 0);
      }

      if (spacing > 0) {
        graphics.clearRect(rightEdge, y, spacing, bottomEdge(graphics) - y + 1);
      }

      x = right;

      if (drawImageWestOfIcon) {
        graphics.drawImage(image, x, y);
        x += image.getWidth() + spacing;
      }

      if (drawIconWestOfText)
        graphics.drawImage(icon, x, y);
    }
  }

  protected void scrollItem(Graphics graphics, ScrollLabel scroller, BrowseList.Item item, int x, int y)
  {
    int index = ((MenuItem)item).getIndex();

    Alignment align = list.styleOf(index);

    boolean allowLeftJustify = SystemConfig.getInstance().isLayoutLeftJustified();

    boolean drawIconWestOfText = false;
    boolean drawIconEastOfText = false;

    Image icon = item.getIcon();

    if (icon != null) {
      drawIconWestOfText = (Alignment.left == align) || ((allowLeftJustify) && (Alignment.leading == align)) || ((!allowLeftJustify) && (Alignment.trailing == align));

      drawIconEastOfText = (Alignment.right == align) || ((allowLeftJustify) && (Alignment.trailing == align)) || ((!allowLeftJustify) && (Alignment.leading == align));
    }

    Image image = IconList.imageOf(list, index);

    Alignment style = list.getEffectiveStyle();

    boolean drawImageWestOfIcon = false;
    boolean drawImageEastOfIcon = false;
    if (image != null) {
      drawImageWestOfIcon = (Alignment.left == style) || ((allowLeftJustify) && (Alignment.leading == style)) || ((!allowLeftJustify) && (Alignment.trailing == style));

      drawImageEastOfIcon = (Alignment.right == style) || ((allowLeftJustify) && (Alignment.trailing == style)) || ((!allowLeftJustify) && (Alignment.leading == style));
    }

    int spacing = icon == null && image == null ? 0 : list.spacingOf(index);

    if (drawImageWestOfIcon) {
      graphics.drawImage(image, x, y);
      x += image.getWidth() + spacing;
    }

    if (drawIconWestOfText) {
      graphics.drawImage(icon, x, y);
      x += icon.getWidth() + spacing;
    }

    Object text = item.getText();

    // right becomes the scroller's width: the distance from x, already past any west pictures, to
    // the right edge, less each east picture and its spacing. For example, x 24 and rightEdge 199
    // give 176, and an east image 16 wide with spacing 4 leaves 156.
    int right = rightEdge(graphics) + 1;
    right -= x;
    if (drawImageEastOfIcon) {
      right -= image.getWidth() + spacing;
    }

    if (drawIconEastOfText) {
      right -= icon.getWidth() + spacing;
    }

    // The height excludes the top and bottom insets.
    int height = graphics.getClipHeight() - insets.top - insets.bottom;

    setScrollerClipRegion(scroller, (short)x, (short)topEdge(graphics), (short)right, (short)height);

    // Exactly one text argument is non-null, chosen by the text's type; text of any other type is
    // not drawn.
    if ((text instanceof String))
      scroller.draw(null, (String)text, x, y, right, height, true);
    else if ((text instanceof AttributedText)) {
      scroller.draw((AttributedText)text, null, x, y, right, height, true);
    }

    // Adding the width moves x to the start of the east pictures, which are placed icon first and
    // then image, as in drawItem.
    x += right;
    if (drawIconEastOfText) {
      x += spacing;

      graphics.drawImage(icon, x, y);

      x += icon.getWidth();
    }

    if (drawImageEastOfIcon)
      graphics.drawImage(image, x + spacing, y);
  }
}
