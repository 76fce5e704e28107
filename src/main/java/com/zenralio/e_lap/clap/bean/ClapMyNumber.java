/*
 * Relationship options plus one linked account record.
 */
package com.zenralio.e_lap.clap.bean;

public class ClapMyNumber extends  ClapBaseBean{

    public String[] relationship;
    public ClapMyNumberBase data;

}
