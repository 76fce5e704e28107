// Stand-in for the NetEase IM UIKit (not served): adapter of a session's message list.
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderFactory;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/** Each item is drawn by the MsgViewHolderBase registered for its attachment. */
public class BaseMultiItemFetchLoadAdapter extends RecyclerView.Adapter<BaseMultiItemFetchLoadAdapter.ItemHolder> {
    /**
     * Unlike the UIKit adapter, which can also page in older and newer messages through fetch-more
     * and load-more listeners, this stub only shows the list given to setNewData.
     */
    private final List<IMMessage> data = new ArrayList<>();
    /** A view type is an index into this list. */
    private final List<Class<? extends MsgViewHolderBase>> viewHolderClasses = new ArrayList<>();

    public void setNewData(List<IMMessage> messages) {
        data.clear();
        data.addAll(messages);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        Class<? extends MsgViewHolderBase> viewHolder = MsgViewHolderFactory.getViewHolderByType(data.get(position));
        if (!viewHolderClasses.contains(viewHolder)) {
            viewHolderClasses.add(viewHolder);
        }
        return viewHolderClasses.indexOf(viewHolder);
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MsgViewHolderBase viewHolder;
        try {
            viewHolder = viewHolderClasses.get(viewType).getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return new ItemHolder(viewHolder.createView(parent), viewHolder);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.viewHolder.bindMessage(data.get(position));
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        final MsgViewHolderBase viewHolder;

        ItemHolder(View itemView, MsgViewHolderBase viewHolder) {
            super(itemView);
            this.viewHolder = viewHolder;
        }
    }
}
