package com.zenralio.e_lap.clap.aview.interf;

import android.content.Intent;

import com.zenralio.e_lap.clap.presenter.ClapPresenter;

/**
 * Base view contract for every screen a presenter talks to: dialogs, data hand-over and closing.
 */
public interface ClapIBaseView {
    void setPresenter(ClapPresenter presenter);

    void setData(Object data);

    String getID();

    void showLoadingDialog();

    void showLoadingDialog(String loadingMsg);

    void dismissLoadingDialog();

    void showNoDataDialog();

    void dismissNoDataDialog();

    void mFinish();

    void mFinishResult();

    void mFinishResult(int resultCode);

    void mFinishResult(int resultCode, Intent intent);
}
