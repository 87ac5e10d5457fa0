package unnamed;

import com.belravan.configuration.SystemConfig;
import com.belravan.display.AttributedText;
import com.belravan.display.BrowseList;
import com.belravan.display.Graphics;
import com.belravan.display.Image;
import com.belravan.ui.ScrollLabel;

import java.util.Vector;

/** The list that implements a Menu. */

public class MenuList extends BrowseList {

	/** The host menu. */
	private final Menu menu;

	/** Constructs a list for the specified menu. */

	protected MenuList(final Menu menu, final Vector items, final BrowseList.Title title) {
		super(items, title);
		this.menu = menu;
	}

	public void setFocusItem(final int index) {
		// The old focus is read before any change, so the listener gets the true previous index.
		int oldIndex = Menu.focusOf(menu);
		super.setFocusItem(index);
		Menu.setFocusOf(menu, index);
		Menu.setFocusChangedOf(menu, true);

		// During Menu.show the change has already been reported as external, so reporting it again
		// is skipped.
		if (!Menu.isSettingFocusOf(menu)) {
			menu.onFocusChanged(oldIndex, index, false);
		}
	}

	/** Returns the x coordinate of the drawing area's current right edge. */

	int rightEdge(Graphics g) {
		// This is the last drawable column: with clip x 0, width 100 and right inset 4, it returns
		// 95.
		return g.getClipX() + g.getClipWidth() - super.insets.right - 1;
	}

	/** Returns the y coordinate of the drawing area's current top edge. */

	int topEdge(Graphics g) {
		return g.getClipY() + super.insets.top;
	}

	/** Returns the y coordinate of the drawing area's current bottom edge. */

	int bottomEdge(Graphics g) {
		// This is the last drawable row, inclusive, worked out the same way as rightEdge.
		return g.getClipY() + g.getClipHeight() - super.insets.bottom - 1;
	}

	/**
	 * Draws an item with the style and spacing required by the menu. This
	 * overrides drawItem in BrowseList.
	 *
	 * @param anchorX is anchor's x coordinate.
	 * @param anchorY is anchor's y coordinate.
	 */

	protected void drawItem(final Graphics g, final BrowseList.Item item, final Image icon,
			final Object text, final int anchorX, final int anchorY) {
		int index = ((MenuItem) item).getIndex();
		Alignment style = menu.styleOf(index);
		int px = anchorX;
		int wt;
		int left = anchorX;
		int right;

		boolean isLeftJustified = SystemConfig.getInstance().isLayoutLeftJustified();

		boolean drawLeftIcon = false;
		boolean drawRightIcon = false;
		if (icon != null) {
			// Leading means left in a left-justified layout and right otherwise; trailing means
			// the opposite. A style matching none of these draws no icon.
			if (Alignment.left == style || (isLeftJustified && Alignment.leading == style)
					|| (!isLeftJustified && Alignment.trailing == style))
				drawLeftIcon = true;

			if (Alignment.right == style || (isLeftJustified && Alignment.trailing == style)
					|| (!isLeftJustified && Alignment.leading == style))
				drawRightIcon = true;
		}
		// Spacing counts only when an icon exists.
		int spacing = icon != null ? menu.spacingOf(index) : 0;

		if (isLeftJustified) {
			if (drawLeftIcon) {
				// Draw the icon with its upper left corner at (x ..y)
				g.drawImage(icon, anchorX, anchorY);
				px = anchorX + icon.getWidth() + spacing;
			}
			// draw the text
			if (text instanceof String) {
				g.drawString((String) text, px, anchorY, 0);
			} else if (text instanceof AttributedText) {
				g.drawString((AttributedText) text, px, anchorY, 0);
			}
			// Draw right icon
			if (drawRightIcon) {
				// The icon ends flush with the right edge. With rightEdge 95, an icon 10 wide and
				// spacing 2, the gap is 84 to 85 and the icon sits at 86 to 95.
				px = rightEdge(g) - icon.getWidth() + 1 - spacing;
				if (spacing > 0) {
					// Clearing the gap erases any text that ran into it.
					g.clearRect(px, anchorY, spacing, bottomEdge(g) - anchorY + 1);
				}
				px += spacing; // Start of icon
				g.drawImage(icon, px, anchorY);
			}
		} else {
			// Right-to-left layout: the text is aligned to the right edge,
			// left of the right icon if there is one.
			right = rightEdge(g) + 1;

			// In this layout, right is the edge just past the text. With rightEdge 95, icon 10 and
			// spacing 2, it drops from 96 to 84 and the icon is drawn at 86.
			if (drawRightIcon) {
				right = right - icon.getWidth() - spacing;
				g.drawImage(icon, right + spacing, anchorY);
			}

			// draw text
			if (text instanceof String) {
				// The text is drawn so that it ends exactly at right.
				wt = right - g.getFont().stringWidth((String) text);
				g.drawString((String) text, wt, anchorY, 0);
			} else if (text instanceof AttributedText) {
				wt = right - ((AttributedText) text).stringWidth();
				g.drawString((AttributedText) text, wt, anchorY, 0);
			}
			// Clear the gap between the text and the right icon
			if (spacing > 0) {
				g.clearRect(right, anchorY, spacing, bottomEdge(g) - anchorY + 1);
			}
			// Draw left icon
			if (drawLeftIcon) {
				// The left icon is drawn last, so it covers any text that overflows to the left.
				g.drawImage(icon, left, anchorY);
			}
		}
	}

	/**
	 * Draws a scrolling item with the style and spacing required by the menu.
	 *
	 * @param scroller is the label used to display the item if it is scrolling.
	 * @param anchorX is anchor's x coordinate.
	 * @param anchorY is anchor's y coordinate.
	 */

	protected void scrollItem(final Graphics g, final ScrollLabel scroller, final BrowseList.Item item,
			final int anchorX, final int anchorY) {
		int index = ((MenuItem) item).getIndex();

		int px;
		int width;
		int extra;
		Alignment style = menu.styleOf(index);

		boolean isLeftJustified = SystemConfig.getInstance().isLayoutLeftJustified();

		// Determine drawing position and width restriction
		px = anchorX;
		Image icon = item.getIcon();

		boolean drawLeftIcon = false;
		boolean drawRightIcon = false;
		if (icon != null) {
			if (Alignment.left == style || (isLeftJustified && Alignment.leading == style)
					|| (!isLeftJustified && Alignment.trailing == style))
				drawLeftIcon = true;

			if (Alignment.right == style || (isLeftJustified && Alignment.trailing == style)
					|| (!isLeftJustified && Alignment.leading == style))
				drawRightIcon = true;
		}
		int spacing = icon != null ? menu.spacingOf(index) : 0;

		// Handled left justified icon
		if (drawLeftIcon) {
			g.drawImage(icon, px, anchorY);
			px += icon.getWidth() + spacing;
		}

		// Draw text
		Object text = item.getText();
		// Width runs from px to the inclusive right edge. For example, px 12 and rightEdge 95 give
		// 84, or 72 after a 10-wide icon and spacing 2.
		width = (rightEdge(g) + 1) - px;
		if (drawRightIcon) {
			width -= icon.getWidth() + spacing;
		}
		// Each value is cast to short, so coordinates and sizes must fit in 16 bits.
		setScrollerClipRegion(scroller, (short) px, (short) topEdge(g),
				(short) width, (short) (g.getClipHeight() - super.insets.top - super.insets.bottom));
		if (text instanceof String) {
			scroller.draw(null, (String) text, px, anchorY, width, g.getClipHeight()
					- super.insets.top - super.insets.bottom, true);
		} else if (text instanceof AttributedText) {
			scroller.draw((AttributedText) text, null, px, anchorY, width,
					g.getClipHeight() - super.insets.top - super.insets.bottom, true);
		}
		// Draw the second icon
		if (drawRightIcon) {
			// This puts the icon flush with the right edge; with the numbers above, 12 + 72 + 2 =
			// 86.
			extra = width + spacing;
			g.drawImage(icon, px + extra, anchorY);
		}
	}
}
