// Stand-in for the pen's SDK (no pen here): an image read from a resource; shown as [image].
package com.belravan.display;

import java.io.IOException;
import java.io.InputStream;

public class Image {
  public static Image createImage(InputStream in) throws IOException {
    in.readAllBytes();
    return new Image();
  }

  public int getWidth() {
    return 8;
  }
}
