package unnamed;

/** Pairs a menu with a contained target index. */

final class BookmarkTarget {

	/** A menu plus the index of the target item. */
	Menu menu;
	int index;

	/** Specifies whether bookmarking should select the target item. */
	boolean activate;

	/** Creates a target that binds a specified menu-index pair. */

	BookmarkTarget(final Menu menu, final int index, final boolean activate) {
		// MenuPenletPlugin matches targets by menu identity plus index, so each pair has at most
		// one target.
		this.menu = menu;
		this.index = index;
		this.activate = activate;
	}
}
