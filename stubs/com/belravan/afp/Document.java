// Stand-in for the pen's SDK (no pen here): a notebook, by GUID and title.
package com.belravan.afp;

public class Document {
  private final String guid;
  private final String title;

  public Document(String guid, String title) {
    this.guid = guid;
    this.title = title;
  }

  public String getGUID() {
    return guid;
  }

  public String getTitle() {
    return title;
  }
}
