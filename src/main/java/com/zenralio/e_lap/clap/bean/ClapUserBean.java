/*
 * Holds a user account in camelCase form: login name, phone numbers, WeChat details, points, role,
 * login status and notification switches.
 */
package com.zenralio.e_lap.clap.bean;

public class ClapUserBean {
	 public Long customerId;
	 public String userName;
	 public String password;
	 public String oldTelphone;
	 public String telphone;
	 public String verifyCode;
	 public String wechatName;
	 public String wechatIcon;
	 public String wechatAccount;
	 public Integer integral;
	 public String email;
	 //角色
	 public Integer userType;
	 //0 空 1 微信已注册,2 手机号已注册 ,3 已登录(用户名密码或者第三方登录)
	 public Integer status;
	 public String uniqueIdentify;

	 //0 通知 1不通知
	 public Integer dailyNotification = 1;
	 public Integer otherNotification = 1;
	 //新增评估结果通知
	 public Integer evaNotification = 1;


}
