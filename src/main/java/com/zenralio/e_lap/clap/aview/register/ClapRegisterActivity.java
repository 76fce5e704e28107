/*
 * Runs the first step of both account registration and password reset; the isRegister extra picks
 * the layout, title and bottom-button text. A watcher on the phone field enables the get-code
 * button once 11 characters are typed. Tapping that button validates the number and asks
 * ClapRegistrePresenter for a code. beginTask, part of ClapIRegister, starts a 60-second
 * countdown: a Timer thread posts ticks to a main-thread Handler, which relabels the button. The
 * next button validates phone, code and password, then calls presenter.next(); the ClapIRegister
 * getters expose the inputs.
 */
package com.zenralio.e_lap.clap.aview.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.base.ClapWebViewActivity;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIRegister;
import com.zenralio.e_lap.clap.listener.ClapEditTextPasswordListener;
import com.zenralio.e_lap.clap.presenter.ClapRegistrePresenter;
import com.zenralio.e_lap.clap.widget.LineEditText;
import com.zenralio.e_lap.clap.widget.LineEditTextPassword;

import java.util.Timer;
import java.util.TimerTask;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import publicjar.utils.ToastUtil;

/**
 * <p>
 * 描述：注册、忘记密码页面
 */
public class ClapRegisterActivity extends ClapBaseActivity implements
        ClapIRegister {
    @ViewInject(R.id.et_checkcode)
    EditText et_checkcode;
    @ViewInject(R.id.btn_get_checkcode)
    Button btn_get_checkcode;

    @ViewInject(R.id.tv_prompt_code)
    TextView tv_prompt_code;
    @ViewInject(R.id.view_line_code)
    View view_line_code;

    @ViewInject(R.id.let_real_name)
    LineEditText let_real_name;
    @ViewInject(R.id.let_phone)
    LineEditText let_phone;
    @ViewInject(R.id.let_pwd)
    LineEditTextPassword let_pwd;

    @ViewInject(R.id.tv_notice)
    TextView tv_notice;
    @ViewInject(R.id.check_box)
    CheckBox check_box;
    @ViewInject(R.id.tv_next)
    TextView tv_next;
    @ViewInject(R.id.rl_next)
    RelativeLayout rl_next;
    @ViewInject(R.id.let_source)
    LineEditText let_source;

    private ClapRegistrePresenter presenter;
    /**
     * Assigned from the inputs in getVerifyCode and register just before the presenter is called.
     */
    private String phoneNumber, verifyCode, phone_password,
            phone_password_again, spreadingCode;

    /**
     * timer and task are always created together in beginTask and cleared together in
     * cancelTimerTask. Both are null while no countdown runs.
     */
    private Timer timer;
    private CountDownTask task;

    /**
     * Passed unchanged to presenter.getCode; nothing here modifies it.
     */
    private int type = 1;
    private final int REQ_ADD_BOY_CODE = 301;

    /**
     * Replaced in onCreate from the intent before any layout is chosen.
     */
    private boolean isRegister=true;

    @Event(value = {R.id.btn_get_checkcode, R.id.tv_notice, R.id.tv_privacy,R.id.rl_next})
    private void btnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_get_checkcode:
                getVerifyCode();
                // Focus moves to tv_next, and the button is disabled so it can't be tapped again
                // meanwhile. setCodeEnabled(true) or the countdown reaching zero enables it again.
                tv_next.setFocusable(true);
                tv_next.setFocusableInTouchMode(true);
                tv_next.requestFocus();
                setCodeEnabled(false);
                break;
            case R.id.tv_notice:
                //服务条款
                intent = new Intent(this, ClapWebViewActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", "http://203.0.113.10/user_term.html");
                startActivity(intent);
                break;
            case R.id.tv_privacy:
                //隐私声明
                intent = new Intent(this, ClapWebViewActivity.class);
                intent.putExtra("title", "隐私声明");
                intent.putExtra("url", "http://203.0.113.10/user_privacy.html");
                startActivity(intent);
                break;
            case R.id.rl_next:
                //注册或重置密码第一步--下一步
                register();
                // Same focus move as the get-code case, taking focus off the inputs.
                tv_next.setFocusable(true);
                tv_next.setFocusableInTouchMode(true);
                tv_next.requestFocus();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to true when the extra is absent. The login screen's forgot-password button
        // passes false.
        isRegister=getIntent().getBooleanExtra("isRegister",true);
        if(isRegister){
            // There is no @ContentView here because the layout depends on the mode. The layout
            // must be set before inject so @ViewInject can find its views.
            setContentView(R.layout.clap_activity_register);
        }else{
            setContentView(R.layout.clap_activity_register_forget_pwd);
        }
        x.view().inject(this);
        manager.putActivity(this);
    }

    @Override
    protected void setTitle() {
        if(isRegister){
            settvTitleText(getResources().getString(R.string.title_text_register));
            // In register mode, next stays disabled until the agreement check box is checked.
            // Reset mode leaves it enabled and only relabels it.
            rl_next.setEnabled(false);
        }else{
            settvTitleText(getResources().getString(R.string.title_text_forget_pwd));
            tv_next.setText(getResources().getString(R.string.title_bottom_reset_pwd));
        }
    }

    @Override
    protected void initView() {
        // The presenter receives the mode flag along with the view interface.
        presenter = new ClapRegistrePresenter(this, ClapRegisterActivity.this,isRegister);
        initListener();
        let_phone.etText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Starts disabled; mTextWatcher enables it once the phone field holds 11 or more
        // characters.
        btn_get_checkcode.setEnabled(false);
    }

    public void initListener() {
        let_pwd.etText.setOnTouchListener(new ClapEditTextPasswordListener(
                this, let_pwd.etText));
        let_phone.etText.addTextChangedListener(mTextWatcher);
        // Focusing the code field hides the error prompt and restores the accent underline that
        // setTv_prompt_code turned red.
        et_checkcode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tv_prompt_code.setVisibility(View.INVISIBLE);
                    view_line_code.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                }
            }
        });

        // The null check covers a layout that has no check box view.
        if (check_box != null) {
            check_box
                    .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView,
                                                     boolean isChecked) {
                            // The next button's enabled state follows the check box.
                            rl_next.setEnabled(isChecked);
                        }
                    });
        }
    }

    void getVerifyCode() {
        phoneNumber = getPhoneNumber();
        if (phoneNumber == null || phoneNumber.length() <= 0) {
            let_phone.setPrompt("请输入手机号");
            return;
        }
        // Here the number must be exactly 11 characters. register() only rejects fewer than 11, so
        // a 12-character entry fails here but passes there.
        if (phoneNumber.length() != 11) {
            let_phone.setPrompt("请输入正确的手机号码");
            return;
        }
        presenter.getCode(type);

    }

    @Override
    public void beginTask() {
        // Cancelling first means two countdowns never decrement the same timeCount.
        cancelTimerTask();
        timer = new Timer();
        task = new CountDownTask();
        timeCount = 60;
        // First tick after 1000 ms, then every 1000 ms. Trace: tick 1 shows 59, tick 59 shows 1,
        // and tick 60 reaches 0, restores the label and stops the timer, about 60 s in all.
        timer.schedule(task, 1000, 1000);//间隔一秒
    }

    @Override
    public void setCodeEnabled(boolean enabled) {//控制button的状态
        btn_get_checkcode.setEnabled(enabled);
    }

    /**
     * Nulling both fields makes a second call do nothing and lets beginTask create fresh objects.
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

    TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;
        private int editStart;
        private int editEnd;

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Keeps the latest text so afterTextChanged can read its length.
            temp = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Example: typing the 11th digit enables the button and clears the phone prompt;
            // deleting it disables the button again.
            if (temp.length() >= 11) {
                btn_get_checkcode.setEnabled(true);
                let_phone.setPrompt("");
            } else {
                btn_get_checkcode.setEnabled(false);
            }
        }
    };

    private void register() {
        phoneNumber = getPhoneNumber();
        // Only the length is checked. Fewer than 11 characters stops here.
        if (phoneNumber == null || phoneNumber.length() < 11) {
            let_phone.setPrompt("请输入正确的手机号码");
            return;
        }
        verifyCode = getCodeNumber();
        // First code check. It shows the prompt through setTv_prompt_code, which also turns the
        // underline red.
        if (verifyCode == null || verifyCode.length() == 0) {
            setTv_prompt_code("请输入验证码");
            return;
        }
        phone_password = getPassword1();
        if (phone_password == null || phone_password.length() == 0) {
            let_pwd.setPrompt("请输入密码");
            return;
        } else if (phone_password.length() < 6
                || phone_password.length() > 18) {
            let_pwd.setPrompt("密码长度只能在6-18位字符之间");
            return;
        }
        phone_password_again = let_pwd.getText();
        if (phone_password_again == null || phone_password_again.length() == 0) {
            ToastUtil.showToast(this, "请输入密码", false);
            return;
        }
        if (!phone_password_again.equals(phone_password)) {
            ToastUtil.showToast(this, "两次密码不一致", false);
            return;
        }
        spreadingCode = getCodeNumber();
        verifyCode = getCodeNumber();
        if (verifyCode == null || verifyCode.length() <= 0) {
            tv_prompt_code.setText("请输入验证码");
            return;
        }
        // The code must be exactly 4 characters. For example, "123" gets the wrong-length prompt.
        if (verifyCode.length() != 4) {
            setTv_prompt_code("验证码位数错误");
            return;
        }
        // Reached only after every check above passes.
        presenter.next();
    }

    /**
     * Shows the message and turns the code underline red. The focus listener on et_checkcode
     * undoes both.
     */
    public void setTv_prompt_code(String str) {
        tv_prompt_code.setVisibility(View.VISIBLE);
        tv_prompt_code.setText(str);
        view_line_code.setBackgroundColor(getResources().getColor(R.color.red));
    }

    @Override
    public String getUserName() {
        return let_real_name.getText().toString().trim();
    }

    @Override
    public String getPhoneNumber() {
        // Returned without trimming, unlike getUserName and getCodeNumber.
        return let_phone.getText();
    }

    @Override
    public String getCodeNumber() {
        return et_checkcode.getText().toString().trim();
    }

    @Override
    public String getPassword1() {
        return let_pwd.getText();
    }

    @Override
    public String getPassword2() {
        return null;
    }

    @Override
    public String getSource() {
        // Returns "" when the inflated layout has no let_source view.
        return let_source == null ? "" : let_source.getText();
    }


    public void registerSuccess() {
    }

    @Override
    public void mFinish() {

        // Finishes this screen first. In register mode manager.exit() then runs as well; reset
        // mode only finishes this screen.
        super.mFinish();
        if(isRegister) {
            manager.exit();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the Timer thread so no ticks reach the handler after the activity is gone.
        cancelTimerTask();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQ_ADD_BOY_CODE: {
                // 2001 opens home and forwards 2001 to the caller. Both branches then call
                // mFinish, which applies the register-mode exit rule.
                if (resultCode == 2001) {
                    myStartActivity(ClapHamburgerActivity.class);
                    setResult(2001);
                    mFinish();
                } else {
                    mFinish();
                }
                break;
            }
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Runs on the Timer's own thread. It only sends a message, so all view updates happen in the
     * handler.
     */
    class CountDownTask extends TimerTask {

        @Override
        public void run() {
            handler.sendEmptyMessage(0);
        }

    }

    /**
     * Remaining seconds. beginTask sets it to 60 and every tick decrements it.
     */
    int timeCount;
    /**
     * Created with no Looper argument while the activity is constructed on the main thread. That
     * binds it to the main Looper, so handleMessage may change views.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            timeCount--;
            // At zero the label is restored, the button is enabled and the timer stopped. Any
            // other value shows the seconds left with the button disabled.
            if (timeCount == 0) {
                btn_get_checkcode.setText(R.string.register_get_phone_checknumber_angin);
                btn_get_checkcode.setEnabled(true);
                cancelTimerTask();
            } else {
                btn_get_checkcode.setText("重新获取("+timeCount+")");
                btn_get_checkcode.setEnabled(false);
            }
        }
    };

}
