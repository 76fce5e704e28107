/*
 * Holds one order record with its pricing, payment, invoice and delivery fields. The ordered
 * products are carried as ClapProduct entries in order_detail.
 */
package com.zenralio.e_lap.clap.bean;

import java.util.ArrayList;

public class ClapMyOrder extends ClapBaseBean {

	public int add_id;
	public String courier_price;
	public int invoice_type;
	public String invoice_rise;
	public int pay_type;
	public int id;
	public Object pay_time;
	public String order_total_price; //订单总价
	public String order_id;
	public String order_type_name;  //订单类型
	public int order_type;
	public int product_type;
	public String order_price;
	public int pay_status;
	public String created_time;
	public Object updated_time;
	public Object confirm_time;
	public Object delivery_time;
	public int courier_id;
	public String product_id;
	public String user_uniqid;
	public int is_delete;
	public int count;
	/**
	 * Each entry reuses the full product bean, so every ordered item has its own price and cart
	 * fields.
	 */
	public ArrayList<ClapProduct> order_detail;
}
