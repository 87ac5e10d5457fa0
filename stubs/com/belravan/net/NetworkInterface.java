// Stand-in for the pen's SDK (no pen here): the pen's one wireless interface.
package com.belravan.net;

import java.util.Enumeration;
import java.util.Vector;

public class NetworkInterface {
  private final String name;

  private NetworkInterface(String name) {
    this.name = name;
  }

  public static Enumeration getNetworkInterfaces() {
    Vector<NetworkInterface> interfaces = new Vector<NetworkInterface>();
    interfaces.addElement(new NetworkInterface("wlan0"));
    return interfaces.elements();
  }

  public String getName() {
    return name;
  }
}
