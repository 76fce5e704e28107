/*
 * Sends two kinds of evaluation requests, and both yield a ResultObjectBean<EvaluationBean>.
 * getEvalution POSTs a ReqEvalution through requestPost, which serializes it to JSON, encrypts it
 * and sends it as the data field; getGuideSchemeDetail makes a GET request by id. Both methods
 * share mResponseHandler and the single callback field, so the most recent call's callback
 * receives any reply. Empty bodies become -105 results, and network failures become -100 results.
 */
package com.xy.ara.data.controls;

import android.util.Log;

import com.alibaba.fastjson.TypeReference;
import com.dalmeto.common.helper.FastJSONHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.xy.ara.data.bean.EvaluationBean;
import com.xy.ara.data.constvalue.ConstStr;
import com.xy.ara.data.interfaces.ResultObjectInf;
import com.xy.ara.data.request.ReqEvalution;
import com.xy.ara.data.results.ResultObjectBean;

import org.apache.http.Header;

import publicjar.utils.Logger;

public class GetEvalutionControl extends BaseHttpRequsestControl {

	AsyncHttpResponseHandler mResponseHandler = new AsyncHttpResponseHandler() {

		/**
		 * {@inheritDoc 异步加载 --参数赋值}
		 */
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			ResultObjectBean<EvaluationBean> resultBean;

			// A null or zero-length body skips parsing and gets a -105 result instead.
			if (responseBody != null && responseBody.length > 0) {
				String response = new String(responseBody);
				Log.e("", response);
				Logger.d("11111", response);
                resultBean = FastJSONHelper.deserializeAny(response, new TypeReference<ResultObjectBean<EvaluationBean>>() {});
			} else {
				resultBean = new ResultObjectBean<EvaluationBean>();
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
			ResultObjectBean<EvaluationBean> resultBean = new ResultObjectBean<EvaluationBean>();
			resultBean.returnCode = -100;
			resultBean.returnMsg = ConstStr.NET_ERROR;
			if (callback != null) {
				callback.getObjectResult(resultBean);
			}
		}
	};

	// ########## 外部接口
	ResultObjectInf<EvaluationBean> callback;

	/**
	 * 获得下次评估测试题
	 */
	public void getEvalution(ReqEvalution reqEvalution, ResultObjectInf<EvaluationBean> ro) {
		// This field is shared with getGuideSchemeDetail, so calling either method replaces the
		// other's pending callback.
		callback = ro;

		String url = "/children/evaluation/submit/0";
		// Uses requestPost rather than requestPostNo, so the serialized ReqEvalution is
		// AES-encrypted before it is sent.
		requestPost(url, reqEvalution, mResponseHandler);
	}
	
	/**
	 * 获得指南方案详情
	 */
	public void getGuideSchemeDetail(String id, ResultObjectInf<EvaluationBean> ro) {
		callback = ro;

		// For id "4" this yields "/children/moi/4/query/info", prefixed with getUrl() by
		// requestGet.
		String url = "/children/moi/"+id+"/query/info";
		requestGet(url, mResponseHandler);
	}

	@Override
	public void destory() {
		super.destory();
		callback=null;
		// Late replies then find no callback and are dropped; the handler is nulled too, so
		// neither request method may be called afterwards.
		mResponseHandler=null;
	}

}
