package com.xy.ara.data.bean;

/**
 * ZyBaseActivity restores this from "userinfo" by AES-decrypting it and parsing it as JSON.
 */
public class UserBean {

	public Long customerId;// 用户ID

	public String userName;// 用户昵称

	public String email;

	public Integer integral;// 用户积分

	public String telphone;// 用户手机号

	public String verifyCode;// 用户验证码

	public String wechatAccount;// 用户微信登录账号

	public String wechatName;// 用户微信昵称

	public String wechatIcon;// 用户微信头像

	public String uniqueIdentify;// 唯一标识

	public String password;// 密码

	public Integer userType;// 用户类型

	public String oldTelphone;// 旧手机号
	/**
	 * These three flags start at 1 on a new instance. A parsed value replaces that.
	 */
	public Integer dailyNotification =1;
	public Integer otherNotification =1;
	public Integer evaNotification =1;
	public Integer status;
}
