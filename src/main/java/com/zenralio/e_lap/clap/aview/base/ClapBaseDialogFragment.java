/*
 * Fragment counterpart of the activity dialog base: once the view exists, it builds a loading
 * dialog and a no-data dialog on the host activity, shows them only while the isRunning flag is
 * set, and dismisses both when the view is destroyed. onCreateView returns null here, so
 * onViewCreated, and with it dialog creation, happens only when a subclass supplies a view.
 * mContext and activity both hold the host activity, captured in onViewCreated; they are null
 * before then, so initDialogProgress and initDialogNoData must not be called earlier.
 */
package com.zenralio.e_lap.clap.aview.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zenralio.e_lap.R;

public class ClapBaseDialogFragment extends Fragment {
    protected final String TAG = getClass().getSimpleName();
    protected Dialog mLoadingDialogFragment;
    protected Context mContext;
    protected FragmentActivity activity;
    protected TextView tv_loading_txt;
    private boolean isRunning = true;

    // 标识Fragment
    final String FRAGMENT_TAG = "loadingDialog";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning null means no view, and Android then skips onViewCreated; a subclass must
        // override this to get the dialogs.
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set before the two init calls, which pass mContext to the Dialog constructor.
        mContext = getActivity();
        activity = getActivity();
        initDialogProgress();
        initDialogNoData();

    }

    @Override
    public void onDestroyView() {
        // Closes any dialog still showing as the view goes away; the next onViewCreated builds new
        // ones and overwrites these fields.
        if (null != mLoadingDialogFragment) {
            mLoadingDialogFragment.dismiss();
        }
        if (null != noDataDialog) {
            noDataDialog.dismiss();
        }
        super.onDestroyView();
    }

    public void initDialogProgress() {
        mLoadingDialogFragment = new Dialog(mContext, R.style.dialog);
        mLoadingDialogFragment.setContentView(R.layout.dialog_progress);
        // Unlike the activity version, this loading dialog closes on back or an outside touch, so
        // dismissLoadingDialog may find it already closed.
        mLoadingDialogFragment.setCanceledOnTouchOutside(true);
        mLoadingDialogFragment.setCancelable(true);
        tv_loading_txt = (TextView) mLoadingDialogFragment.findViewById(R.id.tv_loading_txt);
    }

    protected Dialog noDataDialog;
    protected Button get, cle;
    protected TextView tv_no_data, tv_prompt;

    protected void initDialogNoData() {
        noDataDialog = new Dialog(mContext, R.style.dialog);
        noDataDialog.setContentView(R.layout.dialog_no_data);
        // setCancelable is not called here, so the back key can still close this dialog.
        noDataDialog.setCanceledOnTouchOutside(false);
        tv_no_data = (TextView) noDataDialog.findViewById(R.id.tv_no_data);
        get = (Button) noDataDialog.findViewById(R.id.get);
        cle = (Button) noDataDialog.findViewById(R.id.cle);
        get.setOnClickListener(new ClapBaseDialogFragment.DialogDismissListener(noDataDialog));
        cle.setOnClickListener(new ClapBaseDialogFragment.DialogDismissListener(noDataDialog));
    }

    private class DialogDismissListener implements View.OnClickListener {
        private Dialog dialog;

        public DialogDismissListener(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    public void showLoadingDialog() {
        // No visibility check here, unlike showNoDataDialog.
        if (null != mLoadingDialogFragment && isRunning) {
            mLoadingDialogFragment.show();
        }
    }

    public void showLoadingDialog(String loadingMsg) {
        if (null != mLoadingDialogFragment && isRunning) {
            mLoadingDialogFragment.show();
            tv_loading_txt.setText(loadingMsg);
        }

    }


    /**
     * @Description: cancle show
     */
    public void dismissLoadingDialog() {
        if (null != mLoadingDialogFragment) {
            mLoadingDialogFragment.dismiss();
        }
    }


    public void showNoDataDialog() {
        // Show is ignored while the fragment is not visible; dismiss always closes the dialog.
        if (null != noDataDialog && isRunning && isVisible()) {
            noDataDialog.show();
        }
    }


    /**
     * @Description: cancle show
     */
    public void dismissNoDataDialog() {
        if (null != noDataDialog) {
            noDataDialog.dismiss();
        }

    }

    /**
     * @Description: 无网络 取消和重试
     */

    public void setCancleButttonOnCliclkListener(View.OnClickListener liste) {
        // A null listener keeps the dismiss listener set in initDialogNoData.
        if (null != liste) {
            cle.setOnClickListener(liste);
        }

    }

    public void setGetButtonOnCLickListener(View.OnClickListener liste) {
        if (null != liste) {
            get.setOnClickListener(liste);

        }

    }


    /**
     * @Description: 窗口Dialog
     */
    public void onStopDialog() {
        // Blocks later show calls only; dismiss calls still take effect.
        isRunning = false;
    }

    public void onStartDialog() {
        isRunning = true;
    }


}
