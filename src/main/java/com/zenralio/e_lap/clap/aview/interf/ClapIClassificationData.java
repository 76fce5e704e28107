/*
 * List view contract exposing the product type name, category id and subclass strings. Its
 * setAdapter takes store items and ad entries together.
 */
package com.zenralio.e_lap.clap.aview.interf;

import com.zenralio.e_lap.clap.bean.ClapProductInfoAD;
import com.zenralio.e_lap.clap.bean.ClapStoreBean;

import java.util.ArrayList;

public interface ClapIClassificationData extends ClapIPublicList {
    String getProduct_type_name();

    String getProduct_category_id();

    String getProduct_subclass();

    void setAdapter(ArrayList<ClapStoreBean> data, ArrayList<ClapProductInfoAD> ad);
}
