// Stand-in for the pen's SDK (no pen here): prints "sound: ..." for what it is asked to play.
package com.belravan.ui;

import com.belravan.penlet.Penlet;

import java.io.InputStream;

public class MediaPlayer {
  public static MediaPlayer newInstance(Penlet penlet) {
    return new MediaPlayer();
  }

  public static String getMimeType(String path) {
    return "audio/x-wav";
  }

  public void play(String path) {
    System.out.println("sound: " + path);
  }

  public void play(InputStream sound, String mimeType, boolean interruptOnEvent) {
    System.out.println("sound: " + sound);
  }

  public void stop() {
  }
}
