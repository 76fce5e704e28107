package com.zenralio.e_lap.clap.bean;

/**
 * 购物车中的一条商品；商品字段、选择状态和数量都来自 ClapProduct。
 */
public class ClapCartList extends ClapProduct {

    public int car_id;// 购物车条目id
    public int new_num;// 修改数量时待提交的新数量
}
