// Stand-in for the pen's SDK (no pen here): styled text, kept here as one plain run.
package com.belravan.display;

public class AttributedText {
  private final String text;

  private AttributedText(String text) {
    this.text = text;
  }

  public static AttributedText parseEnriched(String text, Font font) {
    return new AttributedText(text);
  }

  public int getCount() {
    return 1;
  }

  public String getText(int index) {
    return text;
  }

  public int stringWidth() {
    return new Font().stringWidth(text);
  }
}
