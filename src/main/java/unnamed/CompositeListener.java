package unnamed;

/**
 * Chains two MenuListeners and dispatch all events to both, in the order they
 * were added.
 */

final class CompositeListener implements MenuListener {

	/** One listener or the chain. */
	MenuListener first;

	/** Another listener or the chain. */
	MenuListener second;

	/** Creates a chain from two specified listeners. */

	CompositeListener(final MenuListener first, final MenuListener second) {
		// Adding a third listener wraps an existing chain as first, so events still reach
		// listeners in the order they were added.
		this.first = first;
		this.second = second;
	}

	/** Forwards a specified event to every chained listener. */

	public void onFocusChanged(final Menu source, final int oldIndex,
			final int newIndex, final boolean isExternal) {
		// First always runs before second; an exception thrown by first keeps second from seeing
		// the event.
		first.onFocusChanged(source, oldIndex, newIndex, isExternal);
		second.onFocusChanged(source, oldIndex, newIndex, isExternal);
	}

	/** Forwards a specified event to every chained listener. */

	public void onItemSelected(final Menu source, final int index) {
		first.onItemSelected(source, index);
		second.onItemSelected(source, index);
	}

	/** Forwards a specified event to every chained listener. */

	public void onShown(final Menu source) {
		first.onShown(source);
		second.onShown(source);
	}
}
