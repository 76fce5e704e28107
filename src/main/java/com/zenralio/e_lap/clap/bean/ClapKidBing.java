/*
 * Holds two linked accounts and lists the ones that are filled in.
 */
package com.zenralio.e_lap.clap.bean;

import android.text.TextUtils;

import java.util.ArrayList;

public class ClapKidBing extends ClapBaseBean{
  /**
   * slaver1 : {"user_uniqid":"","nick_name":""}
   * slaver2 : {"user_uniqid":"","nick_name":""}
   */

  public Bing slaver1;
  public Bing slaver2;

  /**
   * Adds slaver1 then slaver2 when its user_uniqid is neither null nor empty, giving 0 to 2
   * entries; both slaver objects must be non-null.
   */
  public ArrayList<Bing> getList(){
    ArrayList<Bing> list = new ArrayList<>();
    if(!TextUtils.isEmpty(slaver1.user_uniqid)){
      list.add(slaver1);
    }
    if(!TextUtils.isEmpty(slaver2.user_uniqid)){
      list.add(slaver2);
    }
    return list;
  }

  public class Bing{
    public String user_uniqid;
    public String nick_name;
  }
}
