/*
 * Wraps three guidance-scheme endpoints: the daily list for a child and volume, the detail for a
 * volume, and submitting a completion result. Each public method saves its callback in its own
 * field and sends the request with its own handler, so the three kinds of call can be in flight
 * together, but each kind holds only one callback at a time. Each handler turns the reply into a
 * ResultListBean or ResultObjectBean, builds a -105 result for an empty body and a -100 result on
 * failure, and delivers nothing once destory has cleared the callbacks.
 */
package com.xy.ara.data.controls;

import android.util.Log;

import com.alibaba.fastjson.TypeReference;
import com.dalmeto.common.helper.FastJSONHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.xy.ara.data.bean.GuidanceSchemeBean;
import com.xy.ara.data.constvalue.ConstStr;
import com.xy.ara.data.interfaces.ResultListInf;
import com.xy.ara.data.interfaces.ResultObjectInf;
import com.xy.ara.data.request.ReqCommitGuideSchemeResult;
import com.xy.ara.data.results.ResultListBean;
import com.xy.ara.data.results.ResultObjectBean;

import org.apache.http.Header;

/**
 * 指导方案Control
 */
public class GuidanceSchemeControl extends BaseHttpRequsestControl {

	/**
	 * 获取每日指导方案列表
	 * 
	 * @param childId    儿童ID
	 * @param volumeId   量表套ID
	 * @param date       日期
	 * @param callback
	 */
	public void getDairlyGuidanceScheme(int childId, int volumeId, String date ,
			ResultListInf<GuidanceSchemeBean> callback) {
		this.callback = callback;
		StringBuilder stringBuilder = new StringBuilder(
				"/children/moi/");
		// With childId 3, volumeId 5 and a null date the path becomes
		// "/children/moi/3/5/query?date="; null is turned into an empty value rather than the text
		// "null", and a non-null date is appended as given.
		stringBuilder.append(childId).append("/").append(volumeId).append("/query");
		stringBuilder.append("?date=").append(date == null?"":date);
		requestGet(stringBuilder.toString(), mResponseHandler);
	}

	/**
	 * 获取指导方案详情
	 * 
	 * @param volumeId 量表ID
	 * @param callback
	 */
	public void getGuidanceSchemeDetail(String volumeId,  ResultObjectInf<GuidanceSchemeBean> callback ) {
		this.detailCallback = callback;
		StringBuilder stringBuilder = new StringBuilder(
				"/children/moi/");
		// The detail path ends in the fixed segment "/query/info/0", so volumeId "5" gives
		// "/children/moi/5/query/info/0".
		stringBuilder.append(volumeId).append("/query/info/0");
		
		requestGet(stringBuilder.toString(), detailResponseHandler);
	}
	/**
	 * 提交指导方案完成结果
	 * @param reqInfo
	 */
	public void commitGuideSchemeResult(ReqCommitGuideSchemeResult reqInfo , ResultObjectInf<String> callback) {
		this.strCallback = callback;
		// reqInfo goes to the inherited requestPost together with strResponseHandler, and the
		// reply is delivered as a ResultObjectBean of String.
		requestPost("/children/moi/submit", reqInfo, strResponseHandler);
	}
	
	
	

	ResultListInf<GuidanceSchemeBean> callback;
	
	AsyncHttpResponseHandler mResponseHandler = new AsyncHttpResponseHandler() {
		@SuppressWarnings("unchecked")
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			ResultListBean<GuidanceSchemeBean> result = null;
			if (responseBody != null && responseBody.length > 0) {
				// The body is decoded with the platform default charset and logged in full under
				// an empty tag before FastJSONHelper parses it into the list result.
				String jsonStr = new String(responseBody);
				Log.e("", jsonStr);
				result = FastJSONHelper.deserializeAny(jsonStr,
						new TypeReference<ResultListBean<GuidanceSchemeBean>>() {
						});
			} else {
				// An empty or missing body is still reported to the caller, as -105 with
				// ConstStr.REQ_ERROR, so the callback gets a result in this case too.
				result = new ResultListBean<GuidanceSchemeBean>();
				result.returnCode = -105;
				result.returnMsg = ConstStr.REQ_ERROR;
			}
			if (callback != null) {
				callback.getListResult(result);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
				Throwable error) {
			// onFailure ignores the status code, headers, body and error and reports only -100
			// with ConstStr.NET_ERROR.
			ResultListBean<GuidanceSchemeBean> result = new ResultListBean<GuidanceSchemeBean>();
			result.returnCode = -100;
			result.returnMsg = ConstStr.NET_ERROR;
			if (callback != null) {
				callback.getListResult(result);
			}
		}
	};
	
	ResultObjectInf<GuidanceSchemeBean> detailCallback;
	
	AsyncHttpResponseHandler detailResponseHandler = new AsyncHttpResponseHandler() {
		
		@SuppressWarnings("unchecked")
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			
			ResultObjectBean<GuidanceSchemeBean> result = null;
			if (responseBody != null && responseBody.length > 0) {
				String jsonStr = new String(responseBody);
				Log.e("", jsonStr);
				result = FastJSONHelper.deserializeAny(jsonStr,
						new TypeReference<ResultObjectBean<GuidanceSchemeBean>>() {});
			} else {
				result = new ResultObjectBean<GuidanceSchemeBean>();
				result.returnCode = -105;
				result.returnMsg = ConstStr.REQ_ERROR;
			}
			// This reads detailCallback rather than callback, so a list request started in the
			// meantime cannot redirect the detail reply.
			if (detailCallback != null) {
				detailCallback.getObjectResult(result);
			}
		}
		
		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
				Throwable error) {
			ResultObjectBean<GuidanceSchemeBean> result = new ResultObjectBean<GuidanceSchemeBean>();
			result.returnCode = -100;
			result.returnMsg = ConstStr.NET_ERROR;
			if (detailCallback != null) {
				detailCallback.getObjectResult(result);
			}
		}
	};
	
	ResultObjectInf<String> strCallback;
	
	AsyncHttpResponseHandler strResponseHandler = new AsyncHttpResponseHandler() {
		@SuppressWarnings("unchecked")
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			ResultObjectBean<String> result = null;
			if (responseBody != null && responseBody.length > 0) {
				String jsonStr = new String(responseBody);
				Log.e("", jsonStr);
				result = FastJSONHelper.deserializeAny(jsonStr,
						new TypeReference<ResultObjectBean<String>>() {});
			} else {
				result = new ResultObjectBean<String>();
				result.returnCode = -105;
				result.returnMsg = ConstStr.REQ_ERROR;
			}
			if (strCallback != null) {
				strCallback.getObjectResult(result);
			}
		}
		
		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
				Throwable error) {
			ResultObjectBean<String> result = new ResultObjectBean<String>();
			result.returnCode = -100;
			result.returnMsg = ConstStr.NET_ERROR;
			if (strCallback != null) {
				strCallback.getObjectResult(result);
			}
		}
	};
	
	@Override
	public void destory() {
		super.destory();
		// With all three callbacks cleared, any handler that still fires skips delivery.
		callback = null;
		detailCallback = null;
		strCallback = null;
		mResponseHandler = null;
	}
}
