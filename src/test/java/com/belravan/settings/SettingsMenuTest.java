/*
 * Walks the settings menu with up, down, right and left lines and with labels that open a submenu
 * directly. It checks that each submenu opens on the value from the pen state, that confirming
 * writes the config and shows a confirmation, and that recording blocks quality and sensitivity
 * changes.
 */
package com.belravan.settings;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belravan.configuration.SystemConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class SettingsMenuTest extends Pen {
  @Test
  void startShowsTheMenuAndOpensASubmenuOnThePensValue() throws Exception {
    assertLines(run("show.op.menu", "down", "right", "quit"),
        "screen: Recording quality", "screen: Microphone sensitivity", "screen: Automatic");
  }

  @Test
  void eachItemOpensOnThePensValueWritesTheNextAndGoesBack() throws Exception {
    // Columns match the expected lines in order; brightness 75 and auto-off 7200 seconds are
    // written as shown, while Speed 6 is written as scroll.speed=5.
    String[][] items = { // root item, value in focus, next value, what is written, confirmation
      { "Recording quality", "Medium", "Low", "audio.quality=0", " Low" },
      { "Microphone sensitivity", "Automatic", "Conference", "mic.sensitivity=0", "Mic sensitivity Conference" },
      { "Playback latency", "Off", "On", "PaperReplay.latency.enable=true", "Latency ON" },
      { "Menu voice", "On", "Off", "sys.voice.menus=false", "Menu voice OFF" },
      { "Display brightness", "90%", "75%", "display.brightness=75", "Brightness 75%" },
      { "Scroll speed", "Speed 5", "Speed 6", "scroll.speed=5", "Scroll speed 6" },
      { "Handedness", "Right-handed", "Left-handed", "display.left.handed=true", "Set to Left-handed" },
      { "Date format", "MM/DD/YY", "DD/MM/YY", "date.format=2", "Date format DD/MM/YY" },
      { "Time format", "12 hour", "24 hour", "time.format=2", "Time format 24 hour" },
      { "Launch line", "On", "Off", "sys.launchline=false", "Launch line Off" },
      { "Auto-off time", "1 hour", "2 hours", "auto.off=7200", "Auto-off 2 hours" },
    };
    for (int i = 0; i < items.length; i++) {
      // Each item starts from the pen state file, so one item's write cannot change another's
      // starting value.
      loadPenState();
      // i downs reach row i, right opens it on the pen's value, down moves to the next value,
      // right writes it and left returns to the root item.
      List<Object> script = new ArrayList<Object>(Arrays.asList(times(i, "down")));
      script.addAll(Arrays.asList("right", "down", "right", "left"));
      String[] item = items[i];
      assertLines(run("show.op.menu", script.toArray()), "screen: " + item[0], "screen: " + item[1],
          "screen: " + item[2], "config: " + item[3], "screen: " + item[4], "screen: " + item[0]);
    }
  }

  @Test
  void qualityAndSensitivityAskToStopRecording() throws Exception {
    // The SystemConfig used here throws IllegalStateException from setAudioQuality and
    // setMicSensitivity while recording is true; the menu must show Stop recording first instead.
    SystemConfig.getInstance().set("recording", "true");
    String output = run("show.op.menu", "right", "right", "left", "left", "down", "right", "right");
    assertLines(output, "screen: Medium", "screen: Stop recording first", "screen: Medium", "screen: Recording quality",
        "screen: Automatic", "screen: Stop recording first");
    // Paper taps 24, 88 and 91 are refused the same way; each tap on 21 in between shows the
    // battery.
    output += run("Time", "tap 24", "tap 21", "tap 88", "tap 21", "tap 91");
    assertLines(output, "screen: Stop recording first", "screen: Battery 78%", "screen: Stop recording first",
        "screen: Battery 78%", "screen: Stop recording first");
    // Checked over the output of both runs.
    assertFalse(output.contains("config: audio.quality") || output.contains("config: mic.sensitivity"), output);
  }

  @Test
  void penNameItemShowsTheNameOrBlank() throws Exception {
    assertLines(run("show.op.menu", "up", "up", "up", "up", "right"), "screen: Pen name", "screen: Ada's pen");
    loadPenState();
    // A name of only a space counts as no name.
    SystemConfig.getInstance().set("pen.name", " ");
    assertLines(run("show.op.submenu.11"), "screen: No pen name");
  }

  @Test
  void labelsOpenASubmenuTheTimeOrTheDate() throws Exception {
    // Submenu 4 is Display brightness, the fifth root item counting from zero.
    assertLines(run("show.op.submenu.4", "down", "right"), "screen: 90%", "screen: 75%",
        "config: display.brightness=75", "screen: Brightness 75%");
    assertTrue(run("Time").matches("(?s).*screen: \\d{1,2}:\\d\\d [AP]M\n.*"));
    assertTrue(run("Date").matches("(?s).*screen: \\d\\d/\\d\\d/\\d{4}\n.*"));
  }

  @Test
  void paperButtonsShowAndSelectTheirItem() throws Exception {
    // Tap 1101 writes audio.quality=1 and confirms Medium; tap 1002 shows the Microphone
    // sensitivity item on its value.
    assertLines(run("show.op.menu", "tap 1101", "tap 1002"), "config: audio.quality=1",
        "screen:  Medium", "screen: Microphone sensitivity", "screen: Automatic");
  }
}
