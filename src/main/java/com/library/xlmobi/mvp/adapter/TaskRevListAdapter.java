/*
 * Lists income records as rows of a title, a date, a time of day and a signed amount. The list is
 * kept by reference, with null turned into an empty list, and setItems refreshes the view. getView
 * splits each record's time string into its date and time parts by fixed character positions. The
 * first ten characters must therefore form the date.
 */
package com.library.xlmobi.mvp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.library.xlmobi.R;
import com.library.xlmobi.entity.Taskrevlist;
import com.library.xlmobi.utils.FormatUtil;

import java.util.ArrayList;
import java.util.List;

public class TaskRevListAdapter extends BaseAdapter {

    private Context context;
    List<Taskrevlist> items;

    public TaskRevListAdapter(Context context, ArrayList<Taskrevlist> items) {
        this.context = context;
        if (items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = items;
        }
    }

    /**
     * Takes the new list, or an empty one for null, and calls notifyDataSetChanged.
     */
    public void setItems(ArrayList<Taskrevlist> items) {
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated and its four children are looked up only when no recycled view is
        // passed in.
        if ((null == convertView)) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_income_record, null);
            holder = new ViewHolder();
            holder.titleText = (TextView) convertView.findViewById(R.id.title);
            holder.dateText = (TextView) convertView.findViewById(R.id.time1);
            holder.timeText = (TextView) convertView.findViewById(R.id.time2);
            holder.revenueText = (TextView) convertView.findViewById(R.id.rev);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Taskrevlist taskrevlist = items.get(position);
        // The first ten characters go to the date text, and everything from index 11 on goes to
        // the time text, skipping the character at index 10. A 19-character value gives a
        // 10-character date and an 8-character time. A value shorter than 11 characters makes
        // substring throw.
        holder.dateText.setText(taskrevlist.getTime().substring(0, 10));
        holder.timeText.setText(taskrevlist.getTime().substring(11, taskrevlist.getTime().length()));
        // The amount is turned into a string before FormatUtil.format and always gets a leading
        // "+".
        holder.revenueText.setText("+" + FormatUtil.format("" + taskrevlist.getRev()));
        holder.titleText.setText(taskrevlist.getTitle());
        return convertView;
    }

    static class ViewHolder {
        public TextView titleText; // 名称
        public TextView dateText; // 日期
        public TextView timeText; // 时间
        public TextView revenueText; // 收益
    }
}
