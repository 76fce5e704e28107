/*
 * One page of products in product_list, beside whatever ClapListPage adds.
 */
package com.zenralio.e_lap.clap.bean;

import java.util.ArrayList;

public class ClapProductPage extends ClapListPage {

    public ArrayList<ClapProduct> product_list;
}
