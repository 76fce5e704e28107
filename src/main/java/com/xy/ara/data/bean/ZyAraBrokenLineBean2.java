/*
 * Holds one category's broken-line points and can rebuild them into one point per month age, from
 * 0 through big_age.
 */
package com.xy.ara.data.bean;

import java.util.ArrayList;
import java.util.List;

public class ZyAraBrokenLineBean2 {

	public String category_id;
	
	
	public int big_age;
	
	public List<CategoryBrokenLine> list;
	/**
	 * list must be non-null. Points are collected month by month, and a blank point is added where
	 * a month has no match. For example, big_age 2 with points only at 0 and 2 gives three
	 * entries, with a blank one at month 1.
	 */
	public List<CategoryBrokenLine> getNewList(){
		List<CategoryBrokenLine> newList=new ArrayList<ZyAraBrokenLineBean2.CategoryBrokenLine>();
		for(int i=0;i<=big_age;i++){
			for(int k=0;k<list.size();k++){
				if(i==list.get(k).moon_age){
					newList.add(list.get(k));
				}
			}
			// 该月龄没有数据时补一个空点
			if(newList.size()<=i){
				CategoryBrokenLine line=new CategoryBrokenLine();
				line.moon_age=i;
				newList.add(line);
			}
		}
		return newList;
		
	}
	
	
	
	public class CategoryBrokenLine{
		public String category_name;
		public int evaluation_age;
		public int moon_age;
		public String category_id;
		public String childrenTwoId="1";
		
		public int age_point;
	}

}
