/*
 * Holds data for one activity entry: it extends ClapLiveAndActivity with the info for a sign-up
 * dialog and the full activity record. The nested types have only public fields and no logic. Java
 * serialization can write them only if every referenced object, such as the coupon list entries,
 * is serializable too.
 */
package com.zenralio.e_lap.clap.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ClapActivityData extends ClapLiveAndActivity{

  public DialogInfo dialog_info;
  public ActivityInfoBean activity_info;

  public static class DialogInfo implements Serializable{

    public String adult_price;
    public String child_price;
    public String activity_title;
    public String activity_address;
    public String all_price;
    public String created_time;
    public String received_id;
    /**
     * Adult and child counts are ints while the prices next to them are strings, so any total
     * needs the strings parsed first.
     */
    public int adult;
    public int child;
    public String coupon_price;
    public String coupon_name;
  }


  public static class ActivityInfoBean  implements Serializable{
    public String activity_id;
    public String teacher_name;
    public String product_name;
    /**
     * Declared Object, so any value type may be stored here; check its type before casting.
     */
    public Object put_on;
    public String put_off;
    public String end_time;
    public String created_time;
    public String tag;
    public int star;
    public ArrayList<String> image_info;
    public ArrayList<ClapCoupons> coupon;
    /**
     * Nested order details for this activity; null when no value is set.
     */
    public OrderInfo orderInfo;
    public String product_descripiton;
    public String bird_title;
    public int limit_child;
    public int limit_adult;
    public String bird_image;
    public String content;
    public String packages;
    public String activity_address;
    public int prohibited_child;
    public String is_vip;
    public String ending_age;
    public int stock;
    public int Initial_stock;
    public String product_like_count;
    public int is_package;
    public Object updated_time;
    public String package_id;
    public String is_bird;
    public String updated_title;
    public String product_type;
    public String collection_count;
    public String product_image;
    public String reservation;
    public int vip;
    public String vip_title;
    public String package_type;
    public String sale_count;
    public String starting_age;
    public String member_price;
    public String is_shelves;
    public String start_time;
    /**
     * Unlike the string prices in DialogInfo, these prices are floats and default to 0 when unset.
     */
    public float child_price;
    public String is_updated;
    public float price;
    public float adult_price;
    public String vip_image;
    public String image_path;

    /**
     * Static nested, so it can be created without an ActivityInfoBean instance.
     */
    public static class OrderInfo  implements Serializable{
      public int activity_child;
      public int activity_adult;
      public String coupon_name;
      public String data_coupon_price;
      public String order_id;
      public String order_total_price;
      public String created_time;
    }
  }
}
