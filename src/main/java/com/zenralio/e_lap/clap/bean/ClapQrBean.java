/*
 * Describes the target of a scanned QR code: app_page names the page to open, and parameter
 * carries the IDs, code or url that page needs.
 */
package com.zenralio.e_lap.clap.bean;

import java.io.Serializable;

public class ClapQrBean extends ClapBaseBean {

	/**
	 * An inner class that is not static, so creating one needs an enclosing ClapQrBean instance.
	 */
	public class Parameter implements Serializable {
		public String product_id;
		public String posting_id;
		public String title;
		public String teacher_uniqid;
		public String code;
		public String url;
		public String activity_id;
		public String product_type;
	}

	public String app_page;
	public Parameter parameter;
 
}
