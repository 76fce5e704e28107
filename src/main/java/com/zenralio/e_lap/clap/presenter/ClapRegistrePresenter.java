/*
 * Drives both registration and password reset, chosen by the isRegister flag given at
 * construction. getCode asks for a verification code by SMS or e-mail. next checks the code and
 * password lengths and sends the form to the register or forget-password path. apiRequestSuccess
 * routes each reply by path: a successful registration stores login data in SP and opens the
 * profile-completion screen, and a successful reset toasts and finishes. A failed code request
 * re-enables the code button so the user can retry.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.netease.nim.uikit.clapdb.ClapWYUser;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.zenralio.e_lap.clap.aview.interf.ClapIRegister;
import com.zenralio.e_lap.clap.aview.register.ClapRegisterNextActivity;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapUserBean;
import com.zenralio.e_lap.clap.bean.ClapUserInfo;
import com.zenralio.e_lap.clap.model.ClapRegisterModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.SP;

import org.json.JSONObject;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

/**
 * 忘记、注册 接口处理
 */

public class ClapRegistrePresenter extends ClapPresenter {
    private String TAG = "presenter";
    private ClapIRegister uiView;

    private String phoneNumber;
    private String password1;
    private String codeNumber;
    private String validateCode;
    private String source;
    private String real_name;
    private ClapRegisterModel model;
    /**
     * Fixed per instance; next reads it to pick the endpoint and to decide whether a real name is
     * sent.
     */
    private boolean isRegister;

    public static final String ActionVersion = "ActionVersion";

    public ClapRegistrePresenter(Context context, ClapIRegister uiView, boolean isRegister) {
        super(context, uiView);
        this.uiView = uiView;
        this.isRegister = isRegister;
        model = new ClapRegisterModel(mContext);
    }

    @Override
    void loading() {

    }

    //获取验证码
    public void getCode(int codeType) {
        phoneNumber = uiView.getPhoneNumber();
        ClapPost.ReqCheckCode req = new ClapPost.ReqCheckCode();
        req.user_uniqid = model.getUid();
        // Any codeType other than 1 means e-mail: with 2, the typed text goes into req.email and
        // type becomes 2. Both kinds use the same request path.
        if (codeType == 1) {//短信验证码
            req.mobile = phoneNumber;
            req.type = 1;
        } else {//邮箱验证码
            req.email = phoneNumber;
            req.type = 2;
        }
        action = new ClapApiAction(mContext, "/code/get_mobile_code", req, this);
        ClapApiClient.sendPost(action);
    }

    public void next() {

        phoneNumber = uiView.getPhoneNumber();
        codeNumber = uiView.getCodeNumber();
        password1 = uiView.getPassword1();
        source = uiView.getSource();

        // Checks run in order: empty code, code shorter than 4, then password outside 6 to 10
        // characters; the first failure toasts and stops. For example, code "123" fails on length,
        // while code "1234" with password "12345" fails on the password. Only lengths are checked
        // here.
        if (!TextUtils.isEmpty(codeNumber)) {
            if (codeNumber.length() < 4) {
                ToastUtil.showToast(mContext, "验证码错误");
                return;
            } else if (password1.length() < 6 || password1.length() > 10) {
                ToastUtil.showToast(mContext, " 密码必须由6-10位数字或字母组合而成");
                return;
            }
        } else {
            ToastUtil.showToast(mContext, "验证码不能为空");
            return;
        }

        ClapPost.ReqRegister req = new ClapPost.ReqRegister();
        req.user_uniqid = model.getUid();
        req.mobile = phoneNumber;
        req.password = password1;
        req.code = codeNumber;
        req.source = source;

        if (isRegister) {
            // Only registration reads the user name and sends it as real_name.
            real_name = uiView.getUserName();
            req.real_name = real_name;
            action = new ClapApiAction(mContext, "/user/register", req, this);
        } else {
            action = new ClapApiAction(mContext, "/user/forget_password", req, this);
        }

        ClapApiClient.sendPost(action);
    }


    @Override
    public void apiRequestSuccess(String res, String urlStr) {
        // the response carries tokens and verification codes, so only the url is logged
        Logger.d("res", urlStr);
        model.setResult(res);
        switch (urlStr) {

            case "/code/get_mobile_code"://获取验证码
                if (model.getCode() == 0) {
                    ToastUtil.showToast(mContext, "获取验证码成功");
                    // beginTask starts only on success; the failure branch re-enables the code
                    // button instead.
                    uiView.beginTask();
                    try {
                        // Reads the "code" field of the raw reply into validateCode; a parse error
                        // is only printed, and the field keeps its previous value.
                        JSONObject object = new JSONObject(model.getRes());
                        validateCode = object.getString("code");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? "验证码发送失败" : model.getMsg());
                    uiView.setCodeEnabled(true);
                }
                break;
            case "/user/register"://注册
                if (model.getCode() == 0) {
                    try {
                        ClapUserInfo info = model.getBean(ClapUserInfo.class);
                        // A null bean leaves the screen as it is, with no toast.
                        if (info != null) {
                            // Order matters: the home refresh and the stored login come before the
                            // next screen opens.
                            refreshHome();
                            loginSuccess(info);
                            toNext();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? "注册失败" : model.getMsg());
                }
                break;
            case "/customer/verifyCode"://校验注册验证码
                if (model.getCode() == 0) {
                    ClapUserBean bean = model.getBean(ClapUserBean.class);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/user/forget_password":
                if (model.getCode() == 0) {
                    ToastUtil.showToast(mContext, "重置密码成功");
                    uiView.mFinish();
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? "重置密码失败" : model.getMsg());
                }
                break;
        }
    }

    /**
     * Saves the typed phone number as username, plus a login flag, is_lord, uniqid and token, then
     * a chat user whose avatar URL is the image base plus the icon. Any exception is swallowed, so
     * mFinish still runs.
     */
    public void loginSuccess(ClapUserInfo info) {
        try {
            SP.saveUserInfo(mContext, "username", uiView.getPhoneNumber());
            SP.saveUserInfo(mContext, "is_login", "1");//是否登录

            SP.saveUserInfo(mContext, "is_lord", info.is_lord);
            SP.saveUserInfo(mContext, "uniqid", info.user_uniqid);
            SP.saveUserInfo(mContext, "token", info.token);

            ClapWYUser wyUser = new ClapWYUser();
            wyUser.setAccount(info.user_uniqid);
            wyUser.setName(info.nick_name);
            wyUser.setAvatar(ClapUrlSetting.UrlBase_img_old + info.icon);
            model.SaveWYUser(wyUser);

            LoginInfo login = new LoginInfo(info.user_uniqid, info.token);
        } catch (Exception e) {
        }
        uiView.mFinish();
    }

    private void toNext() {
        // The is_privacy flag is set before the profile screen starts.
        SP.setParam(mContext, "is_privacy", true);
        Intent intent = new Intent(mContext, ClapRegisterNextActivity.class);
        mContext.startActivity(intent);
        uiView.mFinish();
    }

    @Override
    public void apiRequestFail(String res, String urlStr) {
        // Every failure toasts connection_fails, and no dialog is touched here.
        Logger.i("code", res);
        ToastUtil.showToast(mContext, connection_fails);
        if ("/code/get_mobile_code".equals(urlStr)) {
            uiView.setCodeEnabled(true);
        }
    }
}
