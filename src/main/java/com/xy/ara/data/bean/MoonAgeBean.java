/*
 * Holds a single public moonAge value that EvaluateResultBean inherits.
 */
package com.xy.ara.data.bean;

public class MoonAgeBean {

	public  int moonAge;
}
