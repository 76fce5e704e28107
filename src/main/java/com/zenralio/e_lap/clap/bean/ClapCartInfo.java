/*
 * Cart response; each entry in car_list carries its own car_id.
 */
package com.zenralio.e_lap.clap.bean;

import java.util.ArrayList;

public class ClapCartInfo extends ClapBaseBean {

    public ArrayList<ClapCartList> car_list;
}
