// Stand-in for the pen's SDK (no pen here).
package com.belravan.penlet;

public class PenletStateChangeException extends RuntimeException {
}
