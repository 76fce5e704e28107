/*
 * Fields of one evaluation question, with audio and video references kept as plain strings.
 */
package com.xy.ara.data.bean;

/**
 * 一道评估题
 */
public class EvaluationBean {

	public int evaluationId;
	public int evaluationNum;// 评估级别
	public String categoryName;
	public String name;
	public String content;
	public String audio;
	public String video;
}
