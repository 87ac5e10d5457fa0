package unnamed;

import com.belravan.display.Display;

/**
 * A menu in which at most one item is selected at a time.
 */

public class SelectableMenu extends IconList {

	/** The default resource returned by getFocusedIconResource. */
	private static String defaultFocusedIconPath;

	/** The default resource returned by getIconResource. */
	private static String defaultIconPath;

	/** The default style returned by getEffectiveStyle. */
	private static Alignment defaultStyle;

	/**
	 * Constructs a menu with the specified items on a specified display. If index
	 * is within range, also selects the item at that index and gives it focus.
	 */

	public SelectableMenu(Object[] array, int index, Display d) {
		super(array, d);

		// An out-of-range index, such as -1, starts with nothing selected.
		if (0 <= index && index < array.length) {
			setSelected(index, true);
			this.getList().setFocusItem(index);
		}
	}

	/**
	 * Toggles a specified item unless it is already selected.
	 */

	protected void toggle(int index) {
		// Toggling the selected item does nothing, so a toggle can never clear the only selection.
		if (!isSelected(index)) {
			super.toggle(index);
		}
	}

	/**
	 * Selects or deselects the item with a specified index, ensuring that no more
	 * than one item is ever selected.
	 */

	public void setSelected(int index, boolean selected) {
		checkIndex(index);

		// A negative result means no item is currently selected.
		int oldIndex = findSelected();

		if (selected) {
			if (index != oldIndex) {
				if (oldIndex >= 0) {
					// The old item is cleared before the new one is set, so two items are never
					// selected at once.
					super.setSelected(oldIndex, false); // unselect old
				}

				super.setSelected(index, true);
			}
		} else
		{
			// Deselecting may leave no item selected at all.
			super.setSelected(index, false); // ok to deselect
		}
	}

	/**
	 * Returns the focus style, or if none is set, defaultStyle or, if that is
	 * also null, the style of the superclass.
	 */

	protected Alignment getEffectiveStyle() {
		// The style resolves in this order: the focus style, then the class default, then the
		// superclass style.
		Alignment style = getFocusStyle();

		if (style == null) {
			style = defaultStyle;
		}
		if (style == null) {
			style = super.getEffectiveStyle();
		}
		return style;
	}

	/** Sets the default resource returned by getFocusedIconResource. */

	public static void setDefaultFocusedIconPath(String value) {
		defaultFocusedIconPath = value;
	}

	/** Sets the default resource returned by getIconResource. */

	public static void setDefaultIconPath(String value) {
		defaultIconPath = value;
	}

	/** Returns the resource path for the focused item. */

	protected String getFocusedIconResource() {
		// The path resolves in this order: the instance path, then the class default, then the
		// superclass resource.
		String path = getFocusedIconPath();
		if (path == null) {
			path = defaultFocusedIconPath;
		}
		if (path == null) {
			path = super.getFocusedIconResource();
		}
		return path;
	}

	/** Returns the icon resource path. */

	protected String getIconResource() {
		// This uses the same fallback order as getFocusedIconResource.
		String path = getIconPath();
		if (path == null) {
			path = defaultIconPath;
		}
		if (path == null) {
			path = super.getIconResource();
		}
		return path;
	}
}
