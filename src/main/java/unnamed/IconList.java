/*
 * Extends a menu so each item also carries a state image and a selected flag, held in two parallel
 * Vectors indexed like the menu items. Setting or toggling a flag swaps the item's image between
 * two cached images, one per state, and notifies an optional SelectionCallback. IconListListener
 * drives toggling and focus. IconListRenderer draws the state image beside each item through the
 * static package helpers at the end.
 */
package unnamed;

import com.belravan.display.BrowseList;
import com.belravan.display.Display;
import com.belravan.display.Image;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class IconList extends Menu
{
  /**
   * Class-wide fallback that getEffectiveStyle uses when this list has no focus style of its own.
   */
  private static Alignment defaultStyle;

  private Vector images;
  private Vector selected;
  private Display display;
  private Alignment style;
  private Image image;
  private Image focusedImage;
  private String focusedIconPath;
  private String iconPath;
  private SelectionCallback selectionCallback;

  private boolean autoScroll = true;
  private boolean transitionEnabled = true;

  private static String defaultFocusedIconPath;
  private static String defaultIconPath;

  public IconList(Object[] items, Display display)
  {
    this.display = display;
    setListener(new IconListListener(this));
    // Both vectors are pre-sized with null slots so setItem can write index i directly;
    // setElementAt fails on a shorter vector.
    images = new Vector(items.length);
    images.setSize(items.length);
    selected = new Vector(items.length);
    selected.setSize(items.length);
    for (int i = 0, length = items.length; i < length; i++) {
      addItem(items[i]);
      // Each initial item starts unselected, and setItem fires notifyListener once per item.
      setItem(i, loadImage(false), false);
    }
  }

  protected void notifyListener(int index)
  {
    if (selectionCallback != null)
      selectionCallback.onItemChanged(this, index);
  }

  private void setItem(int index, Image image, boolean selected)
  {
    images.setElementAt(image, index);
    this.selected.setElementAt(selected ? Boolean.TRUE : Boolean.FALSE, index);

    notifyListener(index);
  }

  private void addItem(Image image, boolean selected)
  {
    // Appends to both vectors together so images and flags stay aligned with items added through
    // the five-argument addItem.
    images.addElement(image);
    this.selected.addElement(selected ? Boolean.TRUE : Boolean.FALSE);
  }

  public void addItem(Object item, Image icon, String infoText, MenuAction action, Menu subMenu)
  {
    // The menu entry is added first; its image slot starts as the unselected image with a false
    // flag.
    super.addItem(item, icon, infoText, action, subMenu);
    addItem(loadImage(false), false);
  }

  protected MenuList createList(Vector v, BrowseList.Title title)
  {
    return new IconListRenderer(this, v, title);
  }

  protected void checkIndex(int index)
  {
    // Bounds come from the menu's size(), not from the vectors.
    if ((index < 0) || (size() <= index))
      throw new IndexOutOfBoundsException("Index out of range: " + index);
  }

  private Image getImageAt(int index)
  {
    // An out-of-range index gives null instead of throwing. A null slot is filled from the cache
    // matching the stored flag, but the result is not written back.
    Image image = null;
    if ((0 <= index) && (index < images.size())) {
      image = (Image)images.elementAt(index);
      if (image == null) {
        image = loadImage(((Boolean)selected.elementAt(index)).booleanValue());
      }
    }

    return image;
  }

  public int findSelected()
  {
    // Boolean.TRUE.equals matches the stored flags, so this gives the first selected index, or -1
    // when nothing is selected.
    return selected.indexOf(Boolean.TRUE);
  }

  protected void toggle(int index)
  {
    setSelected(index, !((Boolean)selected.elementAt(index)).booleanValue());
  }

  public void setSelected(int index, boolean value)
  {
    checkIndex(index);
    setItem(index, loadImage(value), value);
  }

  public boolean isSelected(int index)
  {
    checkIndex(index);
    return ((Boolean)selected.elementAt(index)).booleanValue();
  }

  protected Alignment getFocusStyle()
  {
    return style;
  }

  protected Alignment getEffectiveStyle()
  {
    Alignment style = getFocusStyle();

    // Falls back first to this class's default and then to Menu's; the result is null only if all
    // three are unset.
    if (null == style)
      style = defaultStyle;

    if (null == style) {
      style = Menu.defaultStyle;
    }

    return style;
  }

  protected String getFocusedIconPath()
  {
    return focusedIconPath;
  }

  protected String getIconPath()
  {
    return iconPath;
  }

  protected String getFocusedIconResource()
  {
    String path = getFocusedIconPath();
    if (path == null) {
      path = defaultFocusedIconPath;
    }

    return path;
  }

  protected String getIconResource()
  {
    String path = getIconPath();
    if (path == null) {
      path = defaultIconPath;
    }

    return path;
  }

  /**
   * Only two images exist per list, one per state, so every item in the same state shares one
   * Image instance. A null result is not cached, so a later call tries again; this covers no
   * resource path, a missing resource and a decode failure.
   */
  private synchronized Image loadImage(boolean selected)
  {
    Image image = selected ? focusedImage : this.image;
    if (image != null) {
      return image;
    }

    String path = selected ? getFocusedIconResource() : getIconResource();
    if (path == null) {
      return null;
    }

    InputStream inputStream = getClass().getResourceAsStream(path);
    if (inputStream != null) {
      try {
        image = Image.createImage(inputStream);
        if (selected)
          focusedImage = image;
        else
          this.image = image;
      }
      catch (IOException e)
      {
        image = null;
        e.printStackTrace();
      }
      catch (IllegalArgumentException e) {
        image = null;
        e.printStackTrace();
      } finally {
        // The stream is closed whether or not decoding succeeded.
        try {
          inputStream.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }

    return image;
  }

  /**
   * These static accessors give IconListListener and IconListRenderer access to private state
   * within the package.
   */
  static boolean autoScrollOf(IconList iconList) {
    return iconList.autoScroll;
  }

  static boolean transitionEnabledOf(IconList iconList) {
    return iconList.transitionEnabled;
  }


  static Display displayOf(IconList iconList) {
    return iconList.display;
  }


  static Image imageOf(IconList iconList, int index) {
    return iconList.getImageAt(index);
  }

}
