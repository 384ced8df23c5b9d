/*
 * Lists HBList entries as numbered rows with a title, a time and a red-packet amount in yuan. The
 * list is kept by reference, and both the constructor and setItems replace null with an empty
 * list. setItems also refreshes the view. getView reuses a recycled row's ViewHolder from its tag,
 * or else inflates item_hbinfo, and then fills the row from the item at that position.
 */
package com.library.xlmobi.mvp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.xlmobi.R;
import com.library.xlmobi.entity.hb.HBList;

import java.util.ArrayList;
import java.util.List;

public class HBListAdapter extends BaseAdapter {

    private Context context;

    List<HBList> items;

    public HBListAdapter(Context context, ArrayList<HBList> items) {
        this.context = context;
        if (items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = items;
        }
    }

    public void setItems(ArrayList<HBList> items) {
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
        // The position doubles as the id, so ids are not stable across setItems calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if ((null == convertView)) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hbinfo, null);
            holder = new ViewHolder();
            holder.titleText = (TextView) convertView.findViewById(R.id.title);
            holder.numText = (TextView) convertView.findViewById(R.id.num);
            holder.timeText = (TextView) convertView.findViewById(R.id.time);
            holder.redpackText = (TextView) convertView.findViewById(R.id.redpack);
            holder.fistImage = (ImageView) convertView.findViewById(R.id.fist);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HBList hbInfoList = items.get(position);
        // Only the first row shows the fist image. Every other row sets it to GONE, which also
        // clears it on a recycled row that was once row 0.
        if (position == 0) {
            holder.fistImage.setVisibility(View.VISIBLE);
        } else {
            holder.fistImage.setVisibility(View.GONE);
        }
        // The rank shown is one-based: position 0 displays "1" and position 4 displays "5".
        holder.numText.setText("" + (position + 1));
        holder.titleText.setText(hbInfoList.getTitle());
        holder.timeText.setText(hbInfoList.getTime());
        // The amount from getRedpack is joined to "元" with no formatting, so a redpack of 5 shows
        // "5元".
        holder.redpackText.setText(hbInfoList.getRedpack() + "元");
        return convertView;
    }

    /**
     * Caches the five children found when the row was inflated.
     */
    static class ViewHolder {
        public TextView titleText; // 名称
        public TextView numText; // 名次
        public TextView timeText; // 时间
        public TextView redpackText; // 红包
        public ImageView fistImage;
    }
}
