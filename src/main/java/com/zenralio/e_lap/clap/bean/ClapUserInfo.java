/*
 * Holds the signed-in user's basic identity, device number, lord flag and session token. It is
 * Serializable, so it can be stored or passed whole.
 */
package com.zenralio.e_lap.clap.bean;

import java.io.Serializable;

public class ClapUserInfo implements Serializable {

	public String user_uniqid;
	public String mobile;
	public String icon;
	public String nick_name;
	public String device_num;
	public String token;

	public String is_lord;

}
