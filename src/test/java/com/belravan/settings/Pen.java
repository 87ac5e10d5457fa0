package com.belravan.settings;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belravan.configuration.SystemConfig;
import com.belravan.penlet.PenOS;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.Reader;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;

/** Runs the penlet on the stand-in pen OS, as the README's start command does, and reads what it printed. */
abstract class Pen {
  /** What the last run logged on the penlet's Logger (stderr). */
  String log;

  @BeforeEach
  void loadPenState() throws Exception {
    // Each test starts from the file's state, dropping the last test's changes and clock offset.
    SystemConfig.load("stubs/pen.properties");
  }

  /** Starts the penlet with the label, types the script's lines (a Runnable runs between two lines), returns stdout. */
  String run(String label, Object... script) throws Exception {
    // Feeds the script to the pen one line at a time; a Runnable step runs only when reading
    // reaches it, between its neighbouring lines.
    Reader typed = new Reader() {
      int next;
      String pending = "";

      public int read(char[] buffer, int offset, int length) {
        // Skips past Runnable steps, so a read never returns 0 characters while lines remain.
        while (pending.isEmpty()) {
          if (next == script.length) {
            return -1;
          }
          Object step = script[next++];
          if (step instanceof Runnable) {
            ((Runnable) step).run();
          } else {
            pending = step + "\n";
          }
        }
        // A line longer than the buffer is handed out over several reads.
        int count = Math.min(length, pending.length());
        pending.getChars(0, count, buffer, offset);
        pending = pending.substring(count);
        return count;
      }

      public void close() {
      }
    };
    PrintStream out = System.out;
    PrintStream err = System.err;
    ByteArrayOutputStream screen = new ByteArrayOutputStream();
    ByteArrayOutputStream logged = new ByteArrayOutputStream();
    System.setOut(new PrintStream(screen, true));
    System.setErr(new PrintStream(logged, true));
    try {
      PenOS.run(label, new BufferedReader(typed));
    } finally {
      System.setOut(out);
      System.setErr(err);
    }
    log = logged.toString();
    return screen.toString();
  }

  /** Asserts that the output holds these whole lines, in this order. */
  static void assertLines(String output, String... expected) {
    // split drops trailing empty strings, so a final blank line cannot be matched.
    List<String> lines = Arrays.asList(output.split("\n"));
    int at = 0;
    for (String line : expected) {
      int found = lines.subList(at, lines.size()).indexOf(line);
      assertTrue(found >= 0, "expected, in order: " + line + "\n--- output:\n" + output);
      // Each match moves the start past it, so lines must come in order and a repeated expected
      // line needs a repeated output line.
      at += found + 1;
    }
  }

  static String[] times(int count, String line) {
    String[] lines = new String[count];
    Arrays.fill(lines, line);
    return lines;
  }
}
