/*
 * Receives the IconList item whose image and selection flag were just rewritten.
 */
package unnamed;

public abstract interface SelectionCallback
{
  public abstract void onItemChanged(IconList iconList, int index);
}
