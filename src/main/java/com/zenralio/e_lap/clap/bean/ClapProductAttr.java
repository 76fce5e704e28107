/*
 * Describes one variant of a product: its color, prices, lease time, image and attribute name. All
 * fields are private and reached through accessors.
 */
package com.zenralio.e_lap.clap.bean;

public class ClapProductAttr {
    /**
     * Has a setter but no getter; it is read only as the fallback in getAttr_name.
     */
    private String product_color="";
    private float member_price;
    private float price;
    private String lease_time="";
    private String product_image;
    private String attr_name;

    public void setProduct_color(String product_color) {
        this.product_color = product_color;
    }

    public String getProduct_image() {
        return product_image;
    }

    public void setProduct_image(String product_image) {
        this.product_image = product_image;
    }

    public float getMember_price() {
        return member_price;
    }

    public void setMember_price(float member_price) {
        this.member_price = member_price;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getLease_time() {
        return lease_time;
    }

    public void setLease_time(String lease_time) {
        this.lease_time = lease_time;
    }

    /**
     * Returns attr_name when it is not null; otherwise returns product_color, or "" when both are
     * null. With attr_name null and product_color "red", the result is "red". An empty attr_name
     * is returned as is, because only null triggers the fallback.
     */
    public String getAttr_name() {
        // 无属性名时退回到颜色名
        return attr_name == null ? product_color == null ? "" : product_color : attr_name;
    }

    public void setAttr_name(String attr_name) {
        this.attr_name = attr_name;
    }
}
