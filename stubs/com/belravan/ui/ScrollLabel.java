// Stand-in for the pen's SDK (no pen here): a label whose text would scroll on the pen;
// here the whole text is drawn.
package com.belravan.ui;

import com.belravan.display.AttributedText;
import com.belravan.display.Displayable;
import com.belravan.display.Font;
import com.belravan.display.Graphics;
import com.belravan.display.Image;

public class ScrollLabel extends Displayable {
  protected Font font = new Font();
  private String text = "";
  private Image image;
  private int x;

  private void show(String text, Image image, int x) {
    this.text = text == null ? "" : text;
    this.image = image;
    this.x = x;
    repaint();
  }

  public void draw(String text, boolean scroll) {
    show(text, null, 0);
  }

  public void draw(String text, int x, int y, boolean scroll) {
    show(text, null, x);
  }

  public void draw(AttributedText text, boolean scroll) {
    show(text.getText(0), null, 0);
  }

  public void draw(Image image, String text, boolean scroll) {
    show(text, image, 0);
  }

  public void draw(AttributedText text, String plain, int x, int y, int width, int height, boolean scroll) {
    show(text != null ? text.getText(0) : plain, null, x);
  }

  public void paint(Graphics g) {
    if (image != null) {
      g.drawImage(image, x, 0);
    }
    g.drawString(text, x, 0, 0);
  }

  protected boolean onResize(int maxWidth) {
    return font.stringWidth(text) > maxWidth;
  }
}
