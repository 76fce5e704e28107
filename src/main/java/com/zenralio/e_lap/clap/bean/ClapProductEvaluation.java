package com.zenralio.e_lap.clap.bean;

/**
 * 商品评价，字段与老师评价相同（评价列表页把它当作 ClapTeacherEvaluation 显示）
 */
public class ClapProductEvaluation extends ClapTeacherEvaluation {
}
