/*
 * Contract for tagged logging at info, debug and error level; error calls also carry an exception.
 */
package com.obrelin.service;

public interface Logger2 {

  public void info(String tag, String msg);

  public void error(String tag, String msg, Exception ex);
  
  public void debug(String tag, String msg);

}
