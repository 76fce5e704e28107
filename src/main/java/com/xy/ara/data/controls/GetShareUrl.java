/*
 * Requests the share link for one evaluation result of one archive and hands the parsed reply to a
 * single callback supplied by the caller. getShareUrl stores the callback in a field, builds the
 * path and sends a GET with mResponseHandler, which reads that field only when the reply arrives,
 * so a second call made before then makes the newer callback receive it. The callback gets a
 * ResultObjectBean: the parsed body, or a locally built one with -105 for an empty body or -100
 * for a failed request.
 */
package com.xy.ara.data.controls;

import com.alibaba.fastjson.TypeReference;
import com.dalmeto.common.helper.FastJSONHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.xy.ara.data.bean.ShareUrlBean;
import com.xy.ara.data.constvalue.ConstStr;
import com.xy.ara.data.interfaces.ResultObjectInf;
import com.xy.ara.data.results.ResultObjectBean;

import org.apache.http.Header;
import org.xutils.common.util.LogUtil;

/**
 * 获取分享链接
 * 
 */
public class GetShareUrl extends BaseHttpRequsestControl {

	/**
	 * 获取分享链接
	 * @param evaluationId 评估Id
	 * @param archivesId 档案Id
	 * @param callback
	 */
	public void getShareUrl(String evaluationId, int archivesId, ResultObjectInf<ShareUrlBean> callback) {
		this.callback = callback;
		// For evaluationId "e1" and archivesId 7 the path is
		// "/children/evaluation/e1/7/result/share"; a null evaluationId is appended as the text
		// "null".
		StringBuilder stringBuilder = new StringBuilder("/children/evaluation/");
		stringBuilder.append(evaluationId).append("/").append(archivesId).append("/result/share");
		requestGet(stringBuilder.toString(), mResponseHandler);
	}
	
	ResultObjectInf<ShareUrlBean> callback;
	
	AsyncHttpResponseHandler mResponseHandler = new AsyncHttpResponseHandler() {

		@SuppressWarnings("unchecked")
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			ResultObjectBean<ShareUrlBean> result = null;
			if (responseBody != null && responseBody.length > 0) {
				// The body is decoded with the platform default charset and logged in full at
				// error level before FastJSONHelper parses it.
				String jsonStr = new String(responseBody);
				LogUtil.e(jsonStr);
				result = FastJSONHelper.deserializeAny(jsonStr,
						new TypeReference<ResultObjectBean<ShareUrlBean>>() {
						});
			} else {
				result = new ResultObjectBean<ShareUrlBean>();
				result.returnCode = -105;
				result.returnMsg = ConstStr.REQ_ERROR;
			}
			// The null check means a reply arriving after destory has cleared the callback is
			// dropped.
			if (callback != null) {
				callback.getObjectResult(result);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
				Throwable error) {
			ResultObjectBean<ShareUrlBean> result = new ResultObjectBean<ShareUrlBean>();
			result.returnCode = -100;
			result.returnMsg = ConstStr.NET_ERROR;
			if (callback != null) {
				callback.getObjectResult(result);
			}
		}
	};
	
	@Override
	public void destory() {
		super.destory();
		callback = null;
		mResponseHandler = null;
	}
}
