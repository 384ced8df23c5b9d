/*
 * Fills item_downloadtask rows from QdiAliad entries: an icon, a title, the app size, two lines of
 * profile text, a reward, a button label and two user counts. getView only inflates the row and
 * caches its ten children in a ViewHolder. bindView then reads the item at that position and
 * writes every one of those fields, so a recycled row is fully rewritten. A null list becomes an
 * empty one, any other list is kept by reference, and setItems refreshes the view. Rows whose
 * is_bd_sdk is "1" hide their itemBackground layout.
 */
package com.library.xlmobi.mvp.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.xlmobi.R;
import com.library.xlmobi.entity.QdiAliad;
import com.library.xlmobi.net.ApiClient;
import com.library.xlmobi.utils.FormatUtil;
import com.library.xlmobi.view.RoundImageView;

import java.util.ArrayList;

public class QdiAliadAdapter extends BaseAdapter {

    private Context context;
    public boolean enabled = true;
    private ArrayList<QdiAliad> items;

    public QdiAliadAdapter(Context context, ArrayList<QdiAliad> items) {
        this.context = context;
        if (items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = items;
        }
    }

    /**
     * Swaps the list under the constructor's null rule, then calls notifyDataSetChanged so the
     * view redraws from the new list.
     */
    public void setItems(ArrayList<QdiAliad> items) {
        if (items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = items;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The annotation only tells lint that this method targets Jelly Bean APIs. It adds no runtime
     * check.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if ((null == convertView)) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_downloadtask, null);
            holder = new ViewHolder();
            holder.headImage = (RoundImageView) convertView.findViewById(R.id.taska_headimg);
            holder.titleText = (TextView) convertView.findViewById(R.id.taska_tv_title);
            holder.itemBackground = (LinearLayout) convertView.findViewById(R.id.taska_itembg);
            holder.fileSizeText = (TextView) convertView.findViewById(R.id.taska_tv_filesize);
            holder.info1Text = (TextView) convertView.findViewById(R.id.taska_tv_info1);
            holder.info2Text = (TextView) convertView.findViewById(R.id.taska_tv_info2);
            holder.rewardText = (TextView) convertView.findViewById(R.id.taska_reward);
            holder.installText = (TextView) convertView.findViewById(R.id.taska_anzhuang);
            holder.downloadedText = (TextView) convertView.findViewById(R.id.taska_downloadednu);
            holder.overtaskText = (TextView) convertView.findViewById(R.id.taska_overtasknu);//已结束用户数
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindView(position, holder);
        return convertView;
    }

    /**
     * Runs for every row, new or recycled, after the ViewHolder is in place.
     */
    private void bindView(int position, ViewHolder viewHolder) {
        QdiAliad taskItem = items.get(position);
        ApiClient.loadImage(context, viewHolder.headImage, taskItem.getIcon());
        viewHolder.titleText.setText(taskItem.getTitle());
        viewHolder.fileSizeText.setText(taskItem.getAppsize());
        String[] profileParts = null;
        try {
            // The profile is split on a literal "|", escaped because split takes a regex. "a|b"
            // puts "a" in info1 and "b" in info2, and parts after the second are ignored. A null
            // profile lands in the catch below, which clears both.
            profileParts = taskItem.getAdprofile().split("\\|");
            // One part covers both a profile with no "|" and one like "a|", because split drops
            // trailing empty strings. info2 is then cleared so no text from a recycled row
            // remains. A profile of just "|" splits into zero parts, so reading part 0 throws and
            // the catch clears both lines.
            if (profileParts.length == 1) {
                viewHolder.info1Text.setText(profileParts[0]);
                viewHolder.info2Text.setText("");
            } else {
                viewHolder.info1Text.setText(profileParts[0]);
                viewHolder.info2Text.setText(profileParts[1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            viewHolder.info1Text.setText("");
            viewHolder.info2Text.setText("");
        }
        viewHolder.installText.setText(taskItem.getClickbtnname());
        // The reward goes through FormatUtil.format and is then wrapped as "+" before and "元"
        // after.
        viewHolder.rewardText.setText("+" + FormatUtil.format(taskItem.getReward()) + "元");
        viewHolder.downloadedText.setText(taskItem.getDownloadednu());
        viewHolder.overtaskText.setText(taskItem.getOvertasknu());
        // is_bd_sdk must be non-null. Only the exact string "1" hides the background, and any
        // other value shows it.
        if (taskItem.getIs_bd_sdk().equals("1")) {
            viewHolder.itemBackground.setVisibility(View.GONE);
        } else {
            viewHolder.itemBackground.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Caches the ten children looked up when the row was inflated.
     */
    static class ViewHolder {
        public RoundImageView headImage; // 广告图片
        public TextView titleText; // 名称
        public TextView fileSizeText;  //文件大小
        public TextView info1Text; // 广告简介1
        public TextView info2Text; // 广告简介2
        public TextView rewardText; // 奖励
        public TextView installText;  //安装提示
        public TextView downloadedText;//下载用户数
        public TextView overtaskText;
        public LinearLayout itemBackground;
    }
}
