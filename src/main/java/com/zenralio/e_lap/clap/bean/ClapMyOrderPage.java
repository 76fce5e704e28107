/*
 * One page of orders; the paging counts come from ClapListPage.
 */
package com.zenralio.e_lap.clap.bean;

import java.util.ArrayList;

public class ClapMyOrderPage extends ClapListPage {

    public ArrayList<ClapMyOrder> data;
}
