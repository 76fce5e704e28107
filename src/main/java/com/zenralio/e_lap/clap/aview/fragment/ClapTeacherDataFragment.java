/*
 * Shows a teacher's profile with name, price, star rating and circular avatar, and starts a
 * purchase flow from the buy button. The data comes from one of two places: a ClapTeacher passed
 * in the activity intent is wrapped and rendered at once through setData2, otherwise the
 * ClapTeacherDataPresenter is started and getID supplies the teacher id read from the intent. The
 * buy button opens a confirm dialog, and confirming opens a second month dialog that is built once
 * and reused. assignViews must run before initView and setData2, since both write to the views it
 * finds.
 */
package com.zenralio.e_lap.clap.aview.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapTeacherEvaluationAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseFragment;
import com.zenralio.e_lap.clap.aview.interf.ClapITeacherData;
import com.zenralio.e_lap.clap.aview.interf.ClapIWaitOrder;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapTeacher;
import com.zenralio.e_lap.clap.bean.ClapTeacherData;
import com.zenralio.e_lap.clap.bean.ClapTeacherEvaluation;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.presenter.ClapTeacherDataPresenter;
import com.zenralio.e_lap.clap.util.ClapDialogUtils;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.clap_activity_teacher_data)
public class ClapTeacherDataFragment extends ClapBaseFragment implements View.OnClickListener , ClapITeacherData, ClapIWaitOrder {
    private TextView tvBuy;
    private Dialog mDialoMonth;
    private DisplayImageOptions options;

    private RadioButton radioGroupButton0 ,radioGroupButton1 ,radioGroupButton3 ,radioGroupButton4;
    private RadioGroup radioGroup;
    private String teacher_uniqid;
    private RatingBar ratingMy;
    private ImageView ivHeader;
    private TextView tvName;
    private TextView tv_price;
    private ListView listview;
    private ClapTeacherDataPresenter presenter;
    private ClapTeacherEvaluationAdapter adapter;
    private ClapTeacherData clapTeacherData;
    private ClapTeacher clapTeacher;
    private List<ClapTeacherData.CommontListBean>  commont_list;
    private Button yes;
    private TextView tipText;
    private int month=0;

    @Override
    public void assignViews(View view) {
        ratingMy = (RatingBar) view.findViewById(R.id.rating_my);
        ivHeader = (ImageView) view.findViewById(R.id.iv_header);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        tv_price = (TextView) view.findViewById(R.id.tv_price);
        tvBuy = (TextView) view.findViewById(R.id.tv_buy);
        // Clicks on the buy text go to this fragment's onClick, whose tv_buy case opens the
        // confirm dialog.
        tvBuy.setOnClickListener(this);
        listview = (ListView) view.findViewById(R.id.listview_evaluation);
    }

    @Override
    protected void setTitle() {
    }

    @Override
    protected void initView() {
        teacher_uniqid = getActivity().getIntent().getStringExtra("teacher_id");
        clapTeacher  =(ClapTeacher) getActivity().getIntent().getSerializableExtra("teacher");
        // The dialog helper must exist before any click, because onClick uses it without a null
        // check.
        clapDialogUtils =new ClapDialogUtils(getActivity());
        options = ImageLoaderUtil.getCircleImageOptions();
        presenter =new ClapTeacherDataPresenter(getActivity() ,this);
        // A teacher passed in the intent skips the presenter load, and the wrapper has only its
        // teacher set, so commont_list keeps whatever ClapTeacherData gives it by default.
        if (clapTeacher!=null){
            ClapTeacherData data = new ClapTeacherData();
            data.teacher = clapTeacher;
            setData2(data);
        }else {
            presenter.init();
        }
    }

    @Override
    protected void setListener() {

    }
    private ClapDialogUtils clapDialogUtils;
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
            case R.id.cle:
                dismissNoDataDialog();
                break;
            case R.id.tv_buy:
                clapDialogUtils.initDialogSure("是否确认购买？" ,"购买" , "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Marks the action as a purchase before the month dialog opens, and the
                        // confirm dialog is closed only after the month dialog is shown.
                        type=1;
                        initDialogMonth();
                        clapDialogUtils.dismissDialog();
                    }
                });
                break;
        }
    }

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public String getype() {
        return null;
    }

    @Override
    public ClapPost.OrderData getOrdeer() {
        return null;
    }

    @Override
    public int getPayType() {
        return 0;
    }

    @Override
    public void setsuccess() {

    }

    @Override
    public void setData2(Object data) {

        // The cast throws ClassCastException if anything other than a ClapTeacherData is passed
        // in.
        clapTeacherData = (ClapTeacherData) data;
        clapTeacher = clapTeacherData.teacher;
        commont_list = clapTeacherData.commont_list;
        // With no teacher in the data, the views keep their previous contents and no adapter is
        // set.
        if (clapTeacher!=null){
            tvName.setText(clapTeacher.real_name);
            // Concatenating with an empty string turns the price into text, so setText receives a
            // CharSequence rather than a number.
            tv_price.setText(""+clapTeacher.teacher_price);
            ratingMy.setRating(clapTeacher.star);
            ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + clapTeacher.icon, ivHeader, options);
            ArrayList<ClapTeacherEvaluation> list =new ArrayList<>();
            // Each call builds a new adapter over a fresh empty list, replacing any earlier one.
            adapter =new ClapTeacherEvaluationAdapter(getActivity() ,list );
            listview.setAdapter(adapter);

        }

    }
    @Override
    public String getID() {
        // Returns the teacher_id extra read in initView, which is null before initView runs or
        // when the extra is absent.
        return teacher_uniqid;
    }
    /**
     * type   1是购买
     */
    private int type =1;


    public void initDialogMonth() {
        // The dialog and its tip text are built once on first use and reused, so later purchases
        // just show the same dialog again.
        if (mDialoMonth == null) {
            mDialoMonth = new Dialog(getActivity(), R.style.dialog);
            mDialoMonth.setContentView(R.layout.dialog_teacher_month);
            tipText = (TextView) mDialoMonth.findViewById(R.id.tip_text);
        }
        mDialoMonth .show();

    }



}
