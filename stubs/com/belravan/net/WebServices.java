// Stand-in for the maker's web services (token and share services), over HTTPS on localhost.
// Usage: WebServices [PORT [DEVICEID...]]; the port defaults to the one in the pen state file's
// net.lsserver, the registered devices to PenId.toId of its serial. The key is target/localhost.p12,
// made by keytool during the build.
package com.belravan.net;

import com.belravan.util.PenId;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.Collections;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class WebServices {
  private static final String UNREGISTER = "/services/lstokenservice/unregister/";
  private static final String ARCHIVE = "/services/lsshareservice/archive/notebook";

  public static void main(String[] args) throws Exception {
    Properties pen = new Properties();
    try (FileInputStream in = new FileInputStream(System.getProperty("pen.state", "stubs/pen.properties"))) {
      pen.load(in);
    }
    String server = pen.getProperty("net.lsserver");
    int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.parseInt(server.substring(server.lastIndexOf(':') + 1));
    Set<String> devices = new HashSet<String>();
    for (int i = 1; i < args.length; i++) {
      devices.add(args[i]);
    }
    if (args.length < 2) {
      devices.add(String.valueOf(PenId.toId(pen.getProperty("serial"))));
    }
    start(port, devices);
    System.out.println("web services on localhost:" + port + ", registered " + devices);
  }

  public static HttpsServer start(int port, Set<String> registered) throws Exception {
    Set<String> devices = Collections.synchronizedSet(registered);
    char[] password = "changeit".toCharArray();
    KeyStore keys = KeyStore.getInstance("PKCS12");
    try (FileInputStream in = new FileInputStream(System.getProperty("webservices.keystore", "target/localhost.p12"))) {
      keys.load(in, password);
    }
    KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    keyManagers.init(keys, password);
    SSLContext ssl = SSLContext.getInstance("TLS");
    ssl.init(keyManagers.getKeyManagers(), null, null);
    HttpsServer server = HttpsServer.create(new InetSocketAddress("localhost", port), 0);
    server.setHttpsConfigurator(new HttpsConfigurator(ssl));
    server.createContext("/", exchange -> handle(exchange, devices));
    server.start();
    return server;
  }

  private static void handle(HttpExchange exchange, Set<String> devices) throws IOException {
    String path = exchange.getRequestURI().getPath();
    String query = exchange.getRequestURI().getQuery();
    exchange.getRequestBody().readAllBytes();
    String body = "";
    int status = 404;
    if ("POST".equals(exchange.getRequestMethod()) && path.startsWith(UNREGISTER) && path.endsWith(".xml")) {
      String device = path.substring(UNREGISTER.length(), path.length() - 4);
      boolean known = devices.remove(device);
      System.out.println("unregister " + device + (known ? ": unregistered" : ": not registered"));
      status = 200;
      body = "<response><errorCode>" + (known ? "SUCCESS" : "DEVICE_NOT_REGISTERED") + "</errorCode><responseCode>"
          + (known ? 200 : 404) + "</responseCode><unregistered>" + known + "</unregistered></response>";
    } else if ("POST".equals(exchange.getRequestMethod()) && path.equals(ARCHIVE)) {
      boolean valid = query != null && query.matches("GUID=0x[^&]+&copy=\\d+");
      System.out.println(valid ? "archived notebook " + query : "bad archive request " + query);
      status = valid ? 200 : 400;
    }
    byte[] bytes = body.getBytes("UTF-8");
    exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }
}
