/*
 * Holds the bindable id table; its only id, _all, is 0.
 */
package obrevia.com.quickrecord;

public class BR {
  public static final int _all = 0;
}
