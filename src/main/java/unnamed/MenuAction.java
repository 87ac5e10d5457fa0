package unnamed;

/**
 * A piece of code that implements the functionality of a menu action item.
 */

public interface MenuAction {

	/**
	 * Indicates selection of a specified item in a specified menu.
	 *
	 * @param menu is the menu whose item has been selected.
	 * @param index is the index of the selected item.
	 */

	void onItemAction(Menu menu, int index);
}
