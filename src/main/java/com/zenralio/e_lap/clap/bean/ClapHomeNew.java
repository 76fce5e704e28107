/*
 * Home page response holding user and teacher ids, the kid list, several teacher cards, feed lists
 * of HomeListBean rows, live chatrooms, pinned topics and paging values. HomeListBean is a single
 * row type whose fields cover products, activities, topics and teachers. getSorting splits the
 * sort string into an array of keys.
 */
package com.zenralio.e_lap.clap.bean;

import com.zenralio.e_lap.clap.bean.topic.ClapTopic;
import com.zenralio.e_lap.clap.bean.virtual.HomeRarProduct;

import java.util.ArrayList;

public class ClapHomeNew {

    public String binding_sales_teacher_id;//销售老师id
    public String teacher_uniqid;
    public String user_uniqid;
    public String jpush_id;
    public String login_status;

    public ArrayList<ClapKid> kid_list;


    public DataPreTeacherBean data_pre_teacher;
    public DataSalesTeacherBean data_sales_teacher;
    public HomeGroup data_group;
    public DataTeacherBean data_teacher;

    public ArrayList<HomeRarProduct> data_kid_pro;


    public String jump;
    public String jump_url;
    public int limit;
    public int count_page;
    public String kid_content;

    public String sort;

    /**
     * 首页置顶
     */
    public ArrayList<ClapTopic> data_topic;

    /**
     * Inner non-static class, as is ImageTopic inside it, so instances need an enclosing object.
     */
    public class HomeListBean{

        /**
         * One image of a row, with integer width w and height h.
         */
        public class ImageTopic{
            public String image;
            public int w;
            public int h;
        }

        public ArrayList<ImageTopic> image_info;

        public String remind_id;

        public String product_descripiton;
        public String display_price;
        public String id;
        public String teacher_uniqid;
        public String user_uniqid;
        public String topic_id;
        public String content;
        public String product_id;
        public String product_name;
        public String product_type;
        public String created_time;
        public Object updated_time;
        public String product_image;
        public String display_member_price;
        public String activity_id;
        public int home_type;
        public String home_type_name;
        public String topic_posting_id;
        public String topic_title;
        public String time;
        public String msg_id;
        public String image;
        public String title;

        public String real_name;
        public String nick_name;
        public String icon;

        public ArrayList<TopicLabel> data_label;

    }

    /**
     * Fixed string keys, shared as constants that need no instance.
     */
    public  final static String VIEW_TYPE_FORUM = "topic";
    public  final static String VIEW_TYPE_ACTIVITY = "activity";
    public  final static String VIEW_TYPE_PRODUCT = "product";
    public  final static String VIEW_TYPE_TEACHER = "teacher";

    /**
     * home_data and data_remind share the HomeListBean row type.
     */
    public ArrayList<HomeListBean> home_data;

    public ArrayList<ClapLive> chatroom;

    public ArrayList<HomeListBean> data_remind;

    /**
     * HomeGroup and the three teacher beans are static nested, unlike HomeListBean, so they can be
     * created on their own.
     */
    public static class HomeGroup{
         public String group_id;
    }
    public static class DataPreTeacherBean{

        public String group_id;
        public String icon;
        public String real_name;
        public String teacher_uniqid;
    }

    public static class DataTeacherBean {

        public String icon;
        public String real_name;
        public String teacher_uniqid;

    }

    public static class DataSalesTeacherBean{

        public String icon;
        public String real_name;
        public String teacher_uniqid;
    }
    public String is_kid;

    public String is_lord;
    public String is_privacy;
    public String token;
    public String post_created_time;

    HomeListBean bean;

    /**
     * Splits sort on commas, so "a,b,c" gives three keys in that order; sort must not be null, and
     * String.split drops trailing empty entries.
     */
    public String[] getSorting(){
        return sort.split(",");
    }

}
