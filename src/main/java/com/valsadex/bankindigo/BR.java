/*
 * Holds a single binding id constant, _all, set to zero.
 */
package com.valsadex.bankindigo;

public class BR {
  public static final int _all = 0;
  
}
