/*
 * question holds the choice labels as strings; name and mobile prefill the contact fields.
 */
package com.zenralio.e_lap.clap.bean;

import java.util.ArrayList;

/**
 * 评价/售后页面的数据：可选的问题类型和联系人
 */
public class ClapAppEcalucation extends ClapBaseBean {

    public ArrayList<String> question;
    public String name;
    public String mobile;
}
