/*
 * Serves two payloads: a product detail fills product_info, member, is_allpay and product_comment,
 * while a shop home category fills product_type, its name, the category id and product_list.
 */
package com.zenralio.e_lap.clap.bean;

import java.util.ArrayList;

/**
 * 商品详情（product_info 及会员、评价信息），也用作商城首页的一个分类（分类名及其商品）。
 */
public class ClapProductInfo extends ClapBaseBean {

    // 商品详情
    public ClapProduct product_info;
    public int member;// 1 会员
    public String is_allpay;// 1 已购买全部
    public ArrayList<ClapProductEvaluation> product_comment;

    // 分类
    public String product_type;// 100 不显示更多
    public String product_type_name;
    public String product_category_id;
    public ArrayList<ClapStoreBean> product_list;
}
