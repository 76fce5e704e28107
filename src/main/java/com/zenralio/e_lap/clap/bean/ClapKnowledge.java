/*
 * A knowledge item that carries only its title; it is serializable through the base bean.
 */
package com.zenralio.e_lap.clap.bean;

public class ClapKnowledge extends ClapBaseBean {

    public String title;
}
