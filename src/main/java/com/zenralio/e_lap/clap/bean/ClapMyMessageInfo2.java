/*
 * Wraps a single message under msg_info.
 */
package com.zenralio.e_lap.clap.bean;

public class ClapMyMessageInfo2 extends ClapBaseBean{
    public ClapMyMessage2 msg_info ;
}
