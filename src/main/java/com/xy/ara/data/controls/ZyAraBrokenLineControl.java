/*
 * Posts a statistics request for line-chart data and delivers the list reply to one callback
 * supplied by the caller. brokenLine stores the callback and sends arabean as the body to a fixed
 * path through the inherited requestPost. mResponseHandler reads the stored callback when the
 * reply arrives, so only the most recent caller receives it. Each reply becomes a ResultListBean:
 * parsed JSON, -105 for an empty body, or -100 for a failed request.
 */
package com.xy.ara.data.controls;

import android.util.Log;

import com.alibaba.fastjson.TypeReference;
import com.dalmeto.common.helper.FastJSONHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.xy.ara.data.bean.ZyAraBrokenLineBean;
import com.xy.ara.data.constvalue.ConstStr;
import com.xy.ara.data.interfaces.ResultListInf;
import com.xy.ara.data.request.ZyAraReBrokenLine;
import com.xy.ara.data.results.ResultListBean;

import org.apache.http.Header;

public class ZyAraBrokenLineControl extends BaseHttpRequsestControl{

	
	//统计折线
	public void brokenLine(ZyAraReBrokenLine arabean, ResultListInf<ZyAraBrokenLineBean> content) {
		this.callback=content;
		StringBuilder stringBuilder = new StringBuilder(
				"/children/evaluation/");
		// The path takes nothing from the arguments and is always
		// "/children/evaluation/children/result/0".
		stringBuilder.append("children/result").append("/").append("0");
		requestPost(stringBuilder.toString(),arabean, mResponseHandler);
	}

	ResultListInf<ZyAraBrokenLineBean> callback;
	
	AsyncHttpResponseHandler mResponseHandler = new AsyncHttpResponseHandler() {
		@SuppressWarnings("unchecked")
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			ResultListBean<ZyAraBrokenLineBean> result = null;
			if (responseBody != null && responseBody.length > 0) {
				String jsonStr = new String(responseBody);
				// The body is decoded with the platform default charset and logged in full before
				// parsing.
				Log.e("", jsonStr);
				result = FastJSONHelper.deserializeAny(jsonStr,
						new TypeReference<ResultListBean<ZyAraBrokenLineBean>>() {});
			} else {
				result = new ResultListBean<ZyAraBrokenLineBean>();
				result.returnCode = -105;
				result.returnMsg = ConstStr.REQ_ERROR;
			}
			// The null check covers a reply that arrives after destory has cleared the callback.
			if (callback != null) {
				callback.getListResult(result);
			}
		}
		
		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
				Throwable error) {
			ResultListBean<ZyAraBrokenLineBean> result = new ResultListBean<ZyAraBrokenLineBean>();
			result.returnCode = -100;
			result.returnMsg = ConstStr.NET_ERROR;
			if (callback != null) {
				callback.getListResult(result);
			}
		}
	};
	
	@Override
	public void destory() {
		super.destory();
		callback=null;
		mResponseHandler = null;
	}
}
