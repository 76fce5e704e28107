/*
 * Holds two lists of the same Guidance shape, data_daily and data. Each item has category and id
 * fields and a done count stored as a string.
 */
package com.xy.ara.data.bean;

import java.util.List;

public class ZyAraGuidanceListBeanMy {

    public List<Guidance> data_daily;

    public List<Guidance> data;

	public class Guidance {

		public String category_id;
		public String m_id;// guidancelist id
		public String kid_id;// guidanceitem id
		public String name;
		public String description;
		public String done_num;// 完成次数
        public String icon;
        public String status;
	}
}
