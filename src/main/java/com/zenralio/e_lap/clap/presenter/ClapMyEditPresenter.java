/*
 * Drives a profile edit screen: loading fetches the user's own profile from /user/my and passes it
 * to the view, and submit checks an optional email, posts nickname and email to /user/update_user,
 * then on success saves the name locally and chains into the avatar upload, which closes the
 * screen. Changing the bound mobile takes two dialogs: dialogMobile1 collects the password for
 * suerPwd, and a successful verify opens dialogMobile2, where getCode requests an SMS code and
 * starts a 60-second countdown and suerMobile submits the new number with that code. Every
 * response comes back through apiRequestSuccess, which dispatches on the request path, while the
 * dialog handlers write the shared password and mobile_new fields that the request methods read.
 */
package com.zenralio.e_lap.clap.presenter;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.clapdb.ClapWYDButils;
import com.netease.nim.uikit.clapdb.ClapWYUser;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.application.ClapMyApplication;
import com.zenralio.e_lap.clap.aview.interf.ClapIMyEditParent;
import com.zenralio.e_lap.clap.bean.ClapParentData;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapUserInfo;
import com.zenralio.e_lap.clap.listener.ClapEditTextPasswordListener;
import com.zenralio.e_lap.clap.model.ClapRegisterModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.SP;
import com.zenralio.e_lap.clap.widget.LineEditText;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

public class ClapMyEditPresenter extends ClapPresenter {

    private ClapRegisterModel model;
    private ClapIMyEditParent uiView;
    private ClapParentData data;
    /**
     * Holds whichever dialog was built last; dialogMobile2 overwrites it, so the update_mobile
     * success branch dismisses the second dialog.
     */
    private Dialog mDialoSurePwd;
    /**
     * password carries the account password in step one and the SMS code in step two; mobile_new
     * is read by getCode, suerMobile and the update_mobile success branch.
     */
    private String password,mobile_new;
    /**
     * Seconds left on the code button: beginTask sets it to 60 and each handler tick subtracts
     * one.
     */
    int timeCount;
    /**
     * Assigned only when dialogMobile2 builds its dialog, so the countdown and setCodeEnabled can
     * reach the button after the response arrives.
     */
    Button btn_get_checkcode;
    public ClapMyEditPresenter(Context mContext, ClapIMyEditParent uiView) {
        super(mContext, uiView);
        this.uiView = uiView;

        // Each response is loaded with setResult and then read through getCode, getMsg and
        // getBean; getUid supplies the current user's id for every request.
        model = new ClapRegisterModel(mContext);
    }

    @Override
    public void loading() {

        // user_uniqid and you_user_uniqid are both the current uid, so the profile fetched is the
        // user's own.
        ClapPost.Presents post = new ClapPost.Presents();
        post.user_uniqid = model.getUid();
        post.you_user_uniqid = post.user_uniqid;
        // The path string is also the key that apiRequestSuccess switches on, and this presenter
        // is registered as the callback.
        action = new ClapApiAction(mContext,"/user/my",post,this);
        ClapApiClient.sendPost(action);

    }
    /**
     * First step of the mobile change; a success reply opens dialogMobile2 from apiRequestSuccess.
     */
    public void suerPwd() {
        uiView.showLoadingDialog();
        ClapPost.Presents post = new ClapPost.Presents();
        post.user_uniqid = model.getUid();
        post.you_user_uniqid = post.user_uniqid;
        // password must already hold the value read by dialogMobile1's next button.
        post.password = password;
        action = new ClapApiAction(mContext, "/user/verify_password",post,this);
        ClapApiClient.sendPost(action);
    }
    /**
     * mobile_new is set by the code button handler just before this call; success starts the
     * countdown and failure enables the button again.
     */
    public void getCode(){
        uiView.showLoadingDialog();
        ClapPost.Presents post = new ClapPost.Presents();
        post.user_uniqid = model.getUid();
        post.you_user_uniqid = post.user_uniqid;
        post.mobile = mobile_new;
        action = new ClapApiAction(mContext, "/code/get_mobile_code",post,this);
        ClapApiClient.sendPost(action);
    }
    public void suerMobile(){
        uiView.showLoadingDialog();
        ClapPost.Presents post = new ClapPost.Presents();
        post.user_uniqid = model.getUid();
        post.you_user_uniqid = post.user_uniqid;
        post.mobile = mobile_new;
        // At this point password holds the verification code read from et_checkcode, not the
        // account password.
        post.code = password;
        action = new ClapApiAction(mContext, "/user/update_mobile",post,this);
        ClapApiClient.sendPost(action);
    }
    public void submit(){
        uiView.getEmail();
        // An empty email is allowed through; only a non-empty email that fails isEmailNO stops the
        // submit.
        if(!TextUtils.isEmpty(uiView.getEmail())&&!isEmailNO(uiView.getEmail())){
            ToastUtil.showToast(mContext,mContext.getString(R.string.clap_my_edit_email));
            return;
        }

        uiView.showLoadingDialog();
        ClapPost.Presents post = new ClapPost.Presents();
        post.user_uniqid = model.getUid();
        post.nick_name = uiView.getName();
        post.email = uiView.getEmail();
        action = new ClapApiAction(mContext, "/user/update_user",post,this);
        ClapApiClient.sendPost(action);
    }
    /**
     * Returns false for empty input, so callers that accept an empty email must check emptiness
     * themselves, as submit does.
     */
    public boolean isEmailNO(String email){
        if(TextUtils.isEmpty(email)){
            return false;
        }
        Pattern pattern = Pattern
                .compile("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$");
        Matcher matcher = pattern.matcher(email);
        System.out.println(matcher.matches() + "---");
        return matcher.matches();
    }
    /**
     * Runs after update_user succeeds; with an image path it uploads the file as multipart with
     * user_uniqid and device_num, otherwise it reports success and closes the screen at once.
     */
    public void sumbit_phone() {// 上传头像
        if (!TextUtils.isEmpty(uiView.getPhonePath())) {
            uiView.showLoadingDialog();
            action = new ClapApiAction(mContext, "/user/modify_avatar_a",this);
            Map<String, String> map = new HashMap<String, String>();
            map.put("user_uniqid", model.getUid());
            map.put("device_num", ClapMyApplication.getOnlyID());
            // The reply arrives under /user/modify_avatar_a, whose success branch saves the icon
            // and closes the screen.
            ClapApiClient.postFileAsync(action, uiView.getPhonePath(), map);
        } else {
            ToastUtil.showToast(mContext,"修改成功");
            uiView.mFinish();
        }
    }
    /**
     * Reuses the dialog_change_mobile layout for step one: the code row is hidden and the phone
     * field only shows the current number, since the password is the only value read.
     */
    public void dialogMobile1(){
        mDialoSurePwd =new Dialog(mContext, R.style.dialog);
        mDialoSurePwd.setContentView(R.layout.dialog_change_mobile);
        TextView tip_text=(TextView)mDialoSurePwd.findViewById(R.id.tip_text);
        LinearLayout ll_code = (LinearLayout)mDialoSurePwd.findViewById(R.id.ll_code);
        ll_code.setVisibility(View.GONE);
        final LineEditText let_pwd=(LineEditText)mDialoSurePwd.findViewById(R.id.let_pwd);
        let_pwd.etText.setOnTouchListener(new ClapEditTextPasswordListener(mContext, let_pwd.etText));
        final LineEditText let_phone=(LineEditText)mDialoSurePwd.findViewById(R.id.let_phone);
        let_phone.etText.setInputType(InputType.TYPE_CLASS_NUMBER);
        let_pwd.etText.setHint("请输入密码");
        TextView tv_yes=(TextView)mDialoSurePwd.findViewById(R.id.tv_yes);
        tv_yes.setTextColor(mContext.getResources().getColor(R.color.text_color));
        TextView tv_no=(TextView)mDialoSurePwd.findViewById(R.id.tv_no);
        let_phone.etText.setText(uiView.getMobile());
        tip_text.setText("更改绑定手机");
        tv_yes.setText("下一步");
        tv_no.setText("取消");
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The password goes into the shared field before suerPwd reads it.
                password = let_pwd.etText.getText().toString().trim().trim();
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.showToast(mContext, "请输入密码");
                    return;
                }
                suerPwd();
                // The dialog closes as soon as the request is sent; on a failed verify the user
                // only sees a toast and has to open the flow again.
                mDialoSurePwd.dismiss();
            }
        });
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialoSurePwd.dismiss();
            }
        });
        mDialoSurePwd.show();
    }
    /**
     * Same layout as step one, but the password row is hidden and the code row stays visible for
     * the new number and SMS code.
     */
    public void dialogMobile2(){
        mDialoSurePwd =new Dialog(mContext, R.style.dialog);
        mDialoSurePwd.setContentView(R.layout.dialog_change_mobile);
        LinearLayout ll_code = (LinearLayout)mDialoSurePwd.findViewById(R.id.ll_code);
        TextView tip_text=(TextView)mDialoSurePwd.findViewById(R.id.tip_text);
        TextView tv_prompt_code= (TextView)mDialoSurePwd.findViewById(R.id.tv_prompt_code);
        final EditText et_checkcode= (EditText)mDialoSurePwd.findViewById(R.id.et_checkcode);
        btn_get_checkcode =(Button)mDialoSurePwd.findViewById(R.id.btn_get_checkcode);
        final LineEditText let_pwd=(LineEditText)mDialoSurePwd.findViewById(R.id.let_pwd);
        let_pwd.etText.setOnTouchListener(new ClapEditTextPasswordListener(mContext, let_pwd.etText));
        let_pwd.setVisibility(View.GONE);
        final LineEditText let_phone=(LineEditText)mDialoSurePwd.findViewById(R.id.let_phone);
        let_phone.etText.setInputType(InputType.TYPE_CLASS_NUMBER);
        let_phone.etText.setHint("新号码");
        TextView tv_yes=(TextView)mDialoSurePwd.findViewById(R.id.tv_yes);
        tv_yes.setTextColor(mContext.getResources().getColor(R.color.text_color));
        TextView tv_no=(TextView)mDialoSurePwd.findViewById(R.id.tv_no);
        tip_text.setText("更改绑定手机");
        tv_yes.setText("提交");
        tv_no.setText("取消");
        btn_get_checkcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requesting a code does not compare against the old number; only the submit
                // button checks that.
                mobile_new = let_phone.etText.getText().toString().trim();
                if (TextUtils.isEmpty(mobile_new)) {
                    ToastUtil.showToast(mContext, "请输入新手机号");
                    return;
                }
                getCode();
            }
        });
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobile_new = let_phone.etText.getText().toString().trim();
                if (TextUtils.isEmpty(mobile_new)) {
                    ToastUtil.showToast(mContext, "请输入新手机号");
                    return;
                }
                // Rejects a number equal to the one the view currently shows.
                if(mobile_new.equals(uiView.getMobile())){
                    ToastUtil.showToast(mContext, "新号码不能与旧号码一样");
                    return;
                }
                password = et_checkcode.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.showToast(mContext, "请输入验证码");
                    return;
                }
                // The dialog stays open here; it is dismissed only in the update_mobile success
                // branch, so a failed attempt can be retried in place.
                suerMobile();
            }
        });
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialoSurePwd.dismiss();
            }
        });
        mDialoSurePwd.show();
    }
    @Override
    public void apiRequestSuccess(String results, String url) {

        Logger.d(TAG, results);
        // Every response first clears the loading and no-data dialogs and loads results into the
        // model, so each case reads the code and message of this reply.
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(results);
        switch (url) {
            case "/user/my":
                if (model.getCode() == 0) {
                    data = model.getBean(ClapParentData.class);
                    if (data != null){
                        uiView.setData(data);
                    }
                } else {
                    // An empty server message falls back to the inherited connection_fails text.
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/user/verify_password"://验证密码
                if (model.getCode() == 0) {
                    // Opening the second dialog only after a verified password keeps the password
                    // step ahead of the code step.
                    dialogMobile2();
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/code/get_mobile_code":
                //获取验证码
                if (model.getCode() == 0) {
                    ToastUtil.showToast(mContext, "获取验证码成功");
                    // The countdown starts only once the server accepts; the button is first
                    // disabled on the first tick, one second later.
                    beginTask();
                    try {
                        JSONObject object = new JSONObject(model.getRes());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // This text is used only for this failure; later errors keep connection_fails.
                    String code_fails = "验证码发送失败";
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? code_fails : model.getMsg());
                    // setCodeEnabled does nothing if dialogMobile2 has never built the button.
                    setCodeEnabled(true);
                }
                break;
            case "/user/update_mobile":
                if (model.getCode() == 0) {
                    ToastUtil.showToast(mContext, "修改成功");
                    // The view is updated with mobile_new as read at submit time.
                    uiView.setMobile(mobile_new);
                    mDialoSurePwd.dismiss();
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/user/update_user"://修改用户信息
                if (model.getCode() == 0) {
                    // The new name is stored in SP and in the local user record before the home
                    // and profile screens are refreshed.
                    SP.saveUserInfo(mContext, "username",uiView.getName());
                    ClapWYUser wyUser = new ClapWYUser();
                    wyUser.setAccount(model.getUid());
                    wyUser.setName(uiView.getName());
                    ClapWYDButils.SaveWYUser(wyUser);
                    refreshHome();
                    refreshMy();
                    // Chains the avatar step, so the screen closes only after both the profile
                    // update and the optional upload.
                    sumbit_phone();
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/user/modify_avatar_a":// 头像
                if (model.getCode() == 0) {
                    ClapUserInfo userInfo = model.getBean(ClapUserInfo.class);
                    // SP keeps the raw icon value, while the local user record stores it prefixed
                    // with UrlBase_img_old.
                    SP.saveUserInfo(mContext, "avatars", userInfo.icon);
                    ClapWYUser wyUser = new ClapWYUser();
                    wyUser.setAccount(model.getUid());
                    wyUser.setAvatar(ClapUrlSetting.UrlBase_img_old + userInfo.icon);
                    ClapWYDButils.SaveWYUser(wyUser);
                    refreshHome();
                    uiView.mFinish();
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
        }
    }

    @Override
    public void apiRequestFail(String result, String method) {

        // Each failed request, whatever its path, gets the same handling: no countdown starts and
        // the code button is left as it is.
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();

    }

    /**
     * Cancels any running timer and drops queued tick messages first, so repeated code requests
     * never run two countdowns at once.
     */
    public void beginTask(){
        cancelTimerTask();
        handler.removeMessages(0);
        timer = new Timer();
        task = new CountDownTask();
        // Starting from 60, ticks show 59 down to 1, and the 60th tick, one minute in, reaches 0
        // and restores the button.
        timeCount = 60;
        timer.schedule(task, 1000, 1000);
    }

    private Timer timer;
    private CountDownTask task;
    //倒数计时任务
    class CountDownTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer's background thread, so it only posts a message and lets the
            // handler change the button.
            handler.sendEmptyMessage(0);
        }
    }
    /**
     * Nulling both references turns a later cancel into a no-op.
     */
    private void cancelTimerTask() {
        if (task != null) {
            task.cancel();
            task = null;
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the presenter; each message counts down one second whatever its what value.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            timeCount--;
            // At zero the label is reset, the button enabled and the timer stopped, so no further
            // ticks arrive.
            if (timeCount == 0) {
                btn_get_checkcode.setText(R.string.register_get_phone_checknumber_angin);
                btn_get_checkcode.setEnabled(true);
                cancelTimerTask();
            } else {
                btn_get_checkcode.setText("重新获取(" + timeCount + ")");
                btn_get_checkcode.setEnabled(false);
            }
        }
    };

    /**
     * Called from the code-request failure branch.
     */
    public void setCodeEnabled(boolean flag) {
        if (btn_get_checkcode != null) {
            btn_get_checkcode.setEnabled(flag);
        }
    }
}
