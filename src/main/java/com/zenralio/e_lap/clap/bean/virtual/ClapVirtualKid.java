/*
 * Holds one child's id, name and icon plus a check flag that is false until set.
 */
package com.zenralio.e_lap.clap.bean.virtual;

import com.zenralio.e_lap.clap.bean.ClapBaseBean;

public class ClapVirtualKid extends ClapBaseBean {
    public String kid_uniqid;
    public String nick_name;
    public String icon;
    public boolean check;
}
