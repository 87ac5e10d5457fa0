/*
 * Handles menu events for one IconList. Choosing an item toggles its selection and redisplays the
 * list. Returning from a child menu moves focus back to the selected item when auto-scroll is on.
 */
package unnamed;

import com.belravan.display.Transition;

final class IconListListener implements MenuListener
{
  private final IconList list;

  IconListListener(IconList list)
  {
    this.list = list;
  }

  public void onShown(Menu menu)
  {
  }

  public void onFocusChanged(Menu menu, int oldIndex, int index, boolean childPopped)
  {
    int selected = list.findSelected();
    if ((childPopped) && (IconList.autoScrollOf(list)) && (0 <= selected) && (selected < list.size()) && (menu.getFocusIndex() != selected))
    {
      menu.setFocusIndex(selected);
    }
  }

  public void onItemSelected(Menu menu, int index)
  {
    // With transitions disabled, choosing an item changes nothing.
    if (IconList.transitionEnabledOf(list)) {
      list.toggle(index);

      IconList.displayOf(list).setTransition(Transition.DEFAULT);

      IconList.displayOf(list).setCurrent(list.getList());
    }
  }
}
