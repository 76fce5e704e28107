/*
 * Sends one blocking JSON POST: callers set url, params and listener, then call execute off the
 * main thread. A 200 reply hands the response stream to onSuccess; any other status or any
 * exception calls onFailure. The connection is disconnected in finally once it has been opened.
 */
package com.zenralio.e_lap.clap.network.test;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * @Description: 以 json 为请求体的 HttpURLConnection 请求，结果交给 IHttpListener
 */

class JsonHttpRequest implements IHttpRequest {

    private String url;
    private byte[] params;
    private IHttpListener iHttpListener;

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void setParams(byte[] params) {
        this.params = params;
    }

    @Override
    public void setListener(IHttpListener iHttpListener) {
        this.iHttpListener = iHttpListener;
    }

    @Override
    public void execute() {
        HttpURLConnection connection = null;
        try {
            // A null or malformed url throws here and is reported through onFailure.
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Six seconds for connecting and six for each read; a timeout lands in the catch.
            connection.setConnectTimeout(6000);
            connection.setReadTimeout(6000);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            // Without params the request goes out as a POST with an empty body.
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            if (params != null) {
                out.write(params);
            }
            out.flush();
            out.close();
            // Only exactly 200 counts as success; a 201 or 204 also goes to onFailure.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // The listener reads and closes the stream.
                iHttpListener.onSuccess(connection.getInputStream());
            } else {
                iHttpListener.onFailure();
            }
        } catch (Exception e) {
            e.printStackTrace();
            iHttpListener.onFailure();
        } finally {
            // Disconnect runs right after onSuccess returns, so the listener must finish reading
            // the stream inside that call.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
