/*
 * Shop home page payload: adverts in product_advert and one ClapProductInfo per category in data,
 * which getList returns as-is.
 */
package com.zenralio.e_lap.clap.bean;

import java.util.ArrayList;

/**
 * 商城首页：广告和各分类的商品
 */
public class ClapProductAll extends ClapBaseBean {

    public ArrayList<ClapProductInfoAD> product_advert;
    public ArrayList<ClapProductInfo> data;

    public ArrayList<ClapProductInfo> getList() {
        return data;
    }
}
