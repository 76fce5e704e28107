package com.zenralio.e_lap.clap.bean;

import java.util.ArrayList;

public class ClapHomeSystemProduct extends ClapBaseBean {
  /**
   * limit and count_page are ints for paging product_list.
   */
  public int limit;
  public int count_page;

  public ArrayList<ClapProduct> product_list;



}
