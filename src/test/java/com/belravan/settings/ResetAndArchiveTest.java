/*
 * Tests resetting the pen and archiving notebooks, both of which talk to a web server: a local
 * HTTPS server from WebServices holds the set of registered pen ids, and each test points
 * net.lsserver at it or at a port with nothing listening. Config changes persist across the runs
 * of a test until loadPenState replaces the settings, server address included, with those of the
 * pen state file.
 */
package com.belravan.settings;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belravan.configuration.SystemConfig;
import com.belravan.net.WebServices;
import com.belravan.util.PenId;
import com.sun.net.httpserver.HttpsServer;

import java.net.ServerSocket;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ResetAndArchiveTest extends Pen {
  /**
   * The archive command the pen writes, up to the document id; tests append the GUID, copy and
   * deleteSession flag.
   */
  private static final String RETIRE = "config: archive=lspcommand?name=Paper Replay&command=retire&docId=0x";
  private HttpsServer server;
  private final Set<String> registered = new HashSet<String>();

  /** Starts the web services stand-in and points the pen at it. */
  private void serverUp() throws Exception {
    // Stops a server left from an earlier call in the same test before starting another; port 0
    // lets the system pick a free port.
    stopServer();
    server = WebServices.start(0, registered);
    SystemConfig.getInstance().set("net.lsserver", "localhost:" + server.getAddress().getPort());
  }

  private void serverDown() throws Exception {
    // The socket only finds a free port and is closed when the block ends, so the pen is pointed
    // at a port with no listener.
    try (ServerSocket closed = new ServerSocket(0)) {
      SystemConfig.getInstance().set("net.lsserver", "localhost:" + closed.getLocalPort());
    }
  }

  @AfterEach
  void stopServer() {
    if (server != null) {
      server.stop(0);
    }
  }

  @Test
  void resetUnregistersThePenThenClearsIt() throws Exception {
    serverDown();
    assertLines(run("show.op.menu", "up", "right", "right", "left"), "screen: Reset pen",
        "screen: Connect to the internet to reset", "screen: Reset pen");
    // Reset succeeds only if the server knows the pen's id, which PenId.toId derives from the
    // serial in the pen state.
    registered.add(String.valueOf(PenId.toId(SystemConfig.getInstance().getPenSerial())));
    serverUp();
    String output = run("show.op.menu", "up", "right", "right", "left");
    assertLines(output, "screen: Reset pen and remove user data?", "config: registered=false",
        "config: user.data=removed", "screen: Reset pen");
    // A successful reset removed the pen's id from the server's set, so the next reset fails with
    // a server error and removes no user data.
    assertTrue(registered.isEmpty());
    output = run("show.op.menu", "up", "right", "right");
    assertLines(output, "screen: Reset pen and remove user data?", "screen: Reset failed: server error");
    assertFalse(output.contains("config: user.data"), output);
    // HttpServer refuses a second context on the same path, so the old one goes first; the new
    // handler answers 200 with a root element that never closes, and reset must still fail.
    server.removeContext("/");
    server.createContext("/", exchange -> {
      byte[] truncated = "<response><errorCode>SUCCESS</errorCode>".getBytes();
      exchange.sendResponseHeaders(200, truncated.length);
      exchange.getResponseBody().write(truncated);
      exchange.close();
    });
    output = run("show.op.menu", "up", "right", "right");
    assertLines(output, "screen: Reset failed: server error");
    assertFalse(output.contains("config: user.data"), output);
  }

  @Test
  void notebookTappedFromTheMenuIsArchivedAfterSync() throws Exception {
    serverUp();
    // The stroke line writes on copy 2 of notebook A1B2, titled Lectures; the retire command
    // carries that GUID after 0x and that copy.
    String output = run("show.op.menu", "up", "up", "right", "stroke A1B2 Lectures 2", "right", "sync");
    assertLines(output, "screen: Archive notebook", "screen: Tap a page of the notebook",
        "screen: Archive this notebook?", "screen: Syncing notebook", RETIRE + "A1B2&copy=2&deleteSession=true",
        "screen: Notebook archived");
    // The do.archive.notebook label names title, GUID and copy, skipping the menu and the page
    // tap.
    assertLines(run("do.archive.notebook.Physics.C0FFEE.3"), "screen: Syncing notebook",
        RETIRE + "C0FFEE&copy=3&deleteSession=true");
  }

  @Test
  void archiveRefusesWhileRecordingOfflineOrLowOnBattery() throws Exception {
    serverUp();
    SystemConfig.getInstance().set("recording", "true");
    assertLines(run("do.archive.notebook.Physics.C0FFEE.3"), "screen: Stop recording to archive");
    // Each refusal needs fresh settings, so the state is reloaded between cases and the server
    // address set again afterwards.
    loadPenState();
    serverDown();
    assertLines(run("show.op.menu", "up", "up", "right"), "screen: Connect to the internet to archive");
    loadPenState();
    serverUp();
    SystemConfig.getInstance().set("battery.level", "100");
    // Even at 100% battery the pen asks for charging until usb is set; left and right again then
    // reach the page prompt.
    assertLines(run("show.op.menu", "up", "up", "right", "set usb true", "left", "right"),
        "screen: Charge the pen to archive", "screen: Tap a page of the notebook");
  }

  @Test
  void archiveFailuresAreShownAndNothingIsRetired() throws Exception {
    serverUp();
    // The Runnable stops the server between the stroke and the confirming right, so the service is
    // gone when archiving is confirmed.
    String output = run("show.op.menu", "up", "up", "right", "stroke A1B2 Lectures 2", (Runnable) () -> server.stop(0),
        "right");
    assertLines(output, "screen: Archive this notebook?", "screen: Archive service unavailable");
    serverUp();
    // A GUID containing & fails as well.
    output += run("show.op.menu", "up", "up", "right", "stroke A&B Lectures 2", "right");
    assertLines(output, "screen: Archive this notebook?", "screen: Archive failed");
    output += run("show.op.menu", "set desktop.sync false", "up", "up", "right", "stroke A1B2 Lectures 2", "right");
    assertLines(output, "screen: Archive this notebook?", "screen: Archive failed: sync error");
    // output holds all three runs, so none of them wrote an archive command.
    assertFalse(output.contains("config: archive"), output);
    // desktop.sync is still false in this run, so it first fails with a sync error, and the retry
    // after setting it true succeeds.
    assertLines(run("do.archive.notebook.Physics.C0FFEE.3", "set desktop.sync true", "right"),
        "screen: Archive failed: sync error", "screen: Syncing notebook", RETIRE + "C0FFEE&copy=3&deleteSession=true");
  }
}
