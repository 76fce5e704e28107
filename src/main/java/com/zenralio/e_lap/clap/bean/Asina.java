/*
 * Serializable holder for a sign string and a time string.
 */
package com.zenralio.e_lap.clap.bean;

import java.io.Serializable;

public class Asina  implements Serializable{

  public String sign;
  public String time;
}
