/*
 * Lists the tools needed for one evaluation, fetched from the server by evaluation id and status.
 * The id and status are read from intent extras during view setup. The data load later uses them,
 * and a loading dialog stays up until the callback returns.
 */
package com.xy.ara.activities;

import android.os.Bundle;
import android.widget.ListView;

import com.dalmeto.common.utils.ToastUtil;
import com.xy.ara.R;
import com.xy.ara.adapters.ZyAraThisTopicToolsAdapter;
import com.xy.ara.base.ZyBaseTitleActivity;
import com.xy.ara.data.bean.ZyAraTopicToolsBean;
import com.xy.ara.data.controls.ZyAraTopicToolsControl;
import com.xy.ara.data.interfaces.ResultListInf;
import com.xy.ara.data.results.ResultListBean;

import java.util.LinkedList;

public class ZyAraThisTopicToolsActivity extends ZyBaseTitleActivity {

    private ListView zy_ara_lv_this_topic_tools;
    public String evaluationId;
    public String status;
    private ZyAraThisTopicToolsAdapter zyAraThisTopicToolsAdapter;
    /**
     * 用于存放本次测试所需要的工具
     */
    LinkedList<ZyAraTopicToolsBean> zy_ara_list_tools = new LinkedList<ZyAraTopicToolsBean>();

    public ZyAraTopicToolsControl zyAraTopicToolsControl;

    @Override
    protected int onInitLayoutID() {
        return R.layout.zy_ara_activity_this_topic_tools;
    }

    @Override
    protected void onInitFindView(Bundle savedInstanceState) {
        // Requires the launching intent to carry extras; evaluationId and status are kept for the
        // request in getData.
        Bundle extras = getIntent().getExtras();
        evaluationId = extras.getString("evaluationId");
        status = extras.getString("status");
        setBtnBack(true);
        setTitleText(getString(R.string.zy_topic_tool));
        zy_ara_lv_this_topic_tools = (ListView) findViewById(R.id.zy_ara_lv_this_topic_tools);
        zyAraThisTopicToolsAdapter = new ZyAraThisTopicToolsAdapter(this);
        zy_ara_lv_this_topic_tools.setAdapter(zyAraThisTopicToolsAdapter);
    }

    @Override
    protected void onInitData() {

        showLoadingDialog(getString(R.string.zy_load_data));
        getData();
    }

    public void getData() {
        // Created on first use and reused for later calls.
        if (zyAraTopicToolsControl == null) {
            zyAraTopicToolsControl = new ZyAraTopicToolsControl();
        }
        zyAraTopicToolsControl.getTopicToolsList(evaluationId, status, callBack);
    }

    ResultListInf<ZyAraTopicToolsBean> callBack = new ResultListInf<ZyAraTopicToolsBean>() {

        @Override
        public void getListResult(ResultListBean<ZyAraTopicToolsBean> adResult) {

            // Dismissed first so the loading dialog closes on every outcome, including a null
            // result.
            cancelLoadingDialog();
            if (adResult == null) {
                ToastUtil.showToast(ZyAraThisTopicToolsActivity.this, R.string.request_data_error, false);
                return;
            }
            if (adResult.returnCode == 0) {
                // A null or empty list leaves the current tools unchanged, and a non-zero return
                // code ends here without a message.
                if (adResult.result != null && adResult.result.size() > 0) {
                    zy_ara_list_tools = adResult.result;
                    zyAraThisTopicToolsAdapter.setData(zy_ara_list_tools);
                }
            }
        }
    };
}
