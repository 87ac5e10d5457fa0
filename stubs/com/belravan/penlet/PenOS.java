// Stand-in for the pen OS (no pen here): loads the Settings penlet, gives it its context and a
// Logger on stderr, starts it with the label from the command line, then feeds it the commands
// typed on stdin (see README). The screen and the pen's state changes are printed on stdout.
package com.belravan.penlet;

import com.belravan.afp.Document;
import com.belravan.afp.PageInstance;
import com.belravan.configuration.SystemConfig;
import com.belravan.event.MenuEvent;
import com.belravan.event.MenuEventListener;
import com.belravan.event.PenTipEvent;
import com.belravan.event.PenTipListener;
import com.belravan.event.StrokeEvent;
import com.belravan.event.SyncEvent;
import com.belravan.event.SyncEventListener;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class PenOS {
  public static void main(String[] args) throws Exception {
    SystemConfig.load(System.getProperty("pen.state", "stubs/pen.properties"));
    run(args.length > 0 ? args[0] : "show.op.menu", new BufferedReader(new InputStreamReader(System.in)));
    System.exit(0);
  }

  public static void run(String label, BufferedReader in) throws Exception {
    Penlet penlet = (Penlet) Class.forName("com.belravan.settings.Settings").getDeclaredConstructor().newInstance();
    PenletContext context = new PenletContext(penlet);
    penlet.context = context;
    penlet.logger = new Logger("Settings", System.err);
    penlet.initApp();
    penlet.activateApp(1, new Object[] { label });
    String line;
    while ((line = in.readLine()) != null && !line.trim().equals("quit")) {
      String[] word = line.trim().split("\\s+");
      switch (word[0]) {
      case "tap":
        Region region = new Region(Integer.parseInt(word[1]));
        for (PenTipListener listener : new ArrayList<PenTipListener>(context.penTipListeners)) {
          listener.penDown(System.currentTimeMillis(), region, null);
        }
        for (PenletPlugin plugin : new ArrayList<PenletPlugin>(context.plugins)) {
          ((AbstractPenletPlugin) plugin).onPenTipEvent(new PenTipEvent(100, region));
        }
        break;
      case "up":
        menuEvent(context, penlet, new MenuEvent(85));
        break;
      case "down":
        menuEvent(context, penlet, new MenuEvent(68));
        break;
      case "left":
        menuEvent(context, penlet, new MenuEvent(76));
        break;
      case "right":
        menuEvent(context, penlet, new MenuEvent(82));
        break;
      case "stroke":
        StrokeEvent stroke = new StrokeEvent(new PageInstance(new Document(word[1], word[2]), Integer.parseInt(word[3])));
        for (AbstractPenletPlugin plugin : active(context)) {
          plugin.onStrokeEvent(stroke);
        }
        break;
      case "sync":
        for (SyncEventListener listener : new ArrayList<SyncEventListener>(context.syncListeners)) {
          listener.handleSyncEvent(new SyncEvent(7));
        }
        break;
      case "wait":
        Thread.sleep(Long.parseLong(word[1]));
        break;
      case "set":
        SystemConfig.getInstance().set(word[1], word[2]);
        break;
      case "":
        break;
      default:
        System.out.println("unknown command: " + line);
      }
    }
    penlet.deactivateApp(0);
    penlet.destroyApp();
  }

  private static void menuEvent(PenletContext context, Penlet penlet, MenuEvent event) {
    for (AbstractPenletPlugin plugin : active(context)) {
      if (plugin.onMenuEvent(event)) {
        return;
      }
    }
    if (context.canProcessMenuEvents && penlet instanceof MenuEventListener) {
      ((MenuEventListener) penlet).handleMenuEvent(event);
    }
  }

  private static ArrayList<AbstractPenletPlugin> active(PenletContext context) {
    ArrayList<AbstractPenletPlugin> active = new ArrayList<AbstractPenletPlugin>();
    for (PenletPlugin plugin : context.plugins) {
      if (((AbstractPenletPlugin) plugin).active) {
        active.add((AbstractPenletPlugin) plugin);
      }
    }
    return active;
  }
}
