/*
 * Defines the request bodies the app sends, each as a static nested class inside one interface.
 * All classes but ReqVerifyCode extend BaseBean, directly or through another class. When an object
 * is created, BaseBean fills in the caller's identity, device, platform, app version, page number
 * and a signed timestamp. Subclasses add the fields for one request each. Some classes build on
 * another: ReqRegister extends ReqLogin, feedback extends Room, report extends appointment and
 * OrderData extends goods, so they carry both layers of fields.
 */
package com.zenralio.e_lap.clap.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.zenralio.e_lap.clap.aview.application.ClapMyApplication;
import com.zenralio.e_lap.clap.util.DateUtils;
import com.zenralio.e_lap.clap.util.SystemUtils;

import java.io.Serializable;
import java.util.Date;

import publicjar.utils.Rsa;

public interface ClapPost {

	/**
	 * Field initializers run on each new instance. The user ID, device ID, version and signature
	 * therefore reflect application state when the object is built, not when it is sent. An object
	 * built before login keeps whatever getUID returned at that moment.
	 */
	public static class BaseBean implements Serializable {
		public String user_uniqid = ClapMyApplication.getUID();
		public String teacher_uniqid;
		public String device_num = ClapMyApplication.getOnlyID();
		/**
		 * Pages count from 1 by default.
		 */
		public int page = 1;
		public String system = "Android";
		public String version = ClapMyApplication.getVersion();
		public String extra;

		// 时间戳及其签名
		public long sign_time = DateUtils.getCurTimeLong();
		/**
		 * Signs the sign_time value set just above, with the prefix "clap-". Java runs field
		 * initializers in declaration order, so this line must stay below sign_time. Changing
		 * sign_time after construction does not recompute sign, and the two would then no longer
		 * match.
		 */
		public String sign = Rsa.encryptByPublic("clap-" + sign_time);
	}

	public static class ReqCheckCode extends BaseBean {
		public int type = 1; // 1:注册,2:修改密码
		public String mobile;
		public String email;
	}

	/**
	 * account may hold a username or a phone number, and separate mobile, userName and name fields
	 * sit beside it.
	 */
	public static class ReqLogin extends BaseBean {
		/**
		 * 密码
		 */
		public String password;
		/**
		 * 账号、用户名、手机号
		 */
		public String account;
		/**
		 * 手机号
		 */
		public String mobile;
		/**
		 * 用户名
		 */
		public String userName;
		/**
		 * 用户名
		 */
		public String name;
		/**
		 * 头像
		 */
		public String icon;

	}

	public static class ReqRegister extends ReqLogin {
		public String source = ""; // 登录来源：如微信、QQ、新浪等，通过登录获取，非必填
		public String real_name = "";
		/**
		 * Redeclaring user_uniqid hides BaseBean's field instead of replacing it, so the object
		 * holds two fields. Code typed as BaseBean sees the ID from getUID, while code typed as
		 * ReqRegister sees this empty string.
		 */
		public String user_uniqid = "";
		public String code;

	}

	/**
	 * Does not extend BaseBean, so it carries no user, device, version or signature fields, only
	 * the phone number and the code.
	 */
	public static class ReqVerifyCode {

		public String mobile;
		public String verifyCode;

	}

	public static class BuyVip extends BaseBean {
		public String product_id;
		public String product_type;
		public int pay_type;
		public String order_price;
	}

	public static class TeacherBuy extends BaseBean {
		public String order_id;
		public String type;
		public String day;
		/**
		 * An int here, while BuyVip, Activity and the order classes hold prices as strings or
		 * doubles.
		 */
		public int price;
		public int pay_type;// 1.微信 2.支付宝
		public String teacher_url;
	}

	public static class qrCode extends BaseBean {
		public String url;// 网络路径，非必传
	}

	/**
	 * The optional fields start as empty strings rather than null; the required ones start as null
	 * until set.
	 */
	public static class Presents extends BaseBean {
		public String you_user_uniqid;// 赠送人
		public String code;// 验证码
		public String mobile;// 手机号码
		public String password;
		public String remark;// 备注
		public String nick_name = ""; // 非必填
		public String real_name = ""; // 非必填
		public String email = ""; // 非必填
		public String sex = ""; // 非必填
		public String occupation = ""; // 非必填
		public String education = ""; // 非必填
		public String city = ""; // 非必填
		public String zip = ""; // 非必填


	}

	public static class address extends BaseBean {
		/**
		 * Starts empty rather than null.
		 */
		public String add_id = "";
		public String name;
		public String mobile;
		public String address;
		public String zip;
		public String province;
		public String city;
		public String area;
		public int state; // 1为默认地址
	}

	public static class download extends BaseBean {
		public String product_id;// 视频素材课程产品ID
		public String product_type;// 产品分类：1课程包2视频素材 必传
	}

	public static class evaluation_product extends BaseBean {
		public String order_id;// 订单ID
		public String product_id;
		public String product_type;
		public String content;
		public String star;
	}

	public static class evaluation_teacher extends BaseBean {
		public String reason;
		public String content;
		public String comment;
		public String star;
	}

	public static class evaluation_app extends BaseBean {
		public String order_id;// 订单ID
		public String question;
		public String content;
		public String activity_id;
	}

	public static class after_sale extends BaseBean {
		public String order_id;// 订单ID
		public String question;
		public String content;
		public String activity_id;
	}

	public static class calendar extends BaseBean {
		public String date;// 预约日期
		public String appointment_time;// 12:00 预约时间
		public String kid_uniqid;
		public String adds;// 预约地址
		public String adds_name;// 预约地址
		public String event;// 事由
		public String event_name;// 事由
		public String appointment_id;
		public String start_time;
		public String end_time;

		/**
		 * Prints only user_uniqid and page from BaseBean, so log output shows the user and page
		 * but none of the calendar's own fields.
		 */
		@Override
		public String toString() {
			return "calendar{" +
					"user_uniqid='" + user_uniqid + '\'' +
					", page=" + page +
					'}';
		}
	}

	public static class appointment extends BaseBean {
		public String appointment_id;// 预约ID
		public String content;// 需要帮助的内容
		public String appointment_type;// 1录制类型(点击获取) 2训练类型
		public String remarks;// 备注信息
		public String kid_id;
		public String kid_uniqid;
		public String kid;
	}

	public static class Audio extends BaseBean {
		public String duration;// 匹配到停顿的毫秒
		public String product_id;// 售产品id
		public String product_type;// 产品分类：1.课程2.视频素材
		public String watch_course_log_id;// 观看课程时的产品id，动态生成，关闭退出为null，新增修改为id
	}

	public static class forum extends BaseBean {
		public String posting_id;// 话题帖子id
		public String comment_id;// 话题回复id
		public String parent_id;// 父类评论ID 0为顶级评论
		public String title;// 标题
		public String content;// 消息内容
		public String forum_id;
		public String message_id;
	}

	public static class forumReprot extends BaseBean {
		public String forum_id;//论坛id
		public String comment_id;//话题回复id
		public String parent_id;// 父类评论ID 0为顶级评论
		public String posting_id;//话题帖子id
		public String title;// 标题
		public String content;//帖子内容
	}

	public static class coupons extends BaseBean {

		public String coupon_id;// 优惠卷ID购物车时使用
		public String code;// 使用码，码(可直接使用)
		public String type;// 1可以使用，2已经使用，已过期
		public String received_id;// 领取详情
		public String url;
		public int vip;
		public String everyone;

	}

	public static class topic extends BaseBean {

		public String topic_id;// 话题id
		public String topic_label_id;// 话题标签id
		public String topic_posting_id;// 话题帖子id
		public String comment_id;// 话题回复id
		public String content;// 内容

	}

	public static class tip extends BaseBean {
		/**
		 * Starts at "0", a value outside the types listed in its comment, so a request sent
		 * without setting it carries that default.
		 */
		public String tip_type = "0";// 类型1.购物车，2.订单，3.我的课堂，4.我的师说，5.我的课程，6.我的推荐，7，我的预约
		public String content;// 内容
		public String topic = "";
		public String tip_id = "";

	}

	public static class Message extends BaseBean {
		public String id;// 消息ID

	}

	public static class Push extends BaseBean {
		public String jpush_id;

	}

	public static class JpushMsg extends BaseBean {
		public String id;

	}

	public static class Activity extends BaseBean {
		public String name;// 必填
		public String mobile;// 必填
		public int adult;
		public int child;
		public int vip;
		public int pay_type;
		public String activity_id;
		public String package_id;
		public String price;
		public String order_id;
		public String received_id;
	}

	/**
	 * Extends Room and redeclares content, which hides Room's content field. The three int ratings
	 * start at 0.
	 */
	public static class feedback extends Room {
		public int quality; // 星级
		public int interesting;
		public int reasonable;
		public String content; // 评价
	}

	public static class Room extends BaseBean {
		public String id;
		public String room_id;
		public String chatroom_id;
		public String content;
	}

	public static class Home extends BaseBean {
		/**
		 * Read once, when the object is built.
		 */
		public String ip = SystemUtils.getLocalAddress();
		public String post_created_time;
	}

	public static class user extends BaseBean {
		public String nick_name;
		public String real_name;
		public String sex;
		public String birth_date;
		/**
		 * Defaults to "1" here and in kid, so both requests send it unless it is changed.
		 */
		public String hide_kid = "1";
	}

	public static class kid extends BaseBean {
		public String real_name = "";
		public String nick_name;
		public String birth_date;
		public String sex;
		public String hide_kid = "1";
		public String kid_id;
		public String remove_user_uniqid;
		public String binding_user_uniqid;
		public String slaver_relationship;
		public String bring_up;
		public String mobile;
	}

	/**
	 * Redeclares product_id, product_num and cart_id, hiding goods' versions that start empty. It
	 * also redeclares device_num, hiding BaseBean's field, so the OrderData-typed device_num
	 * starts as null instead of holding the ID from getOnlyID.
	 */
	public static class OrderData extends goods {
		public String add_id;
		/**
		 * A double here, while BuyVip and ClapMyOrder hold order_price as a string.
		 */
		public double order_price;	//单价
		public String invoice_rise;
		public String courier_price;//快递费
		public int courier_id;
		public String coupon;
		public String data_coupon;
		public String cart_id;
		public String order_total_price;//总价
		public String product_id;//产品id
		public String product_num;//产品数量
		public int pay_type;
		public int invoice_type;
		public String device_num;
		public String attr_id;

		/**
		 * Reads the redeclared fields, so it shows OrderData's own product_id, product_num,
		 * cart_id and device_num, not those inherited from goods or BaseBean.
		 */
		@Override
		public String toString() {
			return "OrderData{" +
					"device_num='" + device_num + '\'' +
					", courier_id=" + courier_id +
					", courier_price='" + courier_price + '\'' +
					", add_id='" + add_id + '\'' +
					", product_id='" + product_id + '\'' +
					", product_num='" + product_num + '\'' +
					", cart_id='" + cart_id + '\'' +
					", pay_type=" + pay_type +
					", invoice_type=" + invoice_type +
					", invoice_rise='" + invoice_rise + '\'' +
					", order_price=" + order_price +
					", order_total_price=" + order_total_price +
					'}';
		}
	}

	public static class OrderMy extends BaseBean {
		public String order_id = ""; // 空为所有订单

	}

	public static class guide extends BaseBean {
		public String type;// 循环表格0，文字描述1，教育经历2， 3证书，4其他有益信息
		public String month;// 11，12，13，14--18个月 宝宝月龄
		public String m_id;// 指南ID 精品指南和教育小讲堂传（必填）
		public String kid_id;// 宝宝ID

	}

	/**
	 * Most fields start as empty strings instead of null; only subclass and product_type_name are
	 * left null.
	 */
	public static class goods extends BaseBean {
		public String product_id = "";// 产品ID
		public String type = "";
		public String product_type = "";
		public String product_category_id = "";
		public String subclass;
		public String product_num = "";
		public String car_id = "";
		public String cart_id = "";
		public String product_type_name;
		public String lease_time = "";
		public String product_color = "";
		public String product_price = "";
		public String product_name = "";
		public String product_image = "";
	}

	/**
	 * Extends appointment, so it also carries the appointment and child fields alongside month and
	 * type.
	 */
	public static class report extends appointment {
		public String month;// 月份
		public String type;// 1.月发展报告 2.策划报告

	}

	public static class record_ extends BaseBean {
		public String module;
	}

	public static class ClapBabyBeanWaiBao extends BaseBean {
		public String name;
		//性别是Integer
		public Integer sex=-1;
		/**
		 * fastjson writes and reads this Date with the yyyy-MM-dd pattern, so the time of day is
		 * not kept.
		 */
		@JSONField(format = "yyyy-MM-dd")
		public Date birthday;
		public Integer moonAge;
		public Long customerId;
		public String childrenId;
		public String userId;
		public String deviceId;
		public String photoPath;

	}

	public static class ShareProduct extends BaseBean {
		public String product_id;// 产品ID
		public String product_type;// 产品类型
	}

	public static class Question extends BaseBean {
		public String appointment_id;// 测试活动id
		public String evaluationId;// 评估级别id
		public String evaluationNum;// 评估级别
		public String status;// 答题状态
		public String categoryNum;
	}


	public static class evaluation_appointment extends BaseBean {
		public String appointment_id;// 活动ID
		public String accurate;// 准确评价：1非常准确；2比较准确；3一般; 4不太准确;5非常不准确
		public String feelings;// 孩子感受：1非常喜欢；2比较喜欢；3一般;4不太喜欢；5非常不喜欢
		public String profession;// 老师专业度：1非常专业；2比较专业；3一般;4不太专业；5非常不专业
		public String content;// 评论内容
	}

	public static class Team extends BaseBean {
		public String group_id;
	}

	public static class remind extends BaseBean {

		public String remind_id;
	}

	public static class Lord extends BaseBean {

		public String vice_mobile;// 手机号
		public String user_lord_id;
		public String relationship;//关系
	}

}
