/*
 * Teacher detail response: the teacher, a sales teacher, a membership flag, the action label,
 * description text, purchase options in price and a comment list.
 */
package com.zenralio.e_lap.clap.bean;

import java.util.List;

/**
 * 老师详情（/teacher/teacher_info）
 */
public class ClapTeacherData extends ClapBaseBean {

    public ClapTeacher teacher;
    public ClapTeacher teacher_sales;// 销售老师
    public String teacher_type;
    public String huiyuan;// 1 会员
    public String binding;// 去购买/去绑定/去看看
    public String content;
    public List<priceInfo> price;
    public List<CommontListBean> commont_list;

    /**
     * 一种购买方式
     */
    public static class priceInfo {
        public String type;// 购买时提交的产品类型
        public String name;
        public String price;
    }

    /**
     * Declares no fields, so each commont_list entry carries nothing readable here.
     */
    public static class CommontListBean {
    }
}
