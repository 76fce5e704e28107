/*
 * Holds the user's course data: a flat product list, plus four ClapProductInfo groups for courses,
 * games, voice and voice courses, each with its own product list.
 */
package com.zenralio.e_lap.clap.bean;

import java.util.ArrayList;

public class ClapProductMyCourse {

	public int card;
	public ArrayList<ClapStoreBean> product_list;
	public ClapProductInfo data_course;
	public ClapProductInfo data_game;
	public ClapProductInfo data_voice;
	public ClapProductInfo product_voice_course;
	public ArrayList<ClapProductInfoAD> product_advert;
	
	
	/**
	 * Returns the flat list itself, which is null if it was never set.
	 */
	public ArrayList<ClapStoreBean> getlist(){
		return product_list;
	}

	/**
	 * Concatenates the four groups' lists in this order: course, game, voice, voice course. All
	 * four groups and their lists must be non-null, or a NullPointerException is thrown.
	 */
	public ArrayList<ClapStoreBean> getlist2() {
		ArrayList<ClapStoreBean> clapProducts = new ArrayList<>();
		for (int i = 0; i < data_course.product_list.size(); i++) {
			clapProducts.add(data_course.product_list.get(i));
		}
		for (int i = 0; i < data_game.product_list.size(); i++) {
			clapProducts.add(data_game.product_list.get(i));
		}
		for (int i = 0; i < data_voice.product_list.size(); i++) {
			clapProducts.add(data_voice.product_list.get(i));
		}
		for (int i = 0; i < product_voice_course.product_list.size(); i++) {
			clapProducts.add(product_voice_course.product_list.get(i));
		}
		return clapProducts;
	}
}
