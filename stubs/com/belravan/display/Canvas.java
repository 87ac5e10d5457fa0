// Stand-in for the pen's SDK (no pen here): a displayable that paints itself.
package com.belravan.display;

public abstract class Canvas extends Displayable {
}
