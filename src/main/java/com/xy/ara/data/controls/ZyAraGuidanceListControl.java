/*
 * Fetches the guidance list for a volume and a type and hands the result to a single stored
 * callback. getGuidanceList saves the callback, builds the GET path and passes mResponseHandler,
 * which reads that field when the reply comes, so a later call made before the reply replaces the
 * receiver. The reply arrives as one ResultObjectBean wrapping a ZyAraGuidanceListBean rather than
 * as a list bean. An empty body yields -105 with ConstStr.REQ_ERROR, and a failed request yields
 * -100 with ConstStr.NET_ERROR.
 */
package com.xy.ara.data.controls;

import android.util.Log;

import com.alibaba.fastjson.TypeReference;
import com.dalmeto.common.helper.FastJSONHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.xy.ara.data.bean.ZyAraGuidanceListBean;
import com.xy.ara.data.constvalue.ConstStr;
import com.xy.ara.data.interfaces.ResultObjectInf;
import com.xy.ara.data.results.ResultObjectBean;

import org.apache.http.Header;

/**
 * 家长-指导-列表 Control
 * 
 */
public class ZyAraGuidanceListControl extends BaseHttpRequsestControl {

	/**
	 * 获取指导列表
	 * 
	 * @param volumeId
	 *            量表套ID
	 * @param type
	 *            类型
	 * @param callback
	 */
	public void getGuidanceList(String volumeId, int type,
			ResultObjectInf<ZyAraGuidanceListBean> callback) {
		this.callback = callback;
		StringBuilder stringBuilder = new StringBuilder("/children/moi/");
		// volumeId "5" with type 2 gives "/children/moi/5/2/query/0".
		stringBuilder.append(volumeId).append("/").append(type)
				.append("/query/0");
		requestGet(stringBuilder.toString(), mResponseHandler);
	}

	ResultObjectInf<ZyAraGuidanceListBean> callback;

	AsyncHttpResponseHandler mResponseHandler = new AsyncHttpResponseHandler() {
		@SuppressWarnings("unchecked")
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			ResultObjectBean<ZyAraGuidanceListBean> result = null;
			if (responseBody != null && responseBody.length > 0) {
				// The body is decoded with the platform default charset and logged in full before
				// parsing.
				String jsonStr = new String(responseBody);
				Log.e("", jsonStr);
				result = FastJSONHelper
						.deserializeAny(jsonStr,
								new TypeReference<ResultObjectBean<ZyAraGuidanceListBean>>() {
								});
			} else {
				result = new ResultObjectBean<ZyAraGuidanceListBean>();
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
			ResultObjectBean<ZyAraGuidanceListBean> result = new ResultObjectBean<ZyAraGuidanceListBean>();
			result.returnCode = -100;
			result.returnMsg = ConstStr.NET_ERROR;
			if (callback != null) {
				callback.getObjectResult(result);
			}
		}
	};

}
