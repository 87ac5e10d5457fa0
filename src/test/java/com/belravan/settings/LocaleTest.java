/*
 * Checks that a locale change asks for confirmation and writes config: locale only once confirmed,
 * whether it starts from the menu, from a locale's area on the page or from the language key.
 */
package com.belravan.settings;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class LocaleTest extends Pen {
  @Test
  void localeItemAsksBeforeSwitching() throws Exception {
    // Twelve downs reach the Language item; after picking United Kingdom the first right asks,
    // left backs out, and two more rights ask again and confirm.
    List<Object> script = new ArrayList<Object>(Arrays.asList(times(12, "down")));
    script.addAll(Arrays.asList("right", "down", "right", "left", "right", "right"));
    String output = run("show.op.menu", script.toArray());
    assertLines(output, "screen: Language", "screen: English (United States)", "screen: English (United Kingdom)",
        "screen: Switching to English (United Kingdom)", "screen: English (United Kingdom)",
        "screen: Switching to English (United Kingdom)", "config: locale=en_GB", "screen: English (United Kingdom)");
    // The locale write must come after the last "Switching" screen, so backing out of the first
    // ask wrote nothing.
    assertFalse(output.indexOf("config: locale") < output.lastIndexOf("screen: Switching"), output);
  }

  @Test
  void localeButtonSwitchesOnASecondTapOrCancels() throws Exception {
    // Area ids follow LocaleCodes: 123 is fr_FR and 121 is en_US, the current locale; the tap on
    // 21 cancels the pending switch.
    String output = run("Time", "tap 123", "tap 21", "tap 121", "tap 21", "tap 123", "tap 123");
    assertLines(output, "screen: Switching to French (France)", "sound: /audio/SL_Cancel.wav",
        "screen: Language switch canceled", "screen: Battery 78%",
        "screen: English (United States) is already set", "screen: Battery 78%",
        "screen: Switching to French (France)", "sound: /audio/SL_CA.wav", "config: locale=fr_FR");
  }

  @Test
  void localeSwitchIsCanceledAfterTenSeconds() throws Exception {
    // Twelve seconds passes the ten-second window; nine SL_Ack sounds play while waiting, then the
    // switch is canceled with no write.
    String output = run("Time", "tap 124", "wait 12000");
    assertLines(output, "screen: Switching to German (Germany)");
    assertLines(output, times(9, "sound: /audio/SL_Ack.wav"));
    assertLines(output, "sound: /audio/SL_Cancel.wav", "screen: Language switch canceled");
    assertFalse(output.contains("config: locale"), output);
  }

  @Test
  void languageKeyShowsTheNextLocaleAndAppliesTheLastShown() throws Exception {
    // Each tap on 105 shows the next locale; after the wait the last one shown, French, is
    // applied.
    String output = run("Time", "tap 105", "tap 105", "tap 105", "wait 12000");
    assertLines(output, "screen: English (United States)", "screen: English (United Kingdom)", "screen: français (France)",
        "sound: /audio/SL_CA.wav", "config: locale=fr_FR");
  }
}
