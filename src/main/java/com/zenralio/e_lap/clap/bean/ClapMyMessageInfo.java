/*
 * A response wrapper whose msg_info holds one message's full detail.
 */
package com.zenralio.e_lap.clap.bean;

public class ClapMyMessageInfo extends ClapBaseBean {

    public ClapMyMessage msg_info;
}
