// Stand-in for the pen's SDK (no pen here): the penlet's text resources from /text.properties,
// its sounds from /audio/KEY.wav when one ships.
package com.belravan.i18n;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ResourceBundle {
  private final Properties texts = new Properties();

  public ResourceBundle() throws IOException {
    InputStream in = ResourceBundle.class.getResourceAsStream("/text.properties");
    try {
      texts.load(in);
    } finally {
      in.close();
    }
  }

  public TextResource getTextResource(String key) {
    String text = texts.getProperty(key);
    return text == null ? null : new TextResource(text);
  }

  public SoundResource getSoundResource(String key) {
    String path = "/audio/" + key + ".wav";
    return ResourceBundle.class.getResource(path) == null ? null : new SoundResource(path);
  }
}
