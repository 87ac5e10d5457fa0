package unnamed;

import com.belravan.buttons.Bookmarkable;
import com.belravan.display.Displayable;

/** A navigable item that links to a bookmarkable feature. */

final class BookmarkableItem extends MenuItem implements Bookmarkable {

	/** The linked feature. */
	private Bookmarkable bookmarkable;

	/**
	 * Constructs an item with the same properties as a specified item, and
	 * with a link to a specified bookmarkable feature.
	 */

	BookmarkableItem(MenuItem item, Bookmarkable bookmarkable) {
		// Every property of the given item is copied, including its index, so the copy keeps the
		// same slot in the menu.
		super(item.index, item.text, item.icon, item.style, item.spacing,
				item.audioPath, item.selectable, item.action, item.submenu, item.sound,
				item.userObject);

		// The check comes after the super call, which must be first; with a null feature every
		// Bookmarkable method here would fail.
		if (bookmarkable == null) {
			throw new NullPointerException();
		}

		this.bookmarkable = bookmarkable;
	}

	/** Returns the area id of the linked feature. */
	public int getBookmarkAreaId() {
		return bookmarkable.getBookmarkAreaId();
	}

	/** Returns a z-order of 0. */
	public int getBookmarkZOrder() {
		// The z-order is fixed at 0 and is not taken from the linked feature.
		return 0;
	}

	/** Returns the display name of the linked feature. */
	public String getBookmarkDisplayName() {
		return bookmarkable.getBookmarkDisplayName();
	}

	/**
	 * Returns the Displayable of the linked feature.
	 */

	public Displayable getBookmarkDisplayable() {
		return bookmarkable.getBookmarkDisplayable();
	}

	/** Replaces the linked feature of a specified item. */

	static Bookmarkable setBookmarkable(BookmarkableItem item,
			Bookmarkable bookmarkable) {
		// No null check here; Menu.setBookmarkable only calls this with a non-null feature.
		return item.bookmarkable = bookmarkable;
	}
}
