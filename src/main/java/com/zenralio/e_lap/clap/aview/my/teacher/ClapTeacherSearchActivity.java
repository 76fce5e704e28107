/*
 * Looks up a teacher by the text typed into the search box and shows either the found teacher's
 * card or a no-result panel. A search starts from the keyboard's search action, the search icon or
 * the right title button, and each calls presenter.init. The presenter can read the query through
 * getSearch and the launch value through getID. setData picks the panel by whether teacher_uniqid
 * is empty and keeps the result for the card tap and getSearchId. The screen slides in on launch
 * and leaves with the no-motion animation.
 */
package com.zenralio.e_lap.clap.aview.my.teacher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapISearch;
import com.zenralio.e_lap.clap.bean.ClapTeacher;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.presenter.ClapTeacherSearchPresenter;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.clap_activity_teacher_search)
public class ClapTeacherSearchActivity extends ClapBaseActivity implements View.OnClickListener, ClapISearch, View.OnTouchListener {
    @ViewInject(R.id.rl_navi_left_back)
    LinearLayout rl_navi_left_back;
    @ViewInject(R.id.iv_search)
    ImageView iv_search;
    @ViewInject(R.id.ll_user_info)
    LinearLayout ll_user_info;
    @ViewInject(R.id.iv_header)
    ImageView iv_header;
    @ViewInject(R.id.tv_name)
    TextView tv_name;
    @ViewInject(R.id.tv_money)
    TextView tv_money;
    @ViewInject(R.id.bt_send)
    Button bt_send;
    @ViewInject(R.id.rl_no_user)
    LinearLayout rl_no_user;
    @ViewInject(R.id.tv_note)
    TextView tv_note;
    @ViewInject(R.id.search_et_input)
    EditText mClearEditText;
    @ViewInject(R.id.search_iv_delete)
    ImageView search_iv_delete;
    @ViewInject(R.id.rl_back)
    RelativeLayout rl_back;
    private DisplayImageOptions options;

    private ClapTeacherSearchPresenter presenter;
    private ClapTeacher data;

    /**
     * Puts param under "kid_id", which initView reads back, and sets the slide-in animation right
     * after starting.
     */
    public static void startActivity(Activity activity, String param) {
        Intent intent = new Intent();
        intent.setClass(activity, ClapTeacherSearchActivity.class);
        intent.putExtra("kid_id", param);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_search_in, R.anim.slide_anim_no);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityExit(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.removeHandler();
            presenter = null;
        }
    }

    @Override
    protected void setTitle() {
    }

    @Override
    protected void initView() {
        param = getIntent().getStringExtra("kid_id");
        presenter = new ClapTeacherSearchPresenter(this, this);
        options = ImageLoaderUtil.getCircleImageOptions();
        // Both result panels stay hidden until the first setData.
        ll_user_info.setVisibility(View.GONE);
        rl_no_user.setVisibility(View.GONE);
        mClearEditText.setOnTouchListener(this);
        mClearEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search key starts a search. Returning false for other
                // actions leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    presenter.init();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the default close animation on every finish, including the back arrow handled
        // in bntClick.
        overridePendingTransition(R.anim.slide_anim_no, R.anim.slide_anim_no);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cle:
                dismissNoDataDialog();
                // Unlike the other teacher screens, closing the no-data dialog here does not
                // finish the activity.
                break;
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
            default:
                break;
        }
    }

    /**
     * xUtils binds clicks on these ids to this private method by annotation, so no
     * setOnClickListener calls are made for them.
     */
    @Event({R.id.rl_navi_left_back, R.id.rl_right, R.id.bt_send, R.id.ll_user_info, R.id.iv_search})
    private void bntClick(View v) {
        switch (v.getId()) {
            case R.id.ll_user_info:
                Intent intent = new Intent(this, ClapTeacherDataActivity.class);
                // The card is only visible after setData received a non-empty id, so data is set
                // by the time it can be tapped.
                intent.putExtra("teacher_id", data.teacher_uniqid);
                startActivity(intent);
                break;
            case R.id.rl_navi_left_back:
                finish();
                break;
            case R.id.iv_search:
                presenter.init();
                break;
            case R.id.rl_right:
                presenter.init();
                break;
            default:
                break;
        }
    }


    @Override
    public String getID() {
        return param;
    }

    @Override
    public String getSearch() {
        return mClearEditText.getText().toString();
    }

    @Override
    public String getSearchId() {
        // Needs setData to have run first, since data is only assigned there.
        return data.teacher_uniqid;
    }

    @Override
    public void setData(Object object) {
        data = (ClapTeacher) object;
        // TextUtils.isEmpty treats both null and "" as no match, which shows the no-result panel.
        if (TextUtils.isEmpty(data.teacher_uniqid)) {
            ll_user_info.setVisibility(View.GONE);
            rl_no_user.setVisibility(View.VISIBLE);
        } else {
            ll_user_info.setVisibility(View.VISIBLE);
            rl_no_user.setVisibility(View.GONE);
            tv_name.setText(data.real_name);
            // Price is shown as yuan per month; for example, teacher_price 200 gives ￥200/月.
            tv_money.setText("￥" + data.teacher_price + "/月");
            ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + data.icon, iv_header, options);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touch position on the right-hand drawable is checked, but no action is taken.
        if (event.getAction() == MotionEvent.ACTION_UP && mClearEditText.getCompoundDrawables()[2] != null) {

            // The right drawable spans from width minus totalPaddingRight to width minus
            // paddingRight. With width 600, totalPaddingRight 80 and paddingRight 20, a tap at x =
            // 550 falls inside it.
            if (event.getX() > mClearEditText.getWidth() - mClearEditText.getTotalPaddingRight()) {
                if (event.getX() < mClearEditText.getWidth() - mClearEditText.getPaddingRight()) {
                } else if (event.getX() == mClearEditText.getWidth() - mClearEditText.getPaddingRight()) {
                }
            }
        }
        // Returning false lets the EditText still handle the touch for focus and cursor placement.
        return false;
    }

}
