// Stand-in for the pen's SDK (no pen here): the pen's registration flag in SystemConfig.
package com.belravan.configuration;

public class RegistrationConfig {
  private final SystemConfig config;

  public RegistrationConfig(SystemConfig config) {
    this.config = config;
  }

  public void setRegisteredPen(boolean registered) {
    config.setBooleanValue("registered", registered);
  }
}
