/*
 * Issues five GET requests about a child's evaluations through four response handlers, each
 * delivering to its own callback field. The result shapes are a ZyEvaluateResultBean object, a
 * list of EvaluateResultBean, a String object and a list of Integer. Each public method stores its
 * callback, then calls requestGet with the matching handler. That handler parses the body into a
 * ResultObjectBean or ResultListBean, or substitutes a -105 result for an empty body and a -100
 * result on failure, before invoking the callback if it is set. getBabyFirst and
 * getBabyEvaluatdResultAdvise share adviseCallback and mAdviseResponseHandler, so if their calls
 * overlap, the later caller's callback receives both replies.
 */
package com.xy.ara.data.controls;

import android.util.Log;

import com.alibaba.fastjson.TypeReference;
import com.dalmeto.common.helper.FastJSONHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.xy.ara.data.bean.EvaluateResultBean;
import com.xy.ara.data.bean.ZyEvaluateResultBean;
import com.xy.ara.data.constvalue.ConstStr;
import com.xy.ara.data.interfaces.ResultListInf;
import com.xy.ara.data.interfaces.ResultObjectInf;
import com.xy.ara.data.results.ResultListBean;
import com.xy.ara.data.results.ResultObjectBean;

import org.apache.http.Header;

public class GetBabyEvaluatdResultControl extends BaseHttpRequsestControl {

	/**
	 * Serves getBabyEvaluatdHistoryResultWithMoonth and delivers a single ZyEvaluateResultBean
	 * result through callback.getObjectResult.
	 */
	AsyncHttpResponseHandler mResponseHandler = new AsyncHttpResponseHandler() {

		/**
		 * {@inheritDoc 异步加载 --参数赋值}
		 */
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			ResultObjectBean<ZyEvaluateResultBean> resultBean;

			// A null or empty body is not parsed; a -105 result is built so the callback still
			// gets a code to check.
			if (responseBody != null && responseBody.length > 0) {
				String response = new String(responseBody);
				Log.e("", response);
                resultBean = FastJSONHelper.deserializeAny(response, new TypeReference<ResultObjectBean<ZyEvaluateResultBean>>() {});
			} else {
				resultBean = new ResultObjectBean<ZyEvaluateResultBean>();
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
			ResultObjectBean<ZyEvaluateResultBean> resultBean = new ResultObjectBean<ZyEvaluateResultBean>();
			resultBean.returnCode = -100;
			resultBean.returnMsg = ConstStr.NET_ERROR;
			if (callback != null) {
				callback.getObjectResult(resultBean);
			}
		}
	};



	/**
	 * Serves getBabyEvaluatdResultDescribtionWithMoonth; unlike mResponseHandler it parses a
	 * ResultListBean and reports through historyCallback.getListResult.
	 */
	AsyncHttpResponseHandler mHistoryResponseHandler = new AsyncHttpResponseHandler() {

		/**
		 * {@inheritDoc 异步加载 --参数赋值}
		 */
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			ResultListBean<EvaluateResultBean> resultBean;

			if (responseBody != null && responseBody.length > 0) {
				String response = new String(responseBody);
				Log.e("", response);

                resultBean = FastJSONHelper.deserializeAny(response, new TypeReference<ResultListBean<EvaluateResultBean>>() {});
			} else {
				resultBean = new ResultListBean<EvaluateResultBean>();
				resultBean.returnCode = -105;
				resultBean.returnMsg = ConstStr.REQ_ERROR;
			}

			if (historyCallback != null) {
				historyCallback.getListResult(resultBean);
			}
		}

		/**
		 * 网络异常处理
		 */
		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			ResultListBean<EvaluateResultBean> resultBean = new ResultListBean<EvaluateResultBean>();
			resultBean.returnCode = -100;
			resultBean.returnMsg = ConstStr.NET_ERROR;
			if (historyCallback != null) {
				historyCallback.getListResult(resultBean);
			}
		}
	};


	/**
	 * Shared by getBabyFirst and getBabyEvaluatdResultAdvise; the payload is parsed as a plain
	 * String and delivered to adviseCallback.
	 */
	AsyncHttpResponseHandler mAdviseResponseHandler = new AsyncHttpResponseHandler() {

		/**
		 * {@inheritDoc 异步加载 --参数赋值}
		 */
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			ResultObjectBean<String> resultBean;

			if (responseBody != null && responseBody.length > 0) {
				String response = new String(responseBody);
				Log.e("", response);
                resultBean = FastJSONHelper.deserializeAny(response, new TypeReference<ResultObjectBean<String>>() {});
			} else {
				resultBean = new ResultObjectBean<String>();
				resultBean.returnCode = -105;
				resultBean.returnMsg = ConstStr.REQ_ERROR;
			}

			if (adviseCallback != null) {
				adviseCallback.getObjectResult(resultBean);
			}
		}

		/**
		 * 网络异常处理
		 */
		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			ResultObjectBean<String> resultBean = new ResultObjectBean<String>();
			resultBean.returnCode = -100;
			resultBean.returnMsg = ConstStr.NET_ERROR;
			if (adviseCallback != null) {
				adviseCallback.getObjectResult(resultBean);
			}
		}
	};



	/**
	 * Serves getBabyEvaluatdHistoryMoonth; the payload is parsed as a list of Integer and
	 * delivered to monthAgesCallback.getListResult.
	 */
	AsyncHttpResponseHandler mIntegerHandler = new AsyncHttpResponseHandler() {

		/**
		 * {@inheritDoc 异步加载 --参数赋值}
		 */
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			ResultListBean<Integer> resultBean;

			if (responseBody != null && responseBody.length > 0) {
				String response = new String(responseBody);
				Log.e("", response);

                resultBean = FastJSONHelper.deserializeAny(response, new TypeReference<ResultListBean<Integer>>() {});
			} else {
				resultBean = new ResultListBean<Integer>();
				resultBean.returnCode = -105;
				resultBean.returnMsg = ConstStr.REQ_ERROR;
			}

			if (monthAgesCallback != null) {
				monthAgesCallback.getListResult(resultBean);
			}
		}

		/**
		 * 网络异常处理
		 */
		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			ResultListBean<Integer> resultBean = new ResultListBean<Integer>();
			resultBean.returnCode = -100;
			resultBean.returnMsg = ConstStr.NET_ERROR;
			if (monthAgesCallback != null) {
				monthAgesCallback.getListResult(resultBean);
			}
		}
	};




	// ########## 外部接口
	ResultObjectInf<String> adviseCallback;
	ResultObjectInf<ZyEvaluateResultBean> callback;
	ResultListInf<EvaluateResultBean> historyCallback;
	ResultListInf<Integer> monthAgesCallback;
	ResultObjectInf<String> updateCallback;

	/**
	 * 获得上次评估结果
	 */
	public void getBabyEvaluatdHistoryResultWithMoonth(String customer_id, String child_id, String evaluation_id, int old_session, ResultObjectInf<ZyEvaluateResultBean> ro) {
		// Replaced on every call, so overlapping calls deliver both replies to the newest
		// callback.
		callback = ro;

		// With customer "7", child "3", evaluation "5" and old_session 2 this gives
		// "/children/evaluation/7/3/5/2/query/0".
		String url = "/children/evaluation/"+customer_id + "/"+child_id+"/"+evaluation_id+"/"+old_session+"/query/0";
		requestGet(url, mResponseHandler);
	}


	public void getBabyEvaluatdHistoryMoonth(String child_id, ResultListInf<Integer> ro) {
		monthAgesCallback = ro;

		// For child_id "3" the path is "/children/evaluation/3/query/0", prefixed with getUrl() by
		// requestGet.
		String url = "/children/evaluation/"+child_id+"/query/0";
		requestGet(url, mIntegerHandler);
	}

	public void getBabyFirst(String evaluation_id,String child_id,String customer_id,ResultObjectInf<String> ro) {
		// Writes the same field that getBabyEvaluatdResultAdvise uses, so whichever of the two ran
		// last receives the reply.
		adviseCallback = ro;

		// The path order is evaluation, customer, child, which differs from the parameter order:
		// getBabyFirst("5", "3", "7", ro) requests "/children/updateSession/5/7/3/0".
		String url = "/children/updateSession/"+evaluation_id+ "/"+customer_id+ "/"+child_id +"/0";
		requestGet(url, mAdviseResponseHandler);
	}




	/**
	 * 获得上次评估结果
	 */
	public void getBabyEvaluatdResultDescribtionWithMoonth(String evaluation_id, int moonth, ResultListInf<EvaluateResultBean> ro) {
		historyCallback = ro;

		// For evaluation_id "5" and moonth 6 this yields
		// "/children/evaluation/5/6/result/description/0".
		String url = "/children/evaluation/"+evaluation_id + "/"+moonth+"/result/description/0";
		requestGet(url, mHistoryResponseHandler);
	}


	/**
	 * 获得评估结果建议
	 */
	public void getBabyEvaluatdResultAdvise(String evaluation_id, int moonth, ResultObjectInf<String> ro) {
		adviseCallback = ro;

		// For "5" and 6 this gives "/children/evaluation/5/6/result/advise", with no trailing
		// "/0", unlike the description path.
		String url = "/children/evaluation/"+evaluation_id + "/"+moonth+"/result/advise";
		requestGet(url, mAdviseResponseHandler);
	}

	@Override
	public void destory() {
		// Clearing the callbacks makes late replies hit the null checks and get dropped;
		// mResponseHandler and mAdviseResponseHandler are nulled too, so the methods that pass
		// them must not be called after this.
		super.destory();
		callback=null;
		mResponseHandler=null;
		adviseCallback=null;
		mAdviseResponseHandler=null;
		historyCallback=null;
		monthAgesCallback=null;
	}
}
