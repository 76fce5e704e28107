package com.xy.ara.data.bean;

/**
 * 每日练习次数（DairyExcrciseCountControl 的结果）
 */
public class CounterBean {
}
