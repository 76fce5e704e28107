/*
 * Holds the childrenList of a response as BabyBean entries.
 */
package com.xy.ara.data.bean;

import java.util.LinkedList;

public class BabyListBean {

	public LinkedList<BabyBean> childrenList;
}
