/*
 * Reason choices for unbinding a teacher; each ReasonBean wraps one reason string.
 */
package com.zenralio.e_lap.clap.bean;

import java.util.ArrayList;

/**
 * 解除绑定老师的原因列表
 */
public class ClapTeacherCancle extends ClapBaseBean {

    public ArrayList<ReasonBean> reason_list;

    public static class ReasonBean {
        public String reason;
    }
}
