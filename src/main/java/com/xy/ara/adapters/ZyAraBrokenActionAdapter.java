/*
 * Adapter with a fixed eight-row grid. Rows 0 to 6 show a module icon and name, and row 7 shows a
 * select-all label instead. Each row's check image comes from ans_is_sel at the same position. The
 * adapter itself is the click listener for every row. It stores the row position in a keyed tag
 * and reports it to the OnItemClickListen registered by setOnItemClick.
 */
package com.xy.ara.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xy.ara.R;

import java.util.List;

public class ZyAraBrokenActionAdapter extends BaseAdapter implements View.OnClickListener
{
    /**
     * Must hold at least eight entries, one per row, because getView reads index 0 to 7.
     */
    public List<Boolean> ans_is_sel;
    public Context context;
    private OnItemClickListen onItemClickListen;

    public void setOnItemClick(OnItemClickListen clickListen)
    {
        this.onItemClickListen = clickListen;
    }

    public ZyAraBrokenActionAdapter(Context context, List<Boolean> ans_is_sel)
    {
        this.context = context;
        this.ans_is_sel = ans_is_sel;
    }

    /**
     * Replaces the selection list and redraws, for example after a tap toggles an entry.
     */
    public void setImageData(List<Boolean> ans_is_sel)
    {
        this.ans_is_sel = ans_is_sel;
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        // The row count is always 8, whatever the size of ans_is_sel.
        return 8;
    }

    @Override
    public Object getItem(int i)
    {
        // No item object is exposed; callers work from the position and ans_is_sel.
        return null;
    }

    @Override
    public long getItemId(int i)
    {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        View view = convertView;

        if (view == null)
        {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.zy_item_broken_line, null);
            holder.zy_ara_iv_action = (ImageView) view.findViewById(R.id.zy_ara_iv_action);
            holder.zy_ara_iv_select = (ImageView) view.findViewById(R.id.zy_ara_iv_select);
            holder.zy_ara_tv_action_name = (TextView) view.findViewById(R.id.zy_ara_tv_action_name);
            holder.zy_ara_tv_all_select = (TextView) view.findViewById(R.id.zy_ara_tv_all_select);
            holder.rl_action = (RelativeLayout) view.findViewById(R.id.rl_action);
            view.setTag(holder);
        } else
        {
            holder = (ViewHolder) view.getTag();
        }

        // Position 7 has no branch here, so its icon and name keep the recycled row's values, but
        // the next block hides them.
        if (position == 0)
        {
            holder.zy_ara_iv_action.setImageResource(R.mipmap.zy_ic_module_slight_action);
            holder.zy_ara_tv_action_name.setText(R.string.zy_fine_action);
        } else if (position == 1)
        {
            holder.zy_ara_iv_action.setImageResource(R.mipmap.zy_ic_module_big_action);
            holder.zy_ara_tv_action_name.setText(R.string.zy_big_action);
        } else if (position == 2)
        {
            holder.zy_ara_iv_action.setImageResource(R.mipmap.zy_ic_module_cognition);
            holder.zy_ara_tv_action_name.setText(R.string.zy_cognitive_action);
        } else if (position == 3)
        {
            holder.zy_ara_iv_action.setImageResource(R.mipmap.zy_ic_module_language);
            holder.zy_ara_tv_action_name.setText(R.string.zy_language_action);
        } else if (position == 4)
        {
            holder.zy_ara_iv_action.setImageResource(R.mipmap.zy_ic_module_social_contact);
            holder.zy_ara_tv_action_name.setText(R.string.zy_social_action);
        } else if (position == 5)
        {
            holder.zy_ara_iv_action.setImageResource(R.mipmap.zy_ic_module_self_help);
            holder.zy_ara_tv_action_name.setText(R.string.zy_self_help_action);
        } else if (position == 6)
        {
            holder.zy_ara_iv_action.setImageResource(R.mipmap.zy_ic_before_w);
            holder.zy_ara_tv_action_name.setText(R.string.zy_school_writing_action);
        }

        // Visibility is set in both directions because one row view can be recycled between
        // position 7 and the others.
        if (position == 7)
        {
            holder.zy_ara_tv_action_name.setVisibility(View.GONE);
            holder.zy_ara_iv_action.setVisibility(View.GONE);
            holder.zy_ara_tv_all_select.setVisibility(View.VISIBLE);
        } else
        {
            holder.zy_ara_tv_action_name.setVisibility(View.VISIBLE);
            holder.zy_ara_iv_action.setVisibility(View.VISIBLE);
            holder.zy_ara_tv_all_select.setVisibility(View.GONE);
        }

        // The listener is only attached while onItemClickListen is set. Rows bound before
        // setOnItemClick gain it on their next getView.
        if (onItemClickListen != null)
        {
            // The position is stored under a resource-id key, so it does not overwrite the
            // ViewHolder kept with setTag(Object).
            holder.rl_action.setTag(R.id.id_data_index, position);
            holder.rl_action.setOnClickListener(this);
        }

        // true shows the zy_ara_right image and false shows zy_ara_black.
        if (ans_is_sel.get(position))
        {
            holder.zy_ara_iv_select.setImageResource(R.mipmap.zy_ara_right);
        } else
        {
            holder.zy_ara_iv_select.setImageResource(R.mipmap.zy_ara_black);
        }
        return view;
    }

    class ViewHolder
    {
        ImageView zy_ara_iv_action;
        TextView zy_ara_tv_action_name;
        ImageView zy_ara_iv_select;
        TextView zy_ara_tv_all_select;
        public RelativeLayout rl_action;
    }

    @Override
    public void onClick(View v)
    {
        // Reads back the position stored at bind time, so the callback gets the row's index even
        // when views are recycled.
        onItemClickListen.onClick(v, ((Integer) v.getTag(R.id.id_data_index)).intValue());
    }

    public interface OnItemClickListen
    {
        public void onClick(View v, int position);
    }
}
