/*
 * Holds children and adverts; unlike the sibling beans it does not extend ClapBaseBean.
 */
package com.zenralio.e_lap.clap.bean.virtual;

import com.zenralio.e_lap.clap.bean.ClapProductInfoAD;

import java.util.ArrayList;

public class ClapVirtualKidsInfo {
    public ArrayList<ClapVirtualKidData> data;
    public ArrayList<ClapProductInfoAD> advert;
    public String evaluation_num;
}
