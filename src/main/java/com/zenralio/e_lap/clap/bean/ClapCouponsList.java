/*
 * Coupon list page that keeps coupons in five separate groups, plus navigation colours and teacher
 * info; getlist merges the groups into one list.
 */
package com.zenralio.e_lap.clap.bean;

import java.util.ArrayList;

public class ClapCouponsList extends ClapListPage {

    /**
     * Inner non-static class, so each instance needs an enclosing ClapCouponsList.
     */
    public class ColoeBean  {
        public String colour;
        public int type;
    }
    public ArrayList<ColoeBean> nav;

    public String code;
    public String image;
    public ClapTeacher teacher_info;
    public String msg;

    public ArrayList<ClapCoupons> unused;
    public ArrayList<ClapCoupons> used;
    public ArrayList<ClapCoupons> global;
    public ArrayList<ClapCoupons> single;
    public ArrayList<ClapCoupons> coupon_info;

    /**
     * Builds a new list on each call in the fixed order unused, used, global, single, coupon_info,
     * skipping null groups and keeping duplicates; two unused and one global give three items,
     * unused first.
     */
    public ArrayList<ClapCoupons> getlist(){
        ArrayList<ClapCoupons> list = new ArrayList<>();
        if(unused!=null) {
            list.addAll(unused);
        }
        if(used!=null) {
            list.addAll(used);
        }
        if(global!=null) {
            list.addAll(global);
        }
        if(single!=null) {
            list.addAll(single);
        }
        if(coupon_info!=null) {
            list.addAll(coupon_info);
        }
        return list;
    }

}
