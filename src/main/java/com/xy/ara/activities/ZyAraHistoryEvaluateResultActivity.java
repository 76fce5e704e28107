/*
 * Shows a child's past evaluation results as one swipeable page per month age, with buttons to
 * share the current page and to open a line-chart screen. Start-up takes the child from one of two
 * sources: from intent extras, once a first server request for that child succeeds, or from a JSON
 * record stored under cur_baby. Either way, the month-age list is then fetched and turned into
 * pages. The fetched list and the tracked pageIndex are shared state: sharing reads the month age
 * at pageIndex, and the chart button reads the list's first and last entries.
 */
package com.xy.ara.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.dalmeto.common.helper.FastJSONHelper;
import com.dalmeto.common.utils.ToastUtil;
import com.xy.ara.R;
import com.xy.ara.adapters.MyFragmentPageStateAdapter;
import com.xy.ara.data.bean.BabyBean;
import com.xy.ara.data.bean.ShareUrlBean;
import com.xy.ara.data.controls.GetBabyEvaluatdResultControl;
import com.xy.ara.data.controls.GetShareUrl;
import com.xy.ara.data.interfaces.ResultListInf;
import com.xy.ara.data.interfaces.ResultObjectInf;
import com.xy.ara.data.results.ResultListBean;
import com.xy.ara.data.results.ResultObjectBean;
import com.xy.ara.fragments.ZyAraItemHistoryEvaluateResultFragment;
import com.xy.ara.utils.ShareUtils;

import java.util.LinkedList;
import java.util.List;

public class ZyAraHistoryEvaluateResultActivity extends ZySlidingIMActivity implements View.OnClickListener {

    /**
     * Created on first use and reused by both the first request and the month-age request.
     */
    GetBabyEvaluatdResultControl mGetBabyEvaluatdResultControl;
    GetShareUrl mGetShareUrl;
    /**
     * True when the child's identity comes from intent extras instead of the stored cur_baby
     * record.
     */
    boolean flag;
    BabyBean baby;
    ViewPager pager;
    List<Fragment> fragmentsList;
    MyFragmentPageStateAdapter adapter;
    private ImageView btnRight;
    private ImageView btnBrokenLine;
    /**
     * Month ages returned by the server, one per page in the same order; null until the month-age
     * request succeeds.
     */
    LinkedList<Integer> list;
    String shareUrl;
    /**
     * Index of the selected page, kept in step by pageChangeListener and used to pick the month
     * age to share.
     */
    int pageIndex;

    @Override
    protected int onInitLayoutID() {
        return R.layout.zy_ara_activity_history_evaluate_result;
    }

    @Override
    protected void onInitFindView(Bundle savedInstanceState) {
        // initView must run first, because initListener attaches to the pager that initView looks
        // up.
        initView();
        initListener();
    }

    @Override
    protected void onInitData() {
        initParams();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tab_head_right_right) {
            // getShareUrl reads list.get(pageIndex), so it runs only once month ages exist and the
            // index falls inside the list.
            if (list != null && list.size() > 0 && pageIndex < list.size()) {
                getShareUrl();
            }
        } else if (v.getId() == R.id.tab_head_right) {
            if (list != null && list.size() > 0) {
                Bundle bundle = new Bundle();
                // The first and last entries of the month-age list are passed on as the age range
                // for the chart screen, which is opened in place of this one.
                int minAge = list.getFirst();
                int maxAge = list.getLast();
                bundle.putString("childrenTwoId", baby.childrenId);
                bundle.putInt("minAge", minAge);
                bundle.putInt("maxAge", maxAge);
                loadNext(ZyAraBrokenLineActivity.class, bundle);
                finish();
            }
        }
    }

    public void initParams() {
        flag = getIntent().getBooleanExtra("flag", false);
        // With flag set, the child is built from extras and the first request must succeed before
        // month ages load; its callback makes that second call.
        if (flag) {
            baby = new BabyBean();
            String childrenId = getIntent().getStringExtra("childrenId");
            String userId = getIntent().getStringExtra("userId");
            String deviceId = getIntent().getStringExtra("deviceId");
            String name = getIntent().getStringExtra("name");
            baby.childrenId = childrenId;
            baby.deviceId = deviceId;
            baby.userId = userId;
            baby.name = name;
            getUpdateBaby();
        } else {
            // Without the flag, a missing, empty or undeserializable cur_baby record leaves baby
            // null, so no request is made and the check below closes the screen.
            String data = xmlDB.getKeyStringValue("cur_baby", null);
            if (!TextUtils.isEmpty(data)) {
                baby = FastJSONHelper.deserialize(data, BabyBean.class);
                if (baby != null) {
                    getResultMoonAges();
                }
            }
        }

        if (baby == null) {
            finish();
        }
    }

    public void initView() {
        setBtnBack(true);
        setTitleText("测评结果");

        btnRight = (ImageView) findViewById(R.id.tab_head_right_right);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setOnClickListener(this);
        btnRight.setImageResource(R.mipmap.zy_ara_top_share);

        pager = (ViewPager) findViewById(R.id.pager);

        btnBrokenLine = (ImageView) findViewById(R.id.tab_head_right);
        btnBrokenLine.setVisibility(View.VISIBLE);
        btnBrokenLine.setImageResource(R.mipmap.zy_ara_top_line);
        btnBrokenLine.setOnClickListener(this);
    }

    public void initListener() {
        pager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * Only page selection matters here; scrolling events are ignored.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        public void onPageScrollStateChanged(int state) {
        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        public void onPageSelected(int index) {
            pageIndex = index;
        }
    };

    void getUpdateBaby() {
        if (mGetBabyEvaluatdResultControl == null)
            mGetBabyEvaluatdResultControl = new GetBabyEvaluatdResultControl();
        mGetBabyEvaluatdResultControl.getBabyFirst(baby.childrenId, baby.deviceId, baby.userId, resultCallBack);
    }

    void getResultMoonAges() {
        if (mGetBabyEvaluatdResultControl == null)
            mGetBabyEvaluatdResultControl = new GetBabyEvaluatdResultControl();
        mGetBabyEvaluatdResultControl.getBabyEvaluatdHistoryMoonth(baby.childrenId, evaluateResultCallback);
    }

    /**
     * Builds one fragment per month age, each given its month age and the child's id and name; a
     * list of 3 gives 3 pages, with index 2 shown first. A null or empty list builds nothing and
     * leaves the pager without an adapter.
     */
    void addPagers() {
        if (list != null && list.size() > 0) {
            fragmentsList = new LinkedList<>();
            for (Integer i : list) {
                ZyAraItemHistoryEvaluateResultFragment fragment = new ZyAraItemHistoryEvaluateResultFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("moonAge", i);
                bundle.putString("childrenId", baby.childrenId);
                bundle.putString("name", baby.name);
                fragment.setArguments(bundle);
                fragmentsList.add(fragment);
            }
            adapter = new MyFragmentPageStateAdapter(getSupportFragmentManager(), fragmentsList);
            pager.setAdapter(adapter);
            // Opens on the last month age; when this moves the pager off page 0, onPageSelected
            // updates pageIndex to match.
            pager.setCurrentItem(list.size() - 1);
        }
    }

    void getShareUrl() {
        if (mGetShareUrl == null)
            mGetShareUrl = new GetShareUrl();
        mGetShareUrl.getShareUrl(baby.childrenId, list.get(pageIndex), shareUrlCallBack);
    }

    /**
     * Callback for the first request in the extras path; only a return code of 0 goes on to load
     * month ages, and any other code stops there without a message.
     */
    ResultObjectInf<String> resultCallBack = new ResultObjectInf<String>() {
        @Override
        public void getObjectResult(ResultObjectBean<String> resultBean) {
            if (resultBean == null) {
                ToastUtil.showToast(ZyAraHistoryEvaluateResultActivity.this, R.string.request_data_error, false);
                return;
            }
            if (resultBean.returnCode == 0) {
                getResultMoonAges();
            }
        }
    };
    ResultListInf<Integer> evaluateResultCallback = new ResultListInf<Integer>() {
        @Override
        public void getListResult(ResultListBean<Integer> resultBean) {
            if (resultBean == null) {
                ToastUtil.showToast(ZyAraHistoryEvaluateResultActivity.this, R.string.request_data_error, false);
                return;
            }
            if (resultBean.returnCode == 0) {
                // The server's list replaces any earlier one, and the pages are rebuilt from it.
                list = resultBean.result;
                addPagers();
            } else {
                // Falls back to a generic error text when the server gives no message.
                if (TextUtils.isEmpty(resultBean.returnMsg)) {
                    ToastUtil.showToast(ZyAraHistoryEvaluateResultActivity.this, R.string.request_data_error, false);
                } else {
                    ToastUtil.showToast(ZyAraHistoryEvaluateResultActivity.this, resultBean.returnMsg, false);
                }
            }
        }
    };
    ResultObjectInf<ShareUrlBean> shareUrlCallBack = new ResultObjectInf<ShareUrlBean>() {
        @Override
        public void getObjectResult(ResultObjectBean<ShareUrlBean> resultBean) {
            if (resultBean == null) {
                ToastUtil.showToast(ZyAraHistoryEvaluateResultActivity.this, R.string.request_data_error, false);
                return;
            }
            // A success code with no result body is shown as an error, the same as a failure code.
            if (resultBean.returnCode == 0 && resultBean.result != null) {
                shareUrl = resultBean.result.url;
                ShareUtils.showShare(ZyAraHistoryEvaluateResultActivity.this, null, shareUrl);
            } else {
                if (TextUtils.isEmpty(resultBean.returnMsg)) {
                    ToastUtil.showToast(ZyAraHistoryEvaluateResultActivity.this, R.string.request_data_error, false);
                } else {
                    ToastUtil.showToast(ZyAraHistoryEvaluateResultActivity.this, resultBean.returnMsg, false);
                }
            }
        }
    };

    /**
     * ViewPager clamps the target to the adapter's range, so on page 0 this stays put, and before
     * any adapter is set it does nothing.
     */
    public void goLast() {
        pager.setCurrentItem(pageIndex - 1);
    }

    /**
     * Clamped the same way, so on the last page this stays put.
     */
    public void goNext() {
        pager.setCurrentItem(pageIndex + 1);
    }
}
