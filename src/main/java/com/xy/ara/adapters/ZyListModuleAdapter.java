/*
 * Binds one row per ZyEvaluateResultBean.Ratio into a list. The ratio's number picks an icon, a
 * circle color and a label, and its progress string fills a CircleProgressView. Rows are built
 * once with a ViewHolder and then rebound on every getView. Tapping the circle opens
 * ZyAraCategoryIntroduceActivity for that category. Only the first row shows a play button, which
 * opens ZyAraEvaluationActivity unless its progress is "100". The play button sends ids from the
 * baby set through setBabyData, so that baby must be set before the button is tapped.
 */
package com.xy.ara.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xy.ara.R;
import com.xy.ara.activities.ZyAraCategoryIntroduceActivity;
import com.xy.ara.activities.ZyAraEvaluationActivity;
import com.xy.ara.data.bean.BabyBean;
import com.xy.ara.data.bean.ZyEvaluateResultBean;
import com.xy.ara.views.CircleProgressView;

import java.util.List;

public class ZyListModuleAdapter extends BaseAdapter {
    /**
     * Icon resources are indexed by category number minus one, so number "1" uses imgs[0] and "7"
     * uses imgs[6]. The order must match the branches in getView.
     */
    int imgs[] = {R.mipmap.zy_ic_module_slight_action, R.mipmap.zy_ic_module_big_action, R.mipmap.zy_ic_module_cognition,
            R.mipmap.zy_ic_module_language, R.mipmap.zy_ic_module_social_contact,
            R.mipmap.zy_ic_module_self_help,
            R.mipmap.zy_ic_before_w
    };
    public Context context;
    /**
     * The ratios list drives getCount, getItem and every bind, so it must not be null once the
     * adapter is attached. The adapter keeps the reference it was given, so later edits to the
     * list show only after the list view is told the data changed.
     */
    public List<ZyEvaluateResultBean.Ratio> ratios;
    public List<ZyEvaluateResultBean.ZyChildrenEvaluationListBean> zy_ara_list_ChildrenEvaluation;
    /**
     * Only the play button's click handler reads this, for childrenId and moonAge. It stays null
     * until setBabyData is called.
     */
    BabyBean curBaby;

    public ZyListModuleAdapter(Context context, List<ZyEvaluateResultBean.Ratio> ratios) {
        this.context = context;
        this.ratios = ratios;
    }

    public void setData(List<ZyEvaluateResultBean.ZyChildrenEvaluationListBean> zy_ara_list_ChildrenEvaluation) {
        this.zy_ara_list_ChildrenEvaluation = zy_ara_list_ChildrenEvaluation;
    }

    public void setBabyData(BabyBean baby) {
        this.curBaby = baby;
    }

    @Override
    public int getCount() {
        return ratios.size();
    }

    @Override
    public Object getItem(int position) {
        return ratios.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift when items are added to or removed from
        // ratios.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row is inflated and searched with findViewById. A recycled convertView gets
        // back the holder stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.zy_item_module_list, null);
            holder.rar_circle_slight_action = (CircleProgressView) convertView.findViewById(R.id.rar_circle_slight_action);
            holder.iv_slight_action = (ImageView) convertView.findViewById(R.id.iv_slight_action);
            holder.tv_slight_action = (TextView) convertView.findViewById(R.id.tv_slight_action);
            holder.iv_slight_play = (ImageView) convertView.findViewById(R.id.iv_slight_play);
            holder.ll_action = (LinearLayout) convertView.findViewById(R.id.ll_action);
            holder.rl_circle = (RelativeLayout) convertView.findViewById(R.id.rl_circle);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Numbers "1" to "7" each set the icon, circle color and label together. Any other value,
        // null included, matches no branch, so nothing is set here and a recycled row keeps what
        // it last showed.
        if (ratios.get(position).number != null && ratios.get(position).number.equals("1")) {
            holder.iv_slight_action.setImageResource(imgs[0]);
            holder.rar_circle_slight_action.setCircleColor(Color.rgb(154, 99, 156));
            holder.tv_slight_action.setText(R.string.zy_fine_action);
        } else if (ratios.get(position).number != null && ratios.get(position).number.equals("2")) {
            holder.rar_circle_slight_action.setCircleColor(Color.rgb(216, 65, 116));
            holder.iv_slight_action.setImageResource(imgs[1]);
            holder.tv_slight_action.setText(R.string.zy_big_action);
        } else if (ratios.get(position).number != null && ratios.get(position).number.equals("3")) {
            holder.rar_circle_slight_action.setCircleColor(Color.rgb(177, 186, 61));
            holder.iv_slight_action.setImageResource(imgs[2]);
            holder.tv_slight_action.setText(R.string.zy_cognitive_action);
        } else if (ratios.get(position).number != null && ratios.get(position).number.equals("4")) {
            holder.rar_circle_slight_action.setCircleColor(Color.rgb(112, 121, 176));
            holder.iv_slight_action.setImageResource(imgs[3]);
            holder.tv_slight_action.setText(R.string.zy_language_action);
        } else if (ratios.get(position).number != null && ratios.get(position).number.equals("5")) {
            holder.rar_circle_slight_action.setCircleColor(Color.rgb(123, 184, 125));
            holder.iv_slight_action.setImageResource(imgs[4]);
            holder.tv_slight_action.setText(R.string.zy_social_action);
        } else if (ratios.get(position).number != null && ratios.get(position).number.equals("6")) {
            holder.rar_circle_slight_action.setCircleColor(Color.rgb(86, 170, 217));
            holder.iv_slight_action.setImageResource(imgs[5]);
            holder.tv_slight_action.setText(R.string.zy_self_help_action);
        } else if (ratios.get(position).number != null && ratios.get(position).number.equals("7")) {
            holder.rar_circle_slight_action.setCircleColor(Color.rgb(206, 126, 110));
            holder.iv_slight_action.setImageResource(imgs[6]);
            holder.tv_slight_action.setText(R.string.zy_school_writing_action);
        }
        // A null or empty progress leaves the circle unchanged. Otherwise the string is parsed as
        // an int, so "45" sets progress 45, and a non-numeric value such as "45.5" throws
        // NumberFormatException.
        if (!TextUtils.isEmpty(ratios.get(position).progress)) {
            int progress = Integer.parseInt(ratios.get(position).progress);
            holder.rar_circle_slight_action.setIsShowPrecentPro(false);
            holder.rar_circle_slight_action.setProgress(progress);

        }
        // Every row other than position 0 hides the play button with GONE. A listener left on a
        // recycled view then gets no taps.
        if (position == 0) {
            holder.iv_slight_play.setImageResource(R.mipmap.zy_ara_evalation_play);
            holder.iv_slight_play.setVisibility(View.VISIBLE);
            holder.iv_slight_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Progress is compared as text, so only the exact string "100" blocks the
                    // launch, and "100.0" would still open the evaluation.
                    if (!"100".equals(ratios.get(position).progress)) {//已完成100% 不跳转
                        Intent intent = new Intent(context, ZyAraEvaluationActivity.class);
                        intent.putExtra("childrenId", curBaby.childrenId);
                        intent.putExtra("moonAge", curBaby.moonAge);
                        // The number is parsed again at tap time, so a row whose number is null or
                        // non-numeric throws when tapped rather than when drawn.
                        intent.putExtra("categoryNum", Integer.parseInt(ratios.get(position).number));
                        context.startActivity(intent);
                    }
                }
            });
        } else {
            holder.iv_slight_play.setVisibility(View.GONE);
        }

        // A new listener is set on every bind and captures the final position, so a recycled row
        // opens the category of the item it now shows.
        holder.rl_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ZyAraCategoryIntroduceActivity.class);
                intent.putExtra("categoryNum", Integer.parseInt(ratios.get(position).number));
                context.startActivity(intent);

            }
        });
        return convertView;
    }

    /**
     * Caches the child views of one inflated row. It is stored as the row's tag and fetched back
     * on reuse.
     */
    public class ViewHolder {
        public CircleProgressView rar_circle_slight_action;
        public ImageView iv_slight_action;
        public TextView tv_slight_action;
        public ImageView iv_slight_play;
        public LinearLayout ll_action;
        public RelativeLayout rl_circle;

    }
}
