/*
 * Base for paged responses; subclasses add their own row lists next to these counts.
 */
package com.zenralio.e_lap.clap.bean;

/**
 * 分页列表的公共字段：每页条数和总页数
 */
public class ClapListPage extends ClapBaseBean {

    public int limit;
    public int count_page;
}
