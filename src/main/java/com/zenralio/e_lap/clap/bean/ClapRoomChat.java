/*
 * Chat history of a live room, one ClapRoom per line in chatrecord_list.
 */
package com.zenralio.e_lap.clap.bean;

import java.util.ArrayList;

public class ClapRoomChat extends ClapBaseBean {

    public ArrayList<ClapRoom> chatrecord_list;
}
