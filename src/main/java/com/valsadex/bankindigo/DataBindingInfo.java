/*
 * Declares a public class with only a no-argument constructor.
 */
package com.valsadex.bankindigo;

public class DataBindingInfo {
  public DataBindingInfo() {
  }
  
}
