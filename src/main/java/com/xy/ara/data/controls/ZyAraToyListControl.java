/*
 * Fetches the toy list for one child and passes the outcome to a stored callback as a single
 * ResultObjectBean wrapping a ZyAraToyListBean. getToyList saves the callback and sends a GET with
 * mResponseHandler, which reads that field when the reply arrives, so the callback from the latest
 * call receives it. An empty body produces -105 with ConstStr.REQ_ERROR, and a failed request
 * produces -100 with ConstStr.NET_ERROR.
 */
package com.xy.ara.data.controls;

import android.util.Log;

import com.alibaba.fastjson.TypeReference;
import com.dalmeto.common.helper.FastJSONHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.xy.ara.data.bean.ZyAraToyListBean;
import com.xy.ara.data.constvalue.ConstStr;
import com.xy.ara.data.interfaces.ResultObjectInf;
import com.xy.ara.data.results.ResultObjectBean;

import org.apache.http.Header;

/**
 * 家长-玩具列表 Control
 * 
 */
public class ZyAraToyListControl extends BaseHttpRequsestControl {

	/**
	 * 获取玩具列表
	 * 
	 * @param childId
	 *            儿童ID
	 * @param callback
	 */
	public void getToyList(String childId,
			ResultObjectInf<ZyAraToyListBean> callback) {
		this.callback = callback;
		StringBuilder stringBuilder = new StringBuilder("/children/");
		// childId "12" gives "/children/12/getToy/list"; unlike the topic request, this path has
		// no topic segment.
		stringBuilder.append(childId).append("/getToy/list");
		requestGet(stringBuilder.toString(), mResponseHandler);
	}

	ResultObjectInf<ZyAraToyListBean> callback;

	AsyncHttpResponseHandler mResponseHandler = new AsyncHttpResponseHandler() {
		@SuppressWarnings("unchecked")
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			ResultObjectBean<ZyAraToyListBean> result = null;
			if (responseBody != null && responseBody.length > 0) {
				// The body is decoded with the platform default charset and logged in full under
				// an empty tag before parsing.
				String jsonStr = new String(responseBody);
				Log.e("", jsonStr);
				result = FastJSONHelper
						.deserializeAny(jsonStr,
								new TypeReference<ResultObjectBean<ZyAraToyListBean>>() {
								});
			} else {
				result = new ResultObjectBean<ZyAraToyListBean>();
				result.returnCode = -105;
				result.returnMsg = ConstStr.REQ_ERROR;
			}
			// Skipped when no callback is set, in which case the result is discarded.
			if (callback != null) {
				callback.getObjectResult(result);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			ResultObjectBean<ZyAraToyListBean> result = new ResultObjectBean<ZyAraToyListBean>();
			result.returnCode = -100;
			result.returnMsg = ConstStr.NET_ERROR;
			if (callback != null) {
				callback.getObjectResult(result);
			}
		}
	};

}
