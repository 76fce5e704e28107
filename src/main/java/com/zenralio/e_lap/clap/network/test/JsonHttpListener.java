/*
 * Turns a raw response stream into a typed object. The stream is read into one string, parsed with
 * fastjson into the class given at construction, and passed to the IDataListener. A read error
 * takes the same failure path as a network failure.
 */
package com.zenralio.e_lap.clap.network.test;

import com.alibaba.fastjson.JSON;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 *
 * @Description: 截取 InputStream 转化成 response对象
 */

class JsonHttpListener<T> implements IHttpListener {

    private IDataListener iDataListener;
    private Class<T> responce;

    @SuppressWarnings("unchecked")
    public <M> JsonHttpListener(Class<M> responce, IDataListener iDataListener) {
        // The unchecked cast lets callers pass any Class<M>; nothing checks that it agrees with T.
        this.responce = (Class<T>) responce;
        this.iDataListener = iDataListener;
    }


    @Override
    public void onSuccess(InputStream inputStream) {
        String content = getStringFromInputStream(inputStream);
        if (content == null) {
            onFailure();
            return;
        }
        T response = JSON.parseObject(content, responce);
        iDataListener.onSuccess(response);
    }

    private static String getStringFromInputStream(InputStream is) {

        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();

        String line;
        try {

            br = new BufferedReader(new InputStreamReader(is));
            // readLine drops line terminators, so lines are joined with no separator.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

        } catch (IOException e) {
            e.printStackTrace();
            // Null tells onSuccess the read failed, so it reports onFailure instead of parsing.
            return null;
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return sb.toString();

    }


    @Override
    public void onFailure() {
        iDataListener.onFailure();
    }
}
