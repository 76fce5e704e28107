/*
 * Forwards POST requests to one process-wide IHttp backend. That backend must be installed with
 * init before any send; otherwise sendPost dereferences a null field. A lazily created shared
 * instance lets static callers go through sendPostNew.
 */
package com.zenralio.e_lap.clap.network;

public class HttpProxy implements IHttp {


    private String mUrl;

    private String mparams;

    private static IHttp mHttp;

    private static HttpProxy mHttpProxy;

    /**
     * Replaces any earlier backend, and every HttpProxy instance uses the new one.
     */
    public static void init(IHttp http) {
        mHttp = http;
    }

    @Override
    public void sendPost(ClapApiAction apiAction) {
        mHttp.sendPost(apiAction);
    }


    public static HttpProxy getDefaultHttpClient(){
        if(mHttpProxy==null){
            mHttpProxy = new HttpProxy();
        }
        return mHttpProxy;
    }

    public static void sendPostNew(ClapApiAction apiAction) {
        HttpProxy.getDefaultHttpClient().sendPost(apiAction);
    }



}
