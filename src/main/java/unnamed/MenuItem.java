package unnamed;

import com.belravan.display.BrowseList;
import com.belravan.display.Image;
import com.belravan.ui.MediaPlayer;

import java.io.InputStream;

/**
 * An item in a Menu. This item stores its text, an optional icon, an optional
 * style that dictates the icon's position with respect to the text, an
 * optional audio resource, an optional action and an optional submenu. You can
 * also establish a link with a bookmarkable feature by calling
 * {@link Menu#setBookmarkable setBookmarkable}.
 * */

public class MenuItem implements BrowseList.Item {

	/** The index of this item in its menu. */

	int index;

	/** The item's text, which is a String or AttributedText. */

	Object text;

	/** The item's icon or null for no icon. */

	Image icon;

	/** A style to apply, overriding the menu's current style or null. */

	Alignment style;

	/** The spacing between the item's title and icon or null. */

	Integer spacing;

	/** The path of the item's audio resource or null. */

	String audioPath;
	
	/** Specifies whether the item is selectable. */
	boolean selectable;
	
	/** The action associated with the item or null. */

	MenuAction action;

	/** A menu associated with the item or null. */

	Menu submenu;

	/** An audio resource to play when the item is selected. */

	String sound;

	/** User-provided object used in resolving bookmarks to penlets. */

	Object userObject;

	/**
	 * Constructs an item with a specified index, text, icon, and action.
	 * 
	 * @param index is the index of the item in its container.
	 * @param text the item text in String or AttributedText form.
	 * @param icon the item's icon or null for no icon.
	 * @param style a local style or null.
	 * @param spacing the spacing between text and icon or null.
	 * @param audioPath is the audio path of the item's text.
	 * @param selectable specifies whether the item is selectable.
	 * @param action the optional action or null.
	 * @param submenu the optional submenu or null.
	 * @param userObject a user object associated with the item.
	 * @param sound an optional sound to play when the item is selected or null.
	 */

	MenuItem(final int index, final Object text, final Image icon, final Alignment style,
			final Integer spacing, final String audioPath, final boolean selectable,
			final MenuAction action, final Menu submenu, final String sound, final Object userObject) {

		// Values are stored as given, with no checks; Menu.addItem and setText reject bad text
		// before it gets here.
		this.index = index;
		this.text = text;
		this.icon = icon;
		this.style = style;
		this.spacing = spacing;
		this.audioPath = audioPath;
		this.selectable = selectable;
		this.action = action;
		this.submenu = submenu;
		this.sound = sound;
		this.userObject = userObject;
	}

	/**
	 * Constructs an item with the same properties as a specified bookmarkable item,
	 * except for the new index.
	 */

	MenuItem(final int index, final BookmarkableItem other) {

		// Used to turn a linked item back into a plain one; every property but the index is
		// carried over.
		this(
			index, 
			other.text, 
			other.icon, 
			other.style, 
			other.spacing, 
			other.audioPath, 
			other.selectable, 
			other.action, 
			other.submenu, 
			other.sound, 
			other.userObject);
	}

	/** Returns whether the item is selectable. */
	public boolean isSelectable() {
		return selectable;
	}

	/** Returns the text of this item. */

	public Object getText() {
		return text;
	}

	/** Returns the icon of this item or null if none. */

	public Image getIcon() {
		return icon;
	}

	/** Returns a stream on the item's audio resource or null if there is none. */
	public InputStream getAudioStream() {
		// Class.getResourceAsStream resolves a path without a leading slash against this class's
		// package, and returns null if nothing is found.
		if (audioPath == null)
			return null;
		else
			return getClass().getResourceAsStream(audioPath);
	}
	
	public String getAudioMimeType() {
		
		return MediaPlayer.getMimeType(audioPath);
	}



	/** Returns this item's index in its container. */

	protected int getIndex() {
		// This must equal the item's position in its menu; MenuList uses it to look up style and
		// spacing.
		return index;
	}

}
