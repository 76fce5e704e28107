/*
 * Loads a teacher's reviews page by page. loading() posts the current page, the user uid and the
 * teacher id to /teacher/teacher_comment_list. The reply sets MAX_NUMBER and count_page from the
 * server, then spileData merges the items into mList and gives the list to the view's adapter.
 * Load-more is switched off when the last page is reached, when a page has no comment list or when
 * the server returns an error code. Every reply, success or failure, ends the view's refresh
 * state.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapTeacherEvaluation;
import com.zenralio.e_lap.clap.bean.ClapTeacherEvaluationPage;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.ArrayList;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

/**
 * 评论列表Presenter
 */

public class ClapTeacherEvationListPresenter extends ClapPresenter {
    private ClapaaaModel model;
    private ClapIPublicList uiView;
    private ClapPresenter presenter;
    /**
     * Starts null and is replaced when the first page arrives, so later pages have a list to
     * append to.
     */
    private ArrayList<ClapTeacherEvaluation> mList = null;


    public ClapTeacherEvationListPresenter(Context mContext, ClapIPublicList uiView) {
        super(mContext, uiView);
        this.uiView = uiView;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        ClapPost.goods baseBean = new ClapPost.goods();
        baseBean.user_uniqid = model.getUid();
        // page is inherited and this class never changes it, so it must already point at the
        // wanted page before loading() runs.
        baseBean.page = page;
        baseBean.teacher_uniqid=uiView.getID();
        action = new ClapApiAction(mContext, "/teacher/teacher_comment_list", baseBean, this);
        ClapApiClient.sendPost(action);

    }

    @Override
    public void apiRequestSuccess(String results, String apiPath) {
        Logger.d(TAG, results);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        // Ends the refresh state before parsing, so it stops even when the code is non-zero or the
        // bean is null.
        uiView.refreshComplete();
        model.setResult(results);
        switch (apiPath) {
            case "/teacher/teacher_comment_list"://评论列表
                if (model.getCode() == 0) {
                    ClapTeacherEvaluationPage data = model.getBean(ClapTeacherEvaluationPage.class);
                    // A null bean returns at once, leaving the list and the load-more state
                    // unchanged.
                    if (data == null) return;
                    // limit becomes the page size and count_page the total page count that
                    // spileData compares against.
                    MAX_NUMBER = data.limit;
                    count_page = data.count_page;
                    ArrayList<ClapTeacherEvaluation> teacher_comment = data.teacher_comment;
                    if (teacher_comment != null) {
                        spileData(teacher_comment);
                    } else {
                        uiView.loadMoreComplete(false);
                    }

                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty()?connection_fails:model.getMsg());
                    uiView.loadMoreComplete(false);

                }
                break;

            case "/user/register":

                if (model.getCode() == 0) {
                    ToastUtil.showToast(mContext, connection_success);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty()?connection_fails:model.getMsg());
                }
                break;
        }

    }

    /**
     * Example: with count_page 2, page MIN_PAGE replaces mList with its items, and the next page
     * appends its items to the same list and then turns load-more off.
     */
    public void spileData(ArrayList<ClapTeacherEvaluation> teacher_comment) {
        if (teacher_comment == null) return;
        if (page == MIN_PAGE) {
            mList = teacher_comment;
        } else {
            mList.addAll(teacher_comment);
        }
        // The whole accumulated list is handed over each time, not only the new page.
        uiView.setAdapter(mList);
        // Using >= also stops load-more when page is already past count_page, for example page 3
        // with count_page 2.
        if (page >= count_page) {
            uiView.loadMoreComplete(false);
        }

    }


    @Override
    public void apiRequestFail(String results, String apiPath) {
        Logger.d(TAG, results);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
        // refreshComplete runs on failure too, so a failed pull-to-refresh does not stay spinning.
        uiView.refreshComplete();

    }
}
