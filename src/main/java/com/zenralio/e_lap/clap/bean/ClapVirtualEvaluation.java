/*
 * Holds evaluation text as two string lists, one in Chinese and one in English.
 */
package com.zenralio.e_lap.clap.bean;

import java.util.List;

public class ClapVirtualEvaluation {
	public List<String> data;//中文评估内容
	public List<String> data_en;//英文评估内容
}
