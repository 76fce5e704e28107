/*
 * Renders a chat message list in two row layouts. Messages whose user_uniqid differs from the uid
 * given to the constructor use the left-hand layout; messages from that uid use the other layout.
 * getItemViewType picks the type, and getView inflates by that same type. The list recycles views
 * only within one type, so a reused holder matches the layout it was built from. Each row shows
 * the message content, the sender name and a circle-cropped avatar.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.bean.ClapRoom;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.List;

public class ChatMsgViewAdapter extends BaseAdapter {


    private static final String TAG = ChatMsgViewAdapter.class.getSimpleName();
    private Context context;
    private List<ClapRoom> data;
    private LayoutInflater mInflater;
    /**
     * Uid compared with each message's user_uniqid to tell the user's own messages from received
     * ones.
     */
    private String myuid;
    private DisplayImageOptions options;

    public ChatMsgViewAdapter(Context context, List<ClapRoom> data, String myuid) {
        this.context = context;
        this.data = data;
        this.myuid = myuid;
        mInflater = LayoutInflater.from(context);
        options = ImageLoaderUtil.getCircleImageOptions();
    }

    /**
     * Only the list reference is replaced; notifyDataSetChanged is still the caller's job.
     */
    public void setList(List<ClapRoom> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover both IMsgViewType values so the list keeps a separate recycle pool for each
        // layout.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // equals is called on the message's user_uniqid, so that field must be non-null. A null
        // myuid makes every row the received type.
        if (!data.get(position).user_uniqid.equals(myuid)) {
            return IMsgViewType.IMVT_COM_MSG;
        } else {
            return IMsgViewType.IMVT_TO_MSG;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClapRoom mClapRoom = data.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            if (getItemViewType(position) == IMsgViewType.IMVT_COM_MSG) {
                convertView = mInflater.inflate(R.layout.chatting_item_msg_live_text_left, null);
            } else {
                convertView = mInflater.inflate(R.layout.chatting_item_msg_live_text_right_left, null);
            }
            viewHolder = new ViewHolder();

            viewHolder.tvSendTime = (TextView) convertView.findViewById(R.id.tv_sendtime);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_chatcontent);
            viewHolder.iv_userhead = (ImageView) convertView.findViewById(R.id.iv_userhead);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tvContent.setText(mClapRoom.content);
        viewHolder.tv_name.setText(mClapRoom.name);

        // The avatar URL is the shared image base URL plus the message's icon path, shown with the
        // circle options built in the constructor.
        ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + mClapRoom.icon, viewHolder.iv_userhead, options);
        return convertView;
    }

    /**
     * View type codes: 0 is a message from someone else, 1 is a message whose uid equals myuid.
     */
    public interface IMsgViewType {
        int IMVT_COM_MSG = 0;
        int IMVT_TO_MSG = 1;
    }

    static class ViewHolder {
        public TextView tvSendTime;
        public TextView tv_name;
        public TextView tvContent;
        public ImageView iv_userhead;


    }
}
