package com.xy.ara.data.bean;

/**
 * 评估提醒日期（GetEvaluateDateReminderControl 的结果）
 */
public class EvaluateRemindDateBean {
}
