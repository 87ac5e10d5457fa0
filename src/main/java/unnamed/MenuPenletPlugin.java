package unnamed;

import com.belravan.buttons.Bookmarkable;
import com.belravan.display.Transition;
import com.belravan.event.PenTipEvent;
import com.belravan.penlet.AbstractPenletPlugin;
import com.belravan.ui.MediaPlayer;

import java.util.Enumeration;
import java.util.Hashtable;

/** A custom penlet plugin for handling tap events on a menu. */

public class MenuPenletPlugin extends AbstractPenletPlugin {

	/** Relates bookmark area id to a menu plus the index of the target item. */
	private Hashtable bookmarks = new Hashtable();

	/** A pause between preSound and postSound. */
	private long delayMillis;

	/** The sound to play when a bookmarked item is tapped. */
	private String preSound;

	/** The sound to play before the submenu of an activated item appears. */
	private String postSound;

	/** The current player or null. */

	private MediaPlayer player;

	/**
	 * Binds a selected item of a menu to a bookmarkable feature, creating a portal
	 * to further navigation.
	 *
	 * @param menu the host menu.
	 * @param index is the index of the selected item in its menu.
	 * @param bk a bookmarkable feature that the item links to or null.
	 * @param activate is true to activate the item on being tapped.
	 */

	public void addBookmark(final Menu menu, final int index, final Bookmarkable bk, final boolean activate) {
		// The item is linked first; a null bk unlinks it.
		menu.setBookmarkable(index, bk);

		// Any earlier entry for this menu and index is dropped, so an item is bound to at most one
		// area.
		for (Enumeration keys = bookmarks.keys(); keys.hasMoreElements();) {
			Object key = keys.nextElement();
			BookmarkTarget old = (BookmarkTarget) bookmarks.get(key);
			if (old.menu == menu && old.index == index) {
				bookmarks.remove(key);
			}
		}

		if (bk != null) {
			// Entries are keyed by area id, so binding another item to the same area replaces the
			// earlier target.
			bookmarks.put(new Integer(bk.getBookmarkAreaId()), new BookmarkTarget(menu, index, activate));
		}
	}

	/**
	 * Binds the last item in a specified menu. To "unbind" the last item, specify
	 * bk as null.
	 */

	public void addBookmark(final Menu menu, final Bookmarkable bk, final boolean activate) {
		// On an empty menu the index is -1, and setBookmarkable throws.
		addBookmark(menu, menu.size() - 1, bk, activate);
	}

	public void setPreSound(final String sound) {
		preSound = sound;

		// A player is created only once a sound is set; until then pre and post sounds stay
		// silent.
		if (sound != null && player == null) {
			player = MediaPlayer.newInstance(getPenlet());
		}
	}

	public void setPostSound(final String sound) {
		postSound = sound;

		if (sound != null && player == null) {
			player = MediaPlayer.newInstance(getPenlet());
		}
	}

	/* Handles specified pen tip events. */

	public boolean onPenTipEvent(final PenTipEvent e) {
		switch (e.getId()) {
			case 100: // tap
				BookmarkTarget target = (BookmarkTarget) bookmarks.get(new Integer(
						e.getRegion().getAreaId()));

				if (target != null) {
					if (preSound != null && player != null) {
						player.play(preSound);
					}

					// Focus is set before show, so the list opens on the bookmarked item.
					target.menu.setFocusIndex(target.index);
					target.menu.show(getDisplay(), Transition.DEFAULT);

					if (target.activate) {
						if (target.menu.getSubmenu(target.index) != null) {
							// The pause and the post sound happen only when activating an item
							// that has a submenu.
							if (delayMillis > 0) {
								try {
									Thread.sleep(delayMillis);
								} catch (InterruptedException x) {
									// If interrupted, the item is left focused but not selected.
									return false;
								}
							}

							if (postSound != null && player != null) {
								player.play(postSound);
							}
						}

						// The null player silences select's own sounds, so postSound stands in for
						// the forward sound.
						target.menu.select(target.index, getDisplay(), null);
					}
				}
				break;
		}

		// Every event, tapped or not, returns false.
		return false;
	}
}
