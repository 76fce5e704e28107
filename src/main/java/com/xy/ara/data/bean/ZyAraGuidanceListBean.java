/*
 * Holds a guidance list in two groups: next entries with category and done counts, and now entries
 * that each carry their own list of aid items. Every value, counts and ids included, is held as a
 * string.
 */
package com.xy.ara.data.bean;

import java.util.List;

public class ZyAraGuidanceListBean {

	public List<Next> next;

	public class Next {
		public String categoryId;
		public String type;
		public String childrenId;
		public String description;
		public String moiName;
		public String categoryNum;
		public String doneNum;
		public String moonAge;
		public String childrenMoiId;
		public String descriptionStr;
	}

	public List<Now> now;

	public class Now {
		public String categoryId;
		public String categoryNum;
		public String name;
		public String description;
		public String descriptionStr;
		public String id;
		public String age;
		public String code;
		public String updateDt;
		public String createDt;
		public String version;
		public String childrenMoiId;
		
		public List<AidList> aidList;

		public class AidList {
			public String id;
			public String name;
			public String describe;
			public String picPath;
			public String code;
			public String version;
			public String createDt;

		}

	}
}
