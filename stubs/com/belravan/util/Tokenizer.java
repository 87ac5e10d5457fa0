// Stand-in for the pen's SDK (no pen here): splits a string at one delimiter.
package com.belravan.util;

public class Tokenizer {
  private final String text;
  private final char delimiter;
  private int position;

  public Tokenizer(String text, char delimiter) {
    this.text = text;
    this.delimiter = delimiter;
  }

  public boolean hasMoreTokens() {
    return position <= text.length();
  }

  public String nextToken() {
    int end = text.indexOf(delimiter, position);
    if (end < 0) {
      end = text.length();
    }
    String token = text.substring(position, end).trim();
    position = end + 1;
    return token;
  }
}
