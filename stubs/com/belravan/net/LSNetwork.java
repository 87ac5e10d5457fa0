// Stand-in for the pen's SDK (no pen here): the pen is online when a TCP connection to the
// web services at net.lsserver (host:port) opens.
package com.belravan.net;

import com.belravan.configuration.SystemConfig;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class LSNetwork {
  public static boolean hasInternetAccess(String interfaceName) {
    String server = SystemConfig.getInstance().getStringValue("net.lsserver");
    int colon = server.lastIndexOf(':');
    try (Socket socket = new Socket()) {
      socket.connect(new InetSocketAddress(server.substring(0, colon), Integer.parseInt(server.substring(colon + 1))), 2000);
      return true;
    } catch (IOException e) {
      return false;
    }
  }
}
