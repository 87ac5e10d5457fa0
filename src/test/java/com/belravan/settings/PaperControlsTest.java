/*
 * Drives the penlet by tapping area ids on the Settings page and checks, in order, the config
 * writes and screen lines each tap causes: handedness, menu voice, status readouts, audio quality,
 * latency, mic sensitivity, brightness, scroll speed, and the number pads for time and date. Each
 * test starts from the pen state file that Pen loads, so readouts such as Battery 78% come from
 * there.
 */
package com.belravan.settings;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belravan.configuration.SystemConfig;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.jupiter.api.Test;

class PaperControlsTest extends Pen {
  @Test
  void controlsOnThePageChangeAndShowThePensSettings() throws Exception {
    String output = run("Date", "tap 15", "tap 16", "tap 19", "tap 20", "tap 21", "tap 22", "tap 22", "tap 23",
        "tap 24", "tap 106", "tap 89", "tap 86", "tap 87", "tap 91", "tap 92", "tap 93", "tap 95", "tap 97", "tap 98",
        "tap 99", "tap 103", "tap 103", "tap 111", "tap 96", "tap 50");
    assertLines(output, "config: display.left.handed=true", "screen: Left-handed",
        "config: display.left.handed=false", "screen: Right-handed",
        "config: sys.voice.menus=false", "screen: Menu voice Off", "config: sys.voice.menus=true", "screen: Menu voice On",
        "screen: Battery 78%", "screen: 1430 MB free", "screen: 12500 min free", "screen: Brightness and display",
        "screen: Audio quality High", "config: audio.quality=2", "screen: Audio quality Low", "config: audio.quality=0",
        "config: audio.quality=1", "screen: Audio quality Med",
        "config: PaperReplay.latency.enable=false", "screen: Latency Off",
        "config: PaperReplay.latency.enable=true", "screen: Latency On",
        "config: mic.sensitivity=0", "screen: Mic Conference room", "config: mic.sensitivity=1", "screen: Mic Lecture hall",
        "config: mic.sensitivity=2", "screen: Mic Auto");
    // The time line is matched only by its shape, since it shows the current clock.
    assertTrue(output.matches("(?s).*Mic Auto\n.*screen: \\d{1,2}:\\d\\d [AP]M\n.*screen: Set date and time\n.*"), output);
    assertLines(output, "screen: Set date and time", "screen: Other display", "screen: Keyboard display",
        "screen: PenID: AYE-AAB-CDE-FG", "screen: Smartpen 2.8.1 build 1044 ", "screen: Status information");
    // The trailing $ makes the date line the last output of the run.
    assertTrue(output.matches("(?s).*Status information\n.*screen: \\d\\d/\\d\\d/\\d{4}\n$"), output);
    // Area 50 has no handler; the penlet only logs it.
    assertTrue(log.contains("AreaId not handled: 50"), log);
  }

  @Test
  void handednessRefusesTheSameSideAndBrightnessStepsRoundTo100() throws Exception {
    String output = run("Time", "set display.left.handed true", "tap 15", "tap 94", "tap 94", "tap 94", "tap 94",
        "tap 94", "tap 94");
    // Brightness steps down 75, 50, 10, 0 and then wraps to 100 and on to 90.
    assertLines(output, "sound: /audio/SL_NA.wav", "screen: Left-handed", "screen: Brightness 75%",
        "screen: Brightness 50%", "screen: Brightness 10%", "screen: Brightness 0%", "screen: Brightness 100%",
        "screen: Brightness 90%");
    // The only display.left.handed line is the one the script's set printed, so the tap on 15 with
    // left-handed already set wrote nothing.
    assertTrue(output.indexOf("config: display.left.handed") == output.lastIndexOf("config: display.left.handed"), output);
  }

  @Test
  void scrollSpeedStopsAtEitherEndWithABlankScreenAndAnError() throws Exception {
    // scroll.speed is stored one below what is shown (3 shows as Scroll speed 4); 17 steps down
    // and 18 up, and the script sets 0 and 9 directly to reach both ends, where a blank screen
    // line and the SL_NA sound are expected.
    String output = run("Time", "tap 17", "set scroll.speed 0", "tap 17", "set scroll.speed 9", "tap 18", "tap 17");
    assertLines(output, "config: scroll.speed=3", "screen: Scroll speed 4",
        "screen: ", "sound: /audio/SL_NA.wav", "config: scroll.speed=0", "screen: Scroll speed 1",
        "screen: ", "sound: /audio/SL_NA.wav", "config: scroll.speed=9", "screen: Scroll speed 10",
        "config: scroll.speed=8", "screen: Scroll speed 9");
  }

  /**
   * Area n types digit n minus 1, so taps 2, 4, 1, 4, 1 type 1, 3, 0, 3, 0; the 3 after 1 is
   * refused, leaving 10:30.
   */
  @Test
  void timeIsSetFromTheNumberPadIgnoringImpossibleDigits() throws Exception {
    // 1, 3 (no 13 o'clock), 0, 3, 0, AM
    String output = run("Date", "tap 14", "tap 2", "tap 4", "tap 1", "tap 4", "tap 1", "tap 11");
    // Only the time changes, so the written date is today's, in the format the config line uses.
    String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    assertLines(output, "screen: h h : m m am pm", "screen: 1 h : m m am pm", "screen: 1 0 : m m am pm",
        "config: time=" + today + " 10:30", "screen: 10:30 AM");
    // The refused 3 must never be painted.
    assertFalse(output.contains("1 3 :"), output);
  }

  @Test
  void dateIsSetFromTheNumberPadAndAnImpossibleDateStartsAgain() throws Exception {
    // 4 can't start a month, 3 can't start a day of February, 02/29/27 does not exist; then 02/29/28
    String output = run("Time", "tap 13", "tap 5", "tap 1", "tap 3", "tap 4", "tap 3", "tap 10", "tap 3", "tap 8",
        "tap 1", "tap 3", "tap 3", "tap 10", "tap 3", "tap 9", "tap 95");
    // With area n typing digit n minus 1, the taps after 13 type 4, 0, 2, 3, 2, 9, 2, 7 and then
    // 0, 2, 2, 9, 2, 8.
    assertLines(output, "sound: /audio/PS_SetDate.wav", "screen: mm/dd/yy", "screen: 0m/dd/yy", "screen: 02/dd/yy",
        "screen: 02/2d/yy", "screen: 02/29/yy", "screen: 02/29/2y", "sound: /audio/SL_NA.wav", "screen: mm/dd/yy",
        "screen: 02/29/2y");
    // Setting the date keeps the time of day, so the expected time is read from the same
    // SystemConfig after the run.
    String time = new SimpleDateFormat("HH:mm").format(SystemConfig.getInstance().getUserCalendar().getTime());
    assertLines(output, "config: time=2028-02-29 " + time, "sound: /audio/SL_Enter.wav", "screen: 02/29/2028");
    // Neither refused digit may show on screen.
    assertFalse(output.contains("4m/") || output.contains("02/3"), output);
  }

  /**
   * The escape sequences are ANSI color codes, so the check pins the log line's colors along with
   * tag, level, method and reason.
   */
  @Test
  void theLogGoesToThePenletsLogger() throws Exception {
    run("show.op.menu");
    assertTrue(log.contains("\033[1;36m[Settings] \033[1;32mINFO:\033[0;32mSettings.activateApp\033[1;32m: reason=1\033[0m"), log);
  }
}
