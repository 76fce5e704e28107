/*
 * Fetches the next evaluation reminder date for one child with a GET request and delivers a
 * ResultObjectBean<EvaluateRemindDateBean> to the caller's callback. getEvaluateDateReminder
 * stores the callback and builds the path; mResponseHandler parses the body, or builds a -105
 * result for an empty body or a -100 result on failure, then calls the callback if it is still
 * set.
 */
package com.xy.ara.data.controls;

import android.util.Log;

import com.alibaba.fastjson.TypeReference;
import com.dalmeto.common.helper.FastJSONHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.xy.ara.data.bean.EvaluateRemindDateBean;
import com.xy.ara.data.constvalue.ConstStr;
import com.xy.ara.data.interfaces.ResultObjectInf;
import com.xy.ara.data.results.ResultObjectBean;

import org.apache.http.Header;

public class GetEvaluateDateReminderControl extends BaseHttpRequsestControl {

	AsyncHttpResponseHandler mResponseHandler = new AsyncHttpResponseHandler() {

		/**
		 * {@inheritDoc 异步加载 --参数赋值}
		 */
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			ResultObjectBean<EvaluateRemindDateBean> resultBean;

			// A null or empty body is not parsed; a -105 result carrying REQ_ERROR is built
			// instead.
			if (responseBody != null && responseBody.length > 0) {
				String response = new String(responseBody);
				Log.e("", response);
                resultBean = FastJSONHelper.deserializeAny(response, new TypeReference<ResultObjectBean<EvaluateRemindDateBean>>() {});
			} else {
				resultBean = new ResultObjectBean<EvaluateRemindDateBean>();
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
			ResultObjectBean<EvaluateRemindDateBean> resultBean = new ResultObjectBean<EvaluateRemindDateBean>();
			resultBean.returnCode = -100;
			resultBean.returnMsg = ConstStr.NET_ERROR;
			if (callback != null) {
				callback.getObjectResult(resultBean);
			}
		}
	};

	// ########## 外部接口
	ResultObjectInf<EvaluateRemindDateBean> callback;

	/**
	 * 获取宝宝下次评估提醒时间
	 */
	public void getEvaluateDateReminder(int baby_id, ResultObjectInf<EvaluateRemindDateBean> ro) {
		// Only the most recent callback is kept, so overlapping requests report to it alone.
		callback = ro;

		// For baby_id 9 this gives "/children/9/notify", which requestGet prefixes with getUrl().
		String url = "/children/"+baby_id+"/notify";
		requestGet(url, mResponseHandler);
	}



	@Override
	public void destory() {
		super.destory();
		callback=null;
		// Nulling the callback drops replies that arrive after teardown; the handler is nulled
		// too, so no further request may be made.
		mResponseHandler=null;
	}

}
