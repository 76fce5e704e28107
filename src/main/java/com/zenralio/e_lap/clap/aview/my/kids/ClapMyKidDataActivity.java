/*
 * Screen showing one kid's profile, with name and avatar editing, a list of linked accounts, and
 * entries to activity, training and assessment screens. ClapMyKidDataPresenter loads the profile
 * into setData and submits edits when the right title button is tapped, reading getID, getName and
 * getPhonePath. ClapMyKidBingListPresenter loads the linked accounts into setAdapter. The adapter
 * gets mHandler, and its messages reach presenter2.showDialogSure. The avatar comes from
 * ClapPhotoActivity's photo dialog and is drawn round through setImageDrawable, and the assessment
 * entry is revealed only after ten taps on tv_date_left.
 */
package com.zenralio.e_lap.clap.aview.my.kids;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapKidBindAdapter;
import com.zenralio.e_lap.clap.aview.ara.ClapGuidanceListAraActivity;
import com.zenralio.e_lap.clap.aview.ara.ClapRarEvaluationConclusionActivity;
import com.zenralio.e_lap.clap.aview.ara.ZyAraMainActivity;
import com.zenralio.e_lap.clap.aview.base.ClapPhotoActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIMyKidData;
import com.zenralio.e_lap.clap.bean.ClapKid;
import com.zenralio.e_lap.clap.bean.ClapKidBing;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.presenter.ClapMyKidBingListPresenter;
import com.zenralio.e_lap.clap.presenter.ClapMyKidDataPresenter;
import com.zenralio.e_lap.clap.util.ClapDialogUtils;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import publicjar.utils.FastJSONHelper;
import publicjar.utils.Logger;
import publicjar.widget.Drawable.CircleImageDrawable;

@ContentView(R.layout.clap_activity_my_kid_data)
public class ClapMyKidDataActivity extends ClapPhotoActivity implements
        ClapIMyKidData {

    /**
     * Null until setData runs; the ll_train and ll_date handlers return early while it is null.
     */
    private ClapKid kid_info;  // 此用户的 宝宝 信息(单个宝宝)
    @ViewInject(R.id.iv_header)
    ImageView iv_header;
    @ViewInject(R.id.tv_name)
    EditText tv_name;
    @ViewInject(R.id.tv_date)
    TextView tv_date;
    @ViewInject(R.id.tv_date_left)
    TextView tv_date_left;
    @ViewInject(R.id.tv_birthday)
    TextView tv_birthday;
    @ViewInject(R.id.tv_time)
    TextView tv_time;
    @ViewInject(R.id.ll_activity)
    LinearLayout ll_activity;  //活动
    @ViewInject(R.id.ll_date)
    LinearLayout ll_date;      //测评
    @ViewInject(R.id.ll_train)
    LinearLayout ll_train;
    @ViewInject(R.id.tv_delete)
    TextView tv_delete;
    @ViewInject(R.id.my_listview)
    ListView my_listview;

    @ViewInject(R.id.tv_next)
    TextView tv_next;
    TextView tv_relation;

    private ClapMyKidDataPresenter presenter;  // 宝宝信息
    private ClapMyKidBingListPresenter presenter2;  //宝宝绑定
    private ArrayList<ClapKidBing.Bing> mList;  //绑定数据
    private ClapKidBindAdapter adapter;
    private ClapDialogUtils clapDialogUtils;
    /**
     * Counts taps on tv_date_left and is never reset, so the entry stays revealed once shown.
     */
    private int index;
    private DisplayImageOptions options;

    /**
     * The kid id travels as "param" and is returned by getID for the presenters.
     */
    public static void startActivity(Context cxt, String id) {
        Intent i = new Intent();
        i.setClass(cxt, ClapMyKidDataActivity.class);
        i.putExtra("param", id);
        cxt.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs xUtils injection on this activity after super.onCreate, binding the @ViewInject
        // fields and the @Event handler below.
        x.view().inject(this);
    }

    @Override
    protected void assignViews() {
        super.assignViews();
    }

    @Override
    protected void onDestroy() {
        // Both presenters are released the same way, each guarded against being absent.
        super.onDestroy();
        if (presenter != null) {
            presenter.removeHandler();
            presenter = null;
        }
        if (presenter2 != null) {
            presenter2.removeHandler();
            presenter2 = null;
        }
    }

    @Override
    protected void setTitle() {
        this.get.setOnClickListener(this);
        this.cle.setOnClickListener(this);
        this.tv_date_left.setOnClickListener(this);
        settvTitleText(getResources().getString(R.string.clap_title_my_kid_data));
        this.setNaviLeftBackOnClickListener();
        // The right title button is labelled save and, through onClick, calls presenter.submit.
        setTv_rightText(getResources().getString(R.string.clap_title_right_save));
        setTvRightOnClickListener(this);
        tv_next.setText(getResources().getString(R.string.title_bottom_add_relation));
        setBackColor(R.color.blue_1);
        setTopBarColor(R.color.blue);
    }

    @Override
    protected void initView() {
        param = getIntent().getStringExtra("param");
        options = ImageLoaderUtil.getCircleImageOptions();

        // Both load requests start here, one after the other, each answering through its own
        // callback: setData or setAdapter.
        presenter = new ClapMyKidDataPresenter(this, this);
        presenter.init(); //宝宝信息
        presenter2 = new ClapMyKidBingListPresenter(this, this);
        presenter2.init();//宝宝绑定
        // Gives the birthday label focus so the name field starts without it; tv_edit later moves
        // focus to the name field.
        tv_birthday.setFocusable(true);//获取焦点
        tv_birthday.setFocusableInTouchMode(true);
        tv_birthday.requestFocus();
    }

    @Override
    public void onClick(View v) {
        // The click first goes to ClapPhotoActivity, then the ids below are handled.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.get:
                //点击  No data 的 重试按钮
                dismissNoDataDialog();
                presenter.init();
                break;
            case R.id.cle:
                dismissNoDataDialog();
                finish();
                break;
            case R.id.tv_right:
                presenter.submit();
                break;
            case R.id.tv_date_left:
                // Each tap adds one, so the tenth tap brings index to 10 and reveals ll_date;
                // later taps keep it visible.
                index++;  //点击 10 次后显示测评入口
                if (index >= 10) {
                    ll_date.setVisibility(View.VISIBLE);
                }
                break;
        }
    }


    @Override
    public String getID() {
        return param;
    }

    @Override
    public void setData(Object obj) {
        this.kid_info = (ClapKid) obj;
        tv_name.setText(kid_info.nick_name);
        tv_time.setText(kid_info.remaining);

        // The birthday is shown with a fixed label prefix, and the avatar URL is the image base
        // address followed by the kid's icon path.
        tv_birthday.setText("生日：" + kid_info.birth_date);


        ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + kid_info.icon, iv_header, options);
    }

    @Override
    public <T> T setAdapter(ArrayList<T> mList) {
        // The generic list is cast to binding entries, and the method always returns null.
        // mHandler is passed so the adapter's rows can post messages back here.
        this.mList = (ArrayList<ClapKidBing.Bing>) mList;
        adapter = new ClapKidBindAdapter(this, this.mList, mHandler);
        my_listview.setAdapter(adapter);
        return null;
    }


    @Override
    public String getPhonePath() {
        // Returns the saved picture path held by ClapPhotoActivity, which stays unset until a
        // photo has been saved there.
        return saveBmpToSd_path;
    }

    @Override
    public String getName() {
        return tv_name.getText().toString();
    }

    @Override
    public void mFinish() {
        // Returns RESULT_OK with an empty intent, so a caller that opened this screen for a result
        // can see that the kid was saved.
        intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();

    }

    @Override
    public void loadMoreComplete(boolean hasMore) {
    }

    @Override
    public void refreshComplete() {
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The message's what value is passed unchanged to presenter2 as the argument for its
            // confirmation dialog.
            int i = msg.what;
			presenter2.showDialogSure( i);

        }
    };


    @Event({R.id.ll_activity, R.id.ll_train, R.id.iv_header, R.id.rl_next, R.id.ll_date, R.id.tv_edit})
    private void btnClick(View v) {

        switch (v.getId()) {
            case R.id.iv_header:
                // Opens the base class photo dialog targeting iv_header; the picked image is drawn
                // through setImageDrawable below.
                showDialog(null, iv_header, "111");
                break;
            case R.id.ll_activity:
                ClapGuidanceListAraActivity.startActivity(this, "", kid_info);
                break;

            case R.id.ll_train:
                if (kid_info == null) {
                    return;
                }
                presenter.record("evaluation_results");

                Logger.d("childrenId", kid_info.kid_id);
                Logger.d("name", kid_info.nick_name);
                // Builds a fresh ClapKid for the conclusion screen: month is copied, nick_name
                // becomes real_name, and kid_id becomes kid.
                ClapKid kid = new ClapKid();
                kid.month = kid_info.month;
                kid.real_name = kid_info.nick_name;
                kid.kid = kid_info.kid_id;

                ClapRarEvaluationConclusionActivity.startActivity(mContext, "", kid);
                break;
            case R.id.tv_edit:
                // Makes the name field editable and focused, then toggles the soft keyboard.
                tv_name.setFocusable(true);
                tv_name.setFocusableInTouchMode(true);
                tv_name.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.rl_next:
                ClapKidSearchActivity.startActivity(this, kid_info.kid_id);
                break;
            case R.id.ll_date:
                if (kid_info == null) {
                    return;
                }
                // Before opening the assessment, the home screen is refreshed and the visit is
                // recorded. The baby bean, carrying the name, month age and kid id, is serialized
                // to JSON and sent as the "cur_baby" extra.
                presenter.refreshHome();
                presenter.record("evaluation");
                ClapPost.ClapBabyBeanWaiBao baby = new ClapPost.ClapBabyBeanWaiBao();
                baby.userId = baby.user_uniqid;
                baby.deviceId = baby.device_num;
                baby.name = kid_info.nick_name;
                baby.moonAge = kid_info.month;
                baby.childrenId = kid_info.kid_id;
                String content = FastJSONHelper.serialize(baby);
                Logger.d(TAG, content);
                intent = new Intent(this, ZyAraMainActivity.class);
                intent.putExtra("cur_baby", content);
                startActivity(intent);
                break;
        }
    }

	@Override
	protected void setImageDrawable(ImageView iv, Bitmap mb) {
		// Wraps each picked bitmap in CircleImageDrawable so the new avatar looks like the
		// circle-option image loaded in setData.
		iv.setImageDrawable(new CircleImageDrawable(mb));
	}
}
