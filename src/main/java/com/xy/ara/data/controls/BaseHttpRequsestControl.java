/*
 * Serves as the base for the request controls. Each method prefixes the path with getUrl(), logs
 * the URL, sends the request through the shared AsyncHttpHelper instance and stores the returned
 * handle in mRequestHandle. requestPost serializes the body to JSON, encrypts it with
 * ConstStr.AES_KEY, applies base64Replace and sends it as form field "data"; requestPostNo sends
 * the JSON in that field unencrypted.
 */
package com.xy.ara.data.controls;

import com.dalmeto.common.helper.AsyncHttpHelper;
import com.dalmeto.common.helper.FastJSONHelper;
import com.dalmeto.common.utils.AES;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.xy.ara.data.constvalue.ConstStr;

import org.xutils.common.util.LogUtil;

public class BaseHttpRequsestControl {

	/**
	 * Overwritten by every request, so it holds only the handle of the most recent one.
	 */
	public RequestHandle mRequestHandle;
	public static final String TAG = "control";

	public static String getUrl() {

		return releaseurl;
	}

	public static String releaseurl = "http://203.0.113.10:8080/clap-oss-ext2";

	protected RequestHandle requestPost(String url, Object o, AsyncHttpResponseHandler responseHandler) {
		String json = FastJSONHelper.serialize(o);
		url = getUrl() + url;
		LogUtil.e(url);
		LogUtil.e(json);
		RequestParams params = new RequestParams();
		// If encryption throws, the stack trace is printed and the POST is still sent, without a
		// data field.
		try {
			params.add("data", AES.base64Replace(AES.encrypt(json, ConstStr.AES_KEY)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		mRequestHandle = AsyncHttpHelper.getInstance().post(url, params, responseHandler);
		return mRequestHandle;
	}

	protected RequestHandle requestPostNo(String url, Object o, AsyncHttpResponseHandler responseHandler) {
		url = getUrl() + url;
		LogUtil.e(url);
		String json = FastJSONHelper.serialize(o);

		RequestParams params = new RequestParams();
		params.add("data",  json);

		mRequestHandle = AsyncHttpHelper.getInstance().post(url, params, responseHandler);
		return mRequestHandle;
	}


	protected RequestHandle requestGet(String url, AsyncHttpResponseHandler responseHandler) {
		url = getUrl() + url;
		LogUtil.e(url);
		mRequestHandle = AsyncHttpHelper.getInstance().get(url, responseHandler);
		return mRequestHandle;
	}

    /**
     * Does nothing here; subclasses override it to null their callbacks and handlers after calling
     * super.
     */
    public void destory() {
    }
}
