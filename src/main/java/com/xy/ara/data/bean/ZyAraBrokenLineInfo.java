/*
 * Holds the big and small month ages together with the per-category broken-line data.
 */
package com.xy.ara.data.bean;

import java.util.LinkedList;

public class ZyAraBrokenLineInfo {

	public int big_age;
	public int small_age;

	public LinkedList<ZyAraBrokenLineBean2> data;
}
