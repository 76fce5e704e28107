/*
 * Drives the add-kid screen: initDialogBind checks the entered name and relation and shows a
 * confirmation dialog, whose Yes button calls sumbit to post the new kid to /kid/add_kid. When
 * that reply succeeds, the returned uniqid is saved and sumbit_phone uploads the chosen photo
 * under the new kid_id, so the avatar can only follow the kid's creation. Without a photo the view
 * is told of success at once. selectDate fills the birth date that the form and the dialog show,
 * and every failure callback shows the same submit-failed toast.
 */
package com.zenralio.e_lap.clap.presenter;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.application.ClapMyApplication;
import com.zenralio.e_lap.clap.aview.interf.ClapIMyKidsAdd;
import com.zenralio.e_lap.clap.bean.ClapKid;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;
import com.zenralio.e_lap.clap.util.SP;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

public class ClapMyKidsAddPresenter extends ClapPresenter {
    private ClapIMyKidsAdd uiView;
    private ClapaaaModel model;
    /**
     * Built on first use in initDialogBind and reused afterwards, together with the three
     * TextViews declared below.
     */
    private Dialog mDialo;

    public ClapMyKidsAddPresenter(Context context, ClapIMyKidsAdd view) {
        super(context, view);
        this.uiView = view;
        model = new ClapaaaModel(mContext);
    }

    public void loading() {
        ClapPost.BaseBean post = new ClapPost.BaseBean();
        post.user_uniqid = model.getUid();
        action = new ClapApiAction(mContext, "/code/get_mobile_code", post, this);
        ClapApiClient.sendPost(action);
    }

    public void sumbit() {
        uiView.showLoadingDialog();
        ClapPost.kid post = new ClapPost.kid();
        post.user_uniqid = model.getUid();
        post.nick_name = uiView.getName();
        post.real_name = uiView.getRealName();
        post.sex = uiView.getSex();
        // The birth date is the text the view returns from getAge, which selectDate sets in
        // year.month.day form.
        post.birth_date = uiView.getAge();
        post.bring_up = uiView.getRelation();
        action = new ClapApiAction(mContext, "/kid/add_kid", post, this);
        ClapApiClient.sendPost(action);
    }

    /**
     * kid_id comes from the add_kid reply. With no photo path the view is told of success
     * directly, and no upload or second home refresh happens.
     */
    public void sumbit_phone(String kid_id) {
        if (!TextUtils.isEmpty(uiView.getPhonePath())) {
            uiView.showLoadingDialog();
            action = new ClapApiAction(mContext, "/kid/modify_avatar_a", this);
            Map<String, String> params = new HashMap<String, String>();
            params.put("user_uniqid", model.getUid());
            params.put("device_num", ClapMyApplication.getOnlyID());
            params.put("kid_id", kid_id);
            ClapApiClient.postFileAsync(action, uiView.getPhonePath(), params);
        } else {
            uiView.addKidSuccsee();
        }
    }

    TextView tvName, tvData, tvRelation;

    public void initDialogBind() {
        // Only the name and the relation are checked. Each empty one shows a toast and returns
        // before the dialog is built or shown.
        if (TextUtils.isEmpty(uiView.getName())) {
            ToastUtil.showToast(mContext, "宝宝姓名不能为空");
            return;
        }
        if (TextUtils.isEmpty(uiView.getRelation())) {
            ToastUtil.showToast(mContext, "带养关系不能为空");
            return;
        }
        // The dialog and its views are created once. Later calls skip this block and only refresh
        // the texts below, so the listeners are attached a single time.
        if (mDialo == null) {
            mDialo = new Dialog(mContext, R.style.dialog);
            mDialo.setContentView(R.layout.dialog_add_kid);
            tvName = (TextView) mDialo.findViewById(R.id.tv_name);
            tvData = (TextView) mDialo.findViewById(R.id.tv_data);
            tvRelation = (TextView) mDialo.findViewById(R.id.tv_relation);
            TextView tvYes = (TextView) mDialo.findViewById(R.id.tv_yes);
            TextView tvNo = (TextView) mDialo.findViewById(R.id.tv_no);

            tvYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Confirming sends the request with whatever the form holds at this moment.
                    sumbit();
                    mDialo.dismiss();
                }
            });
            tvNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialo.dismiss();
                }
            });
        }
        // Refreshed on every call so that a reopened dialog shows the current input, not the
        // values from its first showing.
        tvName.setText(uiView.getName());
        tvData.setText(uiView.getAge());
        tvRelation.setText(uiView.getRelation());
        mDialo.show();
    }

    @Override
    public void apiRequestSuccess(String result, String apiPath) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(result);
        switch (apiPath) {
            case "/kid/add_kid":
                if (model.getCode() == 0) {
                    ClapKid data = model.getBean(ClapKid.class);
                    // If the bean is null after code 0, the flow ends here with the loading dialog
                    // already dismissed and no toast.
                    if (data != null) {
                        // The uniqid from the reply is stored in SP under "uniqid" before the
                        // avatar step starts.
                        SP.saveUserInfo(mContext, "uniqid", data.user_uniqid);
                        sumbit_phone(data.kid_id);
                        // The home refresh runs right after the upload is started, without waiting
                        // for it; a successful upload refreshes again.
                        refreshHome();
                    }
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/kid/modify_avatar_a":
                if (model.getCode() == 0) {
                    refreshHome();
                    uiView.addKidSuccsee();
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
        }
    }

    @Override
    public void apiRequestFail(String result, String apiPath) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        // connection_fails is reassigned here, so every later toast in this presenter that falls
        // back to connection_fails shows this submit-failed text.
        connection_fails = "提交失败";
        ToastUtil.showToast(mContext, connection_fails);
    }

    public void selectDate() {
        //添加生日
        Calendar c = Calendar.getInstance();
        // The picker opens on today's date and can be cancelled, which leaves the age unchanged.
        DatePickerDialog dialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // the picker reports months starting at 0
                String date = year + "." + (month + 1) + "." + day;
                // For example, year Y, month 8 and day 7 give "Y.9.7"; the parts are not
                // zero-padded.
                uiView.setAge(date);
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.setCancelable(true);
        dialog.show();
    }
}
