/*
 * Shows a list of DayDayHBEntity rows in an AdapterView and restyles each row from its status
 * string. The adapter holds one list reference. The constructor or setItems replaces it, and
 * getCount, getItem and getView read it by position. getView inflates item_daydayhb only when no
 * recycled row is given, and caches the row's four children in a ViewHolder stored as the row's
 * tag. It then sets text, text colors and a background drawable for statuses "1", "0" and "3".
 */
package com.library.xlmobi.mvp.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.xlmobi.R;
import com.library.xlmobi.entity.DayDayHBEntity;
import com.library.xlmobi.utils.LogUtil;

import java.util.ArrayList;

public class DayDayHBAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<DayDayHBEntity> items;

    /**
     * A null list becomes an empty one, so getCount returns 0 instead of failing. A non-null list
     * is kept by reference, not copied, so the caller's later changes show up after
     * notifyDataSetChanged.
     */
    public DayDayHBAdapter(Context context, ArrayList<DayDayHBEntity> items) {
        this.context = context;
        if (items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = items;
        }
    }

    /**
     * Replaces the list under the constructor's null rule, logs the new size, and calls
     * notifyDataSetChanged so the view asks again for the count and the rows.
     */
    public void setItems(ArrayList<DayDayHBEntity> items) {
        if (items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = items;
        }
        LogUtil.log("testuser", this.items.size());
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

    /**
     * The id is just the position, so it does not follow an item when the list is replaced or
     * reordered.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder as the tag, so the lookups by id run once
        // per inflated row.
        if ((null == convertView)) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_daydayhb, null);
            holder = new ViewHolder();
            holder.statusText = (TextView) convertView.findViewById(R.id.tv_1);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_2);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_3);
            holder.background = (LinearLayout) convertView.findViewById(R.id.bg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DayDayHBEntity dayDayHB = items.get(position);
        // The status must be non-null, since equals is called on it.
        String status = dayDayHB.getStatus();

        if (status.equals("1")) {
            //已领取
            holder.background.setBackgroundResource(R.drawable.qianbao2);
            holder.statusText.setText("已领取");
            holder.titleText.setText(dayDayHB.getTitle());
            // Keeps the time from index 10 to the end, so a 16-character time shows its last 6
            // characters. The time must have at least 10 characters, or substring throws.
            holder.timeText.setText(dayDayHB.getTime().substring(10, dayDayHB.getTime().length()));
            holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.titleText.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.timeText.setTextColor(ContextCompat.getColor(context, R.color.white));

        } else if (status.equals("0")) {
            //未领取
            holder.statusText.setText("未领取");
            holder.titleText.setText(dayDayHB.getTitle());
            holder.timeText.setText(dayDayHB.getTime().substring(10, dayDayHB.getTime().length()));
            // Status "0" uses the qianbao1 background with red status text and yellow title and
            // time. Statuses "1" and "3" share qianbao2 with white text.
            holder.background.setBackgroundResource(R.drawable.qianbao1);
            holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.dayhb_red));
            holder.titleText.setTextColor(ContextCompat.getColor(context, R.color.dayhb_yellow));
            holder.timeText.setTextColor(ContextCompat.getColor(context, R.color.dayhb_yellow));
        } else if (status.equals("3")) {
            //已结束
            holder.background.setBackgroundResource(R.drawable.qianbao2);
            holder.statusText.setText("已结束");
            holder.titleText.setText(dayDayHB.getTitle());
            holder.timeText.setText(dayDayHB.getTime().substring(10, dayDayHB.getTime().length()));
            holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.titleText.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.timeText.setTextColor(ContextCompat.getColor(context, R.color.white));
        }
        return convertView; // 把view 返回给ListView
    }

    /**
     * Holds the row's children so getView can rebind a recycled row without searching its view
     * tree again.
     */
    static class ViewHolder {
        public TextView statusText;  //状态
        public TextView titleText; // 名称
        public TextView timeText;  //时间
        public LinearLayout background;
    }
}
