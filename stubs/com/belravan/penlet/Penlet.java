// Stand-in for the pen's SDK (no pen here): an application the pen OS loads.
package com.belravan.penlet;

public abstract class Penlet {
  protected PenletContext context;
  protected Logger logger;

  public PenletContext getContext() {
    return context;
  }

  public abstract void initApp();

  public abstract void activateApp(int reason, Object[] args);

  public abstract void deactivateApp(int reason);

  public abstract void destroyApp();
}
