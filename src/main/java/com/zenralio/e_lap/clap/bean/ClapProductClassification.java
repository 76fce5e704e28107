/*
 * Holds one page of a product category listing: the products, banner ads, subcategory names and
 * paging values.
 */
package com.zenralio.e_lap.clap.bean;

import java.util.ArrayList;

public class ClapProductClassification {

    public int card;
    public ArrayList<ClapStoreBean> product_list;
    public ArrayList<ClapProductInfoAD> product_advert;
    public ArrayList<String> subclass;
    public int count_page;
    public int limit;

}
