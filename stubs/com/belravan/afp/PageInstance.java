// Stand-in for the pen's SDK (no pen here): one copy of a notebook's page.
package com.belravan.afp;

public class PageInstance {
  private final Document document;
  private final int copy;

  public PageInstance(Document document, int copy) {
    this.document = document;
    this.copy = copy;
  }

  public Document getDocument() {
    return document;
  }

  public int getCopy() {
    return copy;
  }
}
