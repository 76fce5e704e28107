/*
 * A plain product record of five strings that does not derive from ClapBaseBean.
 */
package com.zenralio.e_lap.clap.bean.virtual;

public class HomeRarProduct {
    public String product_id;
    public String product_image;
    public String image_path;
    public String product_type;
    public String product_name;
}
