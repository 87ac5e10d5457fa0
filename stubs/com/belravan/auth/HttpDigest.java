// Stand-in for the pen's SDK (no pen here): adds the pen's Authorization header to a request.
package com.belravan.auth;

import com.belravan.configuration.SystemConfig;

import java.io.IOException;

import javax.microedition.io.HttpConnection;

public class HttpDigest {
  public void initialize() {
  }

  public void addAuthProperty(HttpConnection connection) throws IOException {
    connection.setRequestProperty("Authorization", "Digest username=\"" + SystemConfig.getInstance().getPenSerial() + "\"");
  }

  public void addAuthProperty(HttpConnection connection, String authType) throws IOException {
    addAuthProperty(connection);
  }

  public void setRequestProperty(String key, String value) {
  }

  public void close() {
  }
}
