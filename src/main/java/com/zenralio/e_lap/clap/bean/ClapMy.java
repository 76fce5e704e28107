/*
 * Profile page data: the parent's own data, a login flag, menu sections, linked accounts, kids and
 * teachers.
 */
package com.zenralio.e_lap.clap.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ClapMy implements Serializable {
    /**
     * 我得个人信息
     */
    public ClapParentData my;

    public String is_login;


    /**
     * The nested beans are static and Serializable, so the whole object can pass through Java
     * serialization when their element types are serializable too.
     */
    public static class MeDataBean implements Serializable {
        public String title;
        public String title_icon;
        public ArrayList<MyModuleBean> data;
    }
    public ArrayList<MeDataBean> me_data;

    public ArrayList<ClapMyNumberBase> data_lord;
    public MyKidBean my_kid;

    public static class MyTeacherBean implements Serializable {
        public String title;
        public String title_icon;
        public String title_url;
        public ArrayList<ClapTeacher> data;
    }
    public MyTeacherBean my_teacher;

    public static class MyKidBean implements Serializable {
        public String title;
        public String title_icon;
        public ArrayList<ClapKid> data;
    }
}
