// Stand-in for the pen's SDK (no pen here): a sound file of the penlet's resources.
package com.belravan.i18n;

import java.io.BufferedInputStream;
import java.io.InputStream;

public class SoundResource extends AudibleResource {
  private final String path;

  SoundResource(String path) {
    this.path = path;
  }

  public InputStream getInputStream() {
    return new BufferedInputStream(SoundResource.class.getResourceAsStream(path)) {
      public String toString() {
        return path;
      }
    };
  }

  public String getMimeType() {
    return "audio/x-wav";
  }
}
