/*
 * Fetches the toy entries for one child and one topic as a list and passes the result to a stored
 * callback. getTopicToolsList records the callback, builds a GET path from both ids and hands it
 * with mResponseHandler to the inherited requestGet. The handler reads the field only when the
 * reply arrives, so a second call made before then makes the newer callback receive the reply.
 * Each outcome reaches getListResult as a ResultListBean: the parsed body, -105 with
 * ConstStr.REQ_ERROR for an empty body, or -100 with ConstStr.NET_ERROR on failure.
 */
package com.xy.ara.data.controls;

import com.alibaba.fastjson.TypeReference;
import com.dalmeto.common.helper.FastJSONHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.xy.ara.data.bean.ZyAraTopicToolsBean;
import com.xy.ara.data.constvalue.ConstStr;
import com.xy.ara.data.interfaces.ResultListInf;
import com.xy.ara.data.results.ResultListBean;

import org.apache.http.Header;
import org.xutils.common.util.LogUtil;

/**
 * 家长-玩具目录-列表 Control
 *
 */
public class ZyAraTopicToolsControl extends BaseHttpRequsestControl {

    /**
     * 获取玩具目录列表
     *
     * @param childId
     *            儿童记录
     * @param topicID
     *            指导记录
     * @param callback
     */
    public void getTopicToolsList(String childId, String topicID,
                                  ResultListInf<ZyAraTopicToolsBean> callback) {
        this.callback = callback;
        StringBuilder stringBuilder = new StringBuilder("/children/");
        // childId "12" and topicID "4" give "/children/12/4/getToy"; both ids are appended as
        // given, and a null id shows up as "null".
        stringBuilder.append(childId).append("/").append(topicID)
                .append("/getToy");
        requestGet(stringBuilder.toString(), mResponseHandler);
    }

    ResultListInf<ZyAraTopicToolsBean> callback;

    AsyncHttpResponseHandler mResponseHandler = new AsyncHttpResponseHandler() {
        @SuppressWarnings("unchecked")
        @Override
        public void onSuccess(int statusCode, Header[] headers,
                              byte[] responseBody) {
            ResultListBean<ZyAraTopicToolsBean> result = null;
            if (responseBody != null && responseBody.length > 0) {
                String jsonStr = new String(responseBody);
                // Logged at error level through the xUtils LogUtil rather than android.util.Log,
                // after decoding with the platform default charset.
                LogUtil.e(jsonStr);
                result = FastJSONHelper
                        .deserializeAny(jsonStr,
                                new TypeReference<ResultListBean<ZyAraTopicToolsBean>>() {
                                });
            } else {
                result = new ResultListBean<ZyAraTopicToolsBean>();
                result.returnCode = -105;
                result.returnMsg = ConstStr.REQ_ERROR;
            }
            if (callback != null) {
                callback.getListResult(result);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers,
                              byte[] responseBody, Throwable error) {
            // onFailure ignores the status code, headers, body and error and reports only -100
            // with ConstStr.NET_ERROR.
            ResultListBean<ZyAraTopicToolsBean> result = new ResultListBean<ZyAraTopicToolsBean>();
            result.returnCode = -100;
            result.returnMsg = ConstStr.NET_ERROR;
            if (callback != null) {
                callback.getListResult(result);
            }
        }
    };

}
