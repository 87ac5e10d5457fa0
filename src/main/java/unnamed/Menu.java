package unnamed;

import com.belravan.buttons.Bookmarkable;
import com.belravan.display.AttributedText;
import com.belravan.display.BrowseList;
import com.belravan.display.Display;
import com.belravan.display.Image;
import com.belravan.display.Transition;
import com.belravan.event.MenuEvent;
import com.belravan.ui.MediaPlayer;

import java.util.Vector;

/** A hierarchical menu.

	<p>A Menu is a collection of <I>items</I> that must be one of three types:
	<OL>
	<LI>A text-only item.
	<LI>An item to which an action is attached, which when chosen calls that
		action's {@link MenuAction#onItemAction onItemAction} method.
	<LI>An item that links to a submenu.
	</OL></p>

	<p>An item's text is a String or AttributedText.</p>

	<p>You can link an item to a bookmarkable feature with a call to
	{@link #setBookmarkable}.</p>

	<p>Every menu can carry user data ({@link #getUserData}), and every item
	a user object ({@link #getUserObject(int)}).</p>
 */

public class Menu {

	/** The style applied to an item with no defined style. */
	static final Alignment defaultStyle = Alignment.leading;

	/*
	 * Note that focusIndex is the master record of the item with focus. When a
	 * call to show() occurs, focusIndex is used to set the focus of the list
	 * whose displayable is shown.
	 */

	private BrowseList browseList;

	/** The index of the currently highlighted item. */
	private int focusIndex;

	/* The following flags support the implementation of onFocusChanged. */
	private boolean focusChanged, settingFocus;

	/** The menu items.	 */

	private Vector items;

	/** The list title or null. */
	private Object title;

	/** The event handler or null. */
	private MenuListener listener;

	/** The menu's parent or null. */
	private Menu parent;

	/** Menu-specific information. */
	private Object userData;

	/** An optional name for this menu. */
	private String name;

	/** Default back-navigation audio resource. */
	private static String backSound;

	/** Default forward-navigation audio resource. */
	private static String forwardSound;

	/** Default select audio resource. */
	private static String defaultSound;

	/** The back-navigation audio resource, or null. */
	private String backSoundOverride;

	/** The forward-navigation audio resource, or null. */
	private String forwardSoundOverride;

	/** The selectable audio resource, or null. */
	private String selectSoundOverride;

	/** Specifies whether the back-navigation sound plays when the parent is shown. */
	private boolean playsBack = true;

	/** Specifies whether the forward-navigation sound plays when a submenu is shown. */
	private boolean playsForward = true;

	/** Specifies whether select plays a sound when an item is chosen. */
	private boolean playsSelect = true;

	/** The current global style. */
	private static Alignment globalStyle;

	/** The current menu-wide style. */
	private Alignment menuStyle;

	/**
	 * The default spacing between an item's text and its icon, if both exist.
	 */
	private static int defaultSpacing = 1;

	/**
	 * The menu-wide spacing between an item's text and its icon, if both exist.
	 */
	private Integer spacing;

	/** Constructs a menu with no title. */

	public Menu() {
		this(null);
	}

	/**
	 * Constructs a menu with a specified text title.
	 * 
	 * @param title the title to display or null for no title.
	 */

	public Menu(Object title) {
		checkText(title);
		items = new Vector();
		this.title = title;
		// A titled menu starts with focus -1, an untitled one with item 0; show later applies this
		// value to the list.
		focusIndex = title != null ? -1 : 0;
	}

	/**
	 * Null passes this check, so callers that require text must reject null first.
	 */
	private static void checkText(Object text) {
		if (text == null || text instanceof AttributedText
				|| text instanceof String) {
			return;
		}
		throw new IllegalArgumentException("Bad text type: "
				+ text.getClass().getName());
	}

	/**
	 * Sets this menu's event handler to a specified listener. If a listener is
	 * already set, both are chained.
	 */

	public void setListener(MenuListener ml) {
		// A null listener is ignored, and a set listener is never removed, only chained.
		if (listener == null) {
			listener = ml;
		} else if (ml != null) {
			// The existing listener stays first, so it is notified before the new one.
			listener = new CompositeListener(listener, ml); // create chain
		}
	}

	/** Adds a text-only item with the specified text. */

	public void addItem(Object text) {
		addItem(text, null, null, null, null);
	}

	/**
	 * Adds an item with the specified text, icon, audio, action, and submenu.
	 * The icon may be null. The action may be null. If submenu is null, it is a
	 * text-only item; otherwise, it is a navigation item. The new item becomes
	 * last in the list.
	 * 
	 * @param text the item's text.
	 * @param icon the item's icon or null for no icon.
	 * @param audioPath is the path to the audio resource.
	 * @param action the action or null.
	 * @param submenu a menu to activate when the item is selected or null.
	 */

	public void addItem(Object text, Image icon, String audioPath,
			MenuAction action, Menu submenu) {

		if (text == null) // the text cannot be null
		{
			throw new NullPointerException();
		}

		checkText(text);

		int index = items.size();

		// Only items with a submenu start selectable; text-only and action items stay unselectable
		// until setSelectable is called.
		items.addElement(new MenuItem(index, text, icon, null, null, audioPath,
				submenu != null, action, submenu, null, null));

		// The next getList call rebuilds the list so it includes the new item.
		browseList = null; // invalidate to force rebuild of list

		if (submenu != null) {
			// Adding a submenu makes this menu its parent, replacing any earlier parent, so a back
			// command returns here.
			submenu.parent = this;
		}
	}

	/** Returns the number of items in the list. */

	public int size() {
		return items.size();
	}

	/**
	 * Creates a link with a specified bookmarkable feature or, if bookmarkable
	 * is null, removes the link that might exist.
	 */

	public void setBookmarkable(int index, Bookmarkable bk) {
		// An index outside 0..size()-1 throws ArrayIndexOutOfBoundsException from
		// Vector.elementAt.
		BrowseList.Item item = (BrowseList.Item) items.elementAt(index);
		boolean modified = false;

		if (bk == null) {
			if (item instanceof BookmarkableItem) {
				// Unlinking swaps in a plain copy at the same index, so the item stops being
				// Bookmarkable.
				MenuItem plain = new MenuItem(index, (BookmarkableItem) item);
				items.setElementAt(plain, index);
				modified = true;
			}
		} else if (item instanceof BookmarkableItem) {
			// Relinking changes the existing item in place, but the list is still rebuilt.
			BookmarkableItem.setBookmarkable((BookmarkableItem) item, bk);
			modified = true;
		} else {
			BookmarkableItem smart = new BookmarkableItem((MenuItem) item, bk);
			items.setElementAt(smart, index);
			modified = true;
		}

		if (modified) {
			browseList = null; // invalidate to force rebuild of list
		}
	}

	/** Sets an item's text to a specified String or AttributedText. */

	public void setText(int index, Object text) {
		if (text == null) // the text cannot be null
		{
			throw new NullPointerException();
		}

		checkText(text);
		((MenuItem) items.elementAt(index)).text = text;
	}

	/** Gets an item's text. */

	public Object getText(int index) {
		return ((MenuItem) items.elementAt(index)).text;
	}

	/** Sets an item's selectable property. */

	public void setSelectable(int index, boolean flag) {
		((MenuItem) items.elementAt(index)).selectable = flag;
	}

	/** Sets the specified item's icon. */

	public void setIcon(int index, Image icon) {
		((MenuItem) items.elementAt(index)).icon = icon;
	}

	/**
	 * Resolves the style currently associated with a specified item.
	 */

	Alignment styleOf(int index) {
		// Style resolves in this order: the item's own style, then the menu style, then the global
		// style, then leading.
		Alignment style = ((MenuItem) items.elementAt(index)).style;
		if (style != null) {
			return style;
		}
		if (menuStyle != null) {
			return menuStyle;
		}
		if (globalStyle != null) {
			return globalStyle;
		}
		return defaultStyle;
	}

	/** Returns the spacing of an item. */

	int spacingOf(int index) {
		// Spacing resolves in this order: the item's own spacing, then the menu spacing, then the
		// default, which starts at 1.
		Integer nSpacing = ((MenuItem) items.elementAt(index)).spacing;
		if (nSpacing != null) {
			return nSpacing.intValue();
		}
		if (spacing != null) {
			return spacing.intValue();
		}
		return defaultSpacing;
	}

	/** Sets the default spacing. */

	public static void setDefaultSpacing(int spacing) {
		defaultSpacing = spacing;
	}

	/** Sets the default back-navigation audio resource. */

	public static void setBackSound(String back) {
		backSound = back;
	}

	/** Sets the default forward-navigation audio resource. */

	public static void setForwardSound(String forward) {
		forwardSound = forward;
	}

	/** Sets the default select audio resource. */

	public static void setDefaultSound(String select) {
		defaultSound = select;
	}

	/**
	 * Specifies whether a forward-navigation sound plays when the submenu of a
	 * chosen item is shown.
	 */

	public void setPlaysForward(boolean play) {
		playsForward = play;
	}

	/**
	 * Specifies whether a select sound plays when an item without a submenu is
	 * chosen. An item with its own sound plays it regardless.
	 */

	public void setPlaysSelect(boolean play) {
		playsSelect = play;
	}

	/**
	 * Sets this menu's parent or null. When set, the parent becomes the current
	 * displayable that is shown when this menu goes away in response to a back
	 * navigation command.
	 */

	public void setParent(Menu menu) {
		parent = menu;
	}

	/** Associates arbitrary info with the menu. */

	public void setUserData(Object obj) {
		userData = obj;
	}

	/** Returns the object associated with this menu. */

	public Object getUserData() {
		return userData;
	}

	/** Associates arbitrary info with the menu item. */

	public void setUserObject(int index, Object obj) {
		((MenuItem) items.elementAt(index)).userObject = obj;
	}

	/** Returns the object associated with this menu item. */

	public Object getUserObject(int index) {
		return ((MenuItem) items.elementAt(index)).userObject;
	}

	/** Returns the menu's parent or null. */

	public Menu getParent() {
		return parent;
	}

	/**
	 * Returns the submenu associated with the specified item. The return is null
	 * if this is a non-navigational item.
	 */

	public Menu getSubmenu(int index) {
		return ((MenuItem) items.elementAt(index)).submenu;
	}

	/**
	 * Returns the string that corresponds to an object of type String or
	 * AttributedText.
	 */

	private static String textOf(Object obj) {
		if (obj instanceof String) {
			return (String) obj;
		}
		// Any text that is neither a String nor AttributedText throws ClassCastException here;
		// checkText keeps such titles out.
		AttributedText at = (AttributedText) obj;
		StringBuffer sb = new StringBuffer();
		int count = at.getCount();
		// All runs are joined with no separator, so the title loses its attributes.
		for (int i = 0; i < count; ++i) {
			sb.append(at.getText(i));
		}
		return sb.toString();
	}

	/**
	 * Creates the list that implements this menu.
	 * 
	 * @param items contains items for the list.
	 * @param title is the list's title.
	 * @return a new MenuList.
	 */

	protected MenuList createList(Vector items, BrowseList.Title title) {
		return new MenuList(this, items, title);
	}

	/**
	 * Returns the list that represents this menu, creating it if necessary.
	 */

	protected BrowseList getList() {
		// The list is built lazily and rebuilt only after something sets browseList to null.
		if (browseList == null) {
			BrowseList.Title bt = title == null ? null
					: new BrowseList.Title(textOf(title), null);
			browseList = createList(items, bt);
		}
		return browseList;
	}

	/**
	 * Invoked when the displayed item changes focus.
	 * 
	 * @param oldIndex is the index of the item that lost focus.
	 * @param newIndex is the index of the item that gained focus.
	 * @param externCall is true if the change is due to a call to
	 *            {@link #setFocusIndex} or {@link #show} or otherwise independent
	 *            of an event that would apply to a displayed menu.
	 */

	protected void onFocusChanged(int oldIndex, int newIndex, boolean externCall) {
		if (listener != null) {
			listener.onFocusChanged(this, oldIndex, newIndex, externCall);
		}
	}

	/**
	 * Invoked when the user chooses an item.
	 * 
	 * @param index is the index of the chosen item.
	 */

	protected void onItemSelected(int index) {
		if (listener != null) {
			listener.onItemSelected(this, index);
		}
	}

	/**
	 * Invoked after the menu is made current.
	 */

	protected void onShown() {
		if (listener != null) {
			listener.onShown(this);
		}
	}

	/** Sets the item that has focus. */

	public void setFocusIndex(int index) {
		// On an empty menu every index throws.
		if (index < 0 || size() <= index) {
			throw new IndexOutOfBoundsException("Index out of range: " + index);
		}

		int oldIndex = focusIndex;
		// Only the stored index changes here; the list picks it up on the next show.
		focusIndex = index;
		focusChanged = true;
		onFocusChanged(oldIndex, index, true);
	}

	/** Returns the index of the currently focused item. */

	public int getFocusIndex() {
		return focusIndex;
	}

	/**
	 * Sets the menu as current. Places focus on the item identified by
	 * {@link #getFocusIndex}.
	 */

	public void show(Display display, Transition transition) {
		Transition oldTransition = display.getTransition();

		// The list is fetched before the listener runs, so oldIndex is the list's focus even if
		// the list was just rebuilt.
		int oldIndex = getList().getFocusIndex();
		// Listeners hear an external focus change on every show, even when the index is unchanged.
		onFocusChanged(oldIndex, focusIndex, true);

		BrowseList list = getList();
		if (oldIndex != focusIndex) {
			// This flag stops MenuList.setFocusItem from reporting the change a second time.
			settingFocus = true;
			list.setFocusItem(focusIndex);
			settingFocus = false;
		}

		display.setTransition(transition);
		display.setCurrent(list);
		// The caller's transition is restored, so the given transition applies only to this
		// switch.
		display.setTransition(oldTransition);

		onShown();
	}

	/**
	 * Selects the item that has a specified index. If the item has no submenu,
	 * a select sound may play. If it has an action, that action occurs. The
	 * onItemSelected method is called before examining submenu, if any, which
	 * may lead to a menu switch. The return is the menu that is current or will
	 * be current when this method returns.
	 * 
	 * @param index is the index of the item to be selected.
	 * @param d is the display on which navigation occurs.
	 */

	public Menu select(int index, Display d, MediaPlayer player) {
		MenuItem item = (MenuItem) items.elementAt(index);

		// play select sound if not a menu
		if (item.submenu == null
				&& (playsSelect || (item.sound != null))) {
			// The sound is chosen in this order: the item's sound, then the menu override, then
			// the class-wide default.
			String sound = item.sound != null ? item.sound
					: (selectSoundOverride != null ? selectSoundOverride
							: defaultSound);
			playSound(player, sound);
		}

		MenuAction action = item.action;
		if (action != null) {
			// The action runs before the listeners are told, and both happen before any submenu is
			// shown.
			action.onItemAction(this, index);
		}

		onItemSelected(index);

		Menu submenu = item.submenu;
		if (submenu != null) {
			if (playsForward) {
				String sound = (forwardSoundOverride != null ? forwardSoundOverride
						: forwardSound);
				// The forward sound plays before the submenu is shown.
				playSound(player, sound);
			}
			submenu.show(d, Transition.RIGHT_TO_LEFT);
			return submenu;
		}

		return this;
	}

	/**
	 * Tries to handle a specified event.
	 * 
	 * @param e is the menu event to be handled.
	 * @param d is the display on which navigation occurs.
	 * @return the menu that is current or will be current when this method
	 *         returns.
	 */

	public Menu handleEvent(final MenuEvent e, Display d, MediaPlayer player) {
		final BrowseList list = getList();

		int oldIndex;
		int newIndex;
		Menu result = this;

		switch (e.getId()) {
		case 85: // up
			// The list's focus, not focusIndex, is the starting point; the list's new focus is
			// then written back.
			oldIndex = list.getFocusIndex();
			newIndex = list.focusToPrevious();
			focusIndex = newIndex;
			focusChanged = true;
			onFocusChanged(oldIndex, newIndex, false);
			break;

		case 68: // down
			oldIndex = list.getFocusIndex();
			newIndex = list.focusToNext();
			focusIndex = newIndex;
			focusChanged = true;
			onFocusChanged(oldIndex, newIndex, false);
			break;

		case 76: // left: back to the parent
			// A menu with no parent ignores the back command and remains the result.
			Menu parent = getParent();
			if (parent != null) {
				if (playsBack) {
					String sound = backSoundOverride != null ? backSoundOverride
							: backSound;
					playSound(player, sound);
				}
				result = parent;
				parent.show(d, Transition.LEFT_TO_RIGHT);
			}
			break;

		case 82: // right: select the focused item
			// The stored focusIndex decides which item is selected.
			result = select(focusIndex, d, player);
			break;
		}
		// Unrecognised event ids leave everything unchanged and return this menu.
		return result;
	}

	/** Plays a specified sound resource on a specified player. */

	private static void playSound(MediaPlayer player, String sound) {
		// A null player or sound silently plays nothing; MenuPenletPlugin relies on this by
		// passing a null player to select.
		if (player != null && sound != null) {
			player.play(sound);
		}
	}

	/** Returns a recursive description of the menu, including submenus. */

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("Menu[");

		if (name != null) {
			sb.append("name=").append(name);
		}
		if (title != null) {
			sb.append(", title=").append(title);
		}
		sb.append(", children=[");

		int count = items.size();
		for (int i = 0; i < count; i++) {
			if (i > 0) {
				sb.append(", ");
			}

			MenuItem item = (MenuItem) items.elementAt(i);
			sb.append(item.text);

			Menu submenu = item.submenu;
			if (submenu != null) {
				// Submenus are described recursively, nested inside their item's entry.
				sb.append('=').append(submenu);
			}
		}
		sb.append("]]");
		return sb.toString();
	}

	/** Accessors used by MenuList. */

	static int focusOf(Menu menu) {
		return menu.focusIndex;
	}

	/**
	 * These setters return the stored value so they can be used inside expressions.
	 */
	static int setFocusOf(Menu menu, int value) {
		menu.focusIndex = value;
		return value;
	}

	static boolean setFocusChangedOf(Menu menu, boolean value) {
		menu.focusChanged = value;
		return value;
	}

	static boolean isSettingFocusOf(Menu menu) {
		return menu.settingFocus;
	}
}
