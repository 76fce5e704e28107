/*
 * Builds the calendar's base view on a RelativeLayout and creates two modal dialogs as soon as it
 * is constructed: a no-data notice and a loading indicator. The ClapICalendar show and dismiss
 * calls then open or close these prebuilt dialogs. The no-data dialog closes through its two
 * buttons, which share one dismiss listener, while the loading dialog stays up until
 * dismissLoadingDialog is called.
 */
package com.zenralio.e_lap.clap.widget.calendar;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.interf.ClapICalendar;
import com.zenralio.e_lap.clap.presenter.ClapPresenter;

public class CalendarViewBase extends RelativeLayout implements ClapICalendar {
    /**
     * Assigned before the init calls in the constructor, because both pass it to the Dialog
     * constructor.
     */
    Context mContext;
    protected Button get, cle;
    protected TextView tv_no_data, tv_loading_txt;
    protected Dialog noDataDialog;
    protected Dialog mLoadingDialogFragment;

    public CalendarViewBase(Context context) {
        super(context);
        mContext = context;
        // Overridable methods called from a constructor run before a subclass's own field
        // initialisers, so an override must not rely on subclass fields.
        initDialogNoData();
        initDialogProgress();
    }
    /**
     * Neither the back key nor an outside touch closes this dialog, so the get and cle buttons are
     * the only way out. setContentView has to come before the findViewById calls, because the
     * views are looked up in the dialog's inflated layout.
     */
    protected void initDialogNoData() {
        noDataDialog = new Dialog(mContext, R.style.dialog);
        noDataDialog.setContentView(R.layout.dialog_no_data);
        noDataDialog.setCanceledOnTouchOutside(false);
        noDataDialog.setCancelable(false);

        tv_no_data = (TextView) noDataDialog.findViewById(R.id.tv_no_data);
        get = (Button) noDataDialog.findViewById(R.id.get);
        cle = (Button) noDataDialog.findViewById(R.id.cle);
        get.setOnClickListener(new DialogDismissListener(noDataDialog));
        cle.setOnClickListener(new DialogDismissListener(noDataDialog));
    }

    /**
     * Also not cancelable, so the spinner cannot be closed by the user and stays up until
     * dismissLoadingDialog runs.
     */
    public void initDialogProgress() {
        mLoadingDialogFragment = new Dialog(mContext, R.style.dialog);
        mLoadingDialogFragment.setContentView(R.layout.dialog_progress);
        mLoadingDialogFragment.setCanceledOnTouchOutside(false);
        mLoadingDialogFragment.setCancelable(false);
    }

    @Override
    public void setData(Object o) {

    }

    @Override
    public void setPresenter(ClapPresenter presenter) {

    }

    @Override
    public void showLoadingDialog() {
        // The null check covers a subclass whose initDialogProgress override leaves the field
        // unset.
        if (mLoadingDialogFragment != null) {
            mLoadingDialogFragment.show();
        }
    }

    @Override
    public void showLoadingDialog(String s) {
        if (mLoadingDialogFragment != null) {
            mLoadingDialogFragment.show();
        }
    }

    @Override
    public void dismissLoadingDialog() {
        if (mLoadingDialogFragment != null) {
            mLoadingDialogFragment.dismiss();
        }
    }

    @Override
    public void showNoDataDialog() {
        // Shown as built; tv_no_data keeps whatever text the layout gives it unless a subclass
        // sets it first.
        if (noDataDialog != null) {
            noDataDialog.show();
        }
    }

    @Override
    public void dismissNoDataDialog() {

    }

    @Override
    public void mFinish() {

    }

    @Override
    public void mFinishResult() {

    }

    @Override
    public void mFinishResult(int requestCode, Intent intent) {

    }

    @Override
    public void mFinishResult(int resultCode) {

    }

    @Override
    public String getKid_uniqid() {
        return null;
    }

    @Override
    public void clickSelect(int i) {

    }

    @Override
    public String getEvent() {
        return null;
    }

    @Override
    public String getID() {
        return null;
    }

    @Override
    public String getAppointmentId() {
        return null;
    }

    @Override
    public String getAppointmentTime() {
        return null;
    }

    @Override
    public String getAdds() {
        return null;
    }

    @Override
    public String getStart_time() {
        return null;
    }

    @Override
    public String getEvent_name() {
        return null;
    }

    @Override
    public String getAppointment_time() {
        return null;
    }

    @Override
    public String getEnd_time() {
        return null;
    }

    @Override
    public String getAdds_name() {
        return null;
    }

    /**
     * One instance per button, each bound to the dialog it closes.
     */
    private class DialogDismissListener implements OnClickListener {
        private Dialog dialog;

        public DialogDismissListener(Dialog dia) {
            dialog = dia;
        }

        @Override
        public void onClick(View arg0) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

}
