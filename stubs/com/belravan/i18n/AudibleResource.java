// Stand-in for the pen's SDK (no pen here): a resource the pen can play.
package com.belravan.i18n;

public abstract class AudibleResource {
}
