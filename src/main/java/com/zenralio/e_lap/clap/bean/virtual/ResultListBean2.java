/*
 * A generic BaseResult; the element type of result is erased at run time.
 */
package com.zenralio.e_lap.clap.bean.virtual;

import com.xy.ara.data.results.BaseResult;

import java.util.LinkedList;

public class ResultListBean2<T> extends BaseResult {
    public LinkedList<T> result;
}
