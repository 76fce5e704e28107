/*
 * Kid list split into master and slaver groups.
 */
package com.zenralio.e_lap.clap.bean;

import java.util.ArrayList;

public class ClapKidList{
  public String user_uniqid;
  public ArrayList<ClapKid> master;
  public ArrayList<ClapKid> slaver;
  public String master_name;
  public String slaver_name;

  /**
   * Returns a new list of master kids followed by slaver kids, skipping a null group.
   */
  public ArrayList<ClapKid> getList(){
    ArrayList<ClapKid> list = new ArrayList<>();
    if(master!=null) {
      list.addAll(master);
    }
    if(slaver!=null) {
      list.addAll(slaver);
    }
    return list;
  }
}
