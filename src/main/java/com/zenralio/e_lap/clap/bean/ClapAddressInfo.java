/*
 * A response wrapper holding a user's saved delivery addresses as one list.
 */
package com.zenralio.e_lap.clap.bean;

import java.util.ArrayList;

public class ClapAddressInfo extends ClapBaseBean {

    public ArrayList<ClapAddressData> address_list;
}
