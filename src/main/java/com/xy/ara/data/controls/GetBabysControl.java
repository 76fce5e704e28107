/*
 * Fetches the children list for one customer with a GET request and delivers a
 * ResultObjectBean<BabyListBean> to the caller's callback. getBabys stores the callback and builds
 * the path; mResponseHandler parses the body, or builds a -105 result for an empty body or a -100
 * result on failure, then calls the callback if it is still set.
 */
package com.xy.ara.data.controls;

import android.util.Log;

import com.alibaba.fastjson.TypeReference;
import com.dalmeto.common.helper.FastJSONHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.xy.ara.data.bean.BabyListBean;
import com.xy.ara.data.constvalue.ConstStr;
import com.xy.ara.data.interfaces.ResultObjectInf;
import com.xy.ara.data.results.ResultObjectBean;

import org.apache.http.Header;

public class GetBabysControl extends BaseHttpRequsestControl {

	AsyncHttpResponseHandler mResponseHandler = new AsyncHttpResponseHandler() {

		/**
		 * {@inheritDoc 异步加载 --参数赋值}
		 */
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			ResultObjectBean<BabyListBean> resultBean;

			// A null or zero-length body becomes a -105 result instead of being parsed.
			if (responseBody != null && responseBody.length > 0) {
				String response = new String(responseBody);
				Log.e("", response);
                resultBean = FastJSONHelper.deserializeAny(response, new TypeReference<ResultObjectBean<BabyListBean>>() {});
			} else {
				resultBean = new ResultObjectBean<BabyListBean>();
				resultBean.returnCode = -105;
				resultBean.returnMsg = ConstStr.REQ_ERROR;
			}

			if (callback != null) {
				callback.getObjectResult(resultBean);
			}
		}

		/**
		 * 网络异常处理
		 */
		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			ResultObjectBean<BabyListBean> resultBean = new ResultObjectBean<BabyListBean>();
			resultBean.returnCode = -100;
			resultBean.returnMsg = ConstStr.NET_ERROR;
			if (callback != null) {
				callback.getObjectResult(resultBean);
			}
		}
	};

	// ########## 外部接口
	ResultObjectInf<BabyListBean> callback;

	/**
	 * 获取宝宝list
	 */
	public void getBabys(long customerId, ResultObjectInf<BabyListBean> ro) {
		// A later call replaces this callback, so overlapping calls deliver both replies to the
		// newest one.
		callback = ro;

		// For customerId 42 this yields "/customer/42/children/query", which requestGet prefixes
		// with getUrl().
		String url = "/customer/" + customerId + "/children/query";
		requestGet(url, mResponseHandler);
	}

	@Override
	public void destory() {
		super.destory();
		callback=null;
		// Late replies then find no callback and are dropped; the handler is nulled too, so
		// getBabys must not be called afterwards.
		mResponseHandler=null;
	}

}
