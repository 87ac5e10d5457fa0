package unnamed;

/**
 * The interface implemented by an object that wants to listen to menu events.
 */

public interface MenuListener {

	/**
	 * Called after a specified menu has been made current.
	 *
	 * @param source specifies the menu that was shown.
	 */

	void onShown(Menu source);

	/**
	 * Called upon the user's selection of a specified item.
	 *
	 * @param source specifies the menu that selected the item.
	 * @param index is the index of the selected item.
	 */

	void onItemSelected(Menu source, int index);

	/**
	 * Called upon a focus change in a specified menu.
	 *
	 * @param source specifies the menu whose focus changed.
	 * @param oldIndex is the index of the item that lost focus.
	 * @param newIndex is the index of the item that gained focus.
	 * @param isExternal is true if the change is due to a call to
	 *        {@link Menu#setFocusIndex} or {@link Menu#show} or otherwise
	 *        independent of events that would apply to a displayed menu.
	 */

	void onFocusChanged(Menu source, int oldIndex, int newIndex, boolean isExternal);
}
