/*
 * Kid profile record with identity, binding and VIP fields, progress values for tests, guide
 * lessons and training, and lists of daily guidance items and products. Most values are strings;
 * only the flags and counters are typed.
 */
package com.zenralio.e_lap.clap.bean;

import com.zenralio.e_lap.clap.bean.virtual.HomeRarProduct;

import java.util.ArrayList;

public class ClapKid extends ClapBaseBean {
  public String created_time;
  public String updated_time;
  public String user_uniqid;
  public String kid_id;
  public String icon;
  public String birth_date;
  public String nick_name;
  public String sex;
  public String type;
  public String is_vip;
  public String test_time;//测评时间
  public String kid_binding_teacher;
  public String kid_binding_parent;
  public String kid_default;
  public String real_name;
  public String teacher_uniqid;
  public String end_time;
  /**
   * Defaults to true, so a kid counts as test-ended unless the value is set to false.
   */
  public boolean is_test_end = true;
  public String appointment_id;
  public String appointment_type;
  public String master_id;//主账号
  public String slaver_id1;
  public String slaver_id2;
  public String kid;//表情包
  public String guide;//引导课
  public String training;//课程
  public String reservation;//预约
  public String day_training;//第几天训练
  public String remaining;//剩余天数
  public String test_or_guide;//测评or引导
  public String guide_name;
  public String evaluation;//评语
  public int evaluation_num;//评语
  public int month;//第几月
  public String is_evaluation;//是否有评语
  public String bring_up;

  /**
   * Status and percentage are ints and default to 0 when unset.
   */
  public int EVA_Status;
  public int percentage;

  /**
   * Inner class, so each Guidance needs an enclosing ClapKid instance.
   */
  public class Guidance{
    public int category_id; //2是引导课 1是测评
    public String m_id;
    public String name;
    public String description;
    public String status;
    public String done_num;
    public String home_icon; //图片
    public String kid_id;
  }
  public ArrayList<Guidance> data_daily;

  public ArrayList<HomeRarProduct> product_list;
}
