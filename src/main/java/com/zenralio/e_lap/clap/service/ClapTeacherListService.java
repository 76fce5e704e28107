/*
 * Keeps, per account, the callbacks waiting for a user info fetch, so that a second request for an
 * account already in the map only joins its list. getUserInfoFromRemote stores the entry and
 * builds a one-element account list; the shown code sends no request with it.
 */
package com.zenralio.e_lap.clap.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ClapTeacherListService extends Service {
    protected final String TAG = getClass().getSimpleName();
    /**
     * Account mapped to its waiting callbacks; the map is concurrent but each list is a plain
     * ArrayList.
     */
    private Map<String, List<RequestCallback<NimUserInfo>>> requestUserInfoMap = new ConcurrentHashMap<>();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * 拉取用户资料
     */
    public void getUserInfoFromRemote(final String account, final RequestCallback<NimUserInfo> callback) {
        // A null or empty account is ignored and its callback is never stored.
        if (TextUtils.isEmpty(account)) {
            return;
        }
        // 正在请求中，复用之前的请求
        if (requestUserInfoMap.containsKey(account)) {
            // A repeat call with a null callback changes nothing and still returns without a new
            // fetch.
            if (callback != null) {
                List<RequestCallback<NimUserInfo>> list = requestUserInfoMap.get(account);
                list.add(callback);
            }
            return;
        } else {
            List<RequestCallback<NimUserInfo>> list = new ArrayList<>();
            if (callback != null) {
                list.add(callback);
            }
            // The entry is stored even with an empty list, so later calls for this account see it
            // as pending.
            requestUserInfoMap.put(account, list);
        }
        List<String> accounts = new ArrayList<>(1);
        accounts.add(account);

    }

}
