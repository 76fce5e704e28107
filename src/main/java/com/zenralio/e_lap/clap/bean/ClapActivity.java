/*
 * An activity entry: the shared live and activity fields plus the product name, description and
 * image.
 */
package com.zenralio.e_lap.clap.bean;

/**
 * 活动
 */
public class ClapActivity extends ClapLiveAndActivity {

    public String product_name;
    public String product_descripiton;
    public String product_image;
}
