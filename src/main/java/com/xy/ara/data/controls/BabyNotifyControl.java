/*
 * Fetches notify data for one child's evaluation with a GET request and hands a
 * ResultObjectBean<BabyNotifyBean> to the caller's callback. getBabyNotify stores the callback and
 * builds the path, and requestGet sends it with mResponseHandler. The handler either parses the
 * body, builds a -105 result for an empty body, or builds a -100 result on network failure, then
 * calls the callback if one is still set.
 */
package com.xy.ara.data.controls;

import android.util.Log;

import com.alibaba.fastjson.TypeReference;
import com.dalmeto.common.helper.FastJSONHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.xy.ara.data.bean.BabyNotifyBean;
import com.xy.ara.data.constvalue.ConstStr;
import com.xy.ara.data.interfaces.ResultObjectInf;
import com.xy.ara.data.results.ResultObjectBean;

import org.apache.http.Header;

public class BabyNotifyControl extends BaseHttpRequsestControl {

	AsyncHttpResponseHandler mResponseHandler = new AsyncHttpResponseHandler() {

		/**
		 * {@inheritDoc 异步加载 --参数赋值}
		 */
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			ResultObjectBean<BabyNotifyBean> resultBean;

			// A null or zero-length body is not parsed; a -105 result is built instead, so the
			// caller still gets a code it can check.
			if (responseBody != null && responseBody.length > 0) {
				String response = new String(responseBody);
				Log.e("", response);
                resultBean = FastJSONHelper.deserializeAny(response, new TypeReference<ResultObjectBean<BabyNotifyBean>>() {});
			} else {
				resultBean = new ResultObjectBean<BabyNotifyBean>();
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
			ResultObjectBean<BabyNotifyBean> resultBean = new ResultObjectBean<BabyNotifyBean>();
			resultBean.returnCode = -100;
			resultBean.returnMsg = ConstStr.NET_ERROR;
			if (callback != null) {
				callback.getObjectResult(resultBean);
			}
		}
	};

	// ########## 外部接口
	ResultObjectInf<BabyNotifyBean> callback;

	/**
	 * 获得下次评估时间
	 */
	public void getBabyNotify(String customer_id, String child_id, String evaluation_id, ResultObjectInf<BabyNotifyBean> ro) {
		// Only one callback is kept, so if a second call is made before the first reply arrives,
		// both replies go to the newer callback.
		callback = ro;

		// With ids "7", "3" and "5" this gives "/children/7/3/5/notify/0", which requestGet
		// prefixes with getUrl().
		String url = "/children/"+customer_id + "/"+child_id+"/"+evaluation_id + "/notify/0";
		requestGet(url, mResponseHandler);
	}


	@Override
	public void destory() {
		super.destory();
		// With the callback null, a reply that arrives after teardown is dropped by the handler's
		// null check; the handler is nulled too, so getBabyNotify must not be called after this.
		callback=null;
		mResponseHandler=null;
	}

}
