/*
 * Shows PaiHanglist entries as ranking rows with a place, a nickname and a profit in yuan. Places
 * "1" to "3" are drawn as the paihang1 to paihang3 images, and any other place as plain text. The
 * list is stored by reference, with null turned into an empty list, and setItems calls
 * notifyDataSetChanged. Row views are recycled through a ViewHolder kept in the row's tag.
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
import com.library.xlmobi.entity.paihang.PaiHanglist;

import java.util.ArrayList;
import java.util.List;

public class RankAdapter extends BaseAdapter {

    private Context context;
    List<PaiHanglist> items;

    public RankAdapter(Context context, ArrayList<PaiHanglist> items) {
        this.context = context;
        if (items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = items;
        }
    }

    /**
     * Takes the new list by reference, or an empty list for null, and refreshes the view.
     */
    public void setItems(ArrayList<PaiHanglist> items) {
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
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if ((null == convertView)) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_paihang, null);
            holder = new ViewHolder();
            holder.levelText = (TextView) convertView.findViewById(R.id.tv_level);
            holder.levelImage = (ImageView) convertView.findViewById(R.id.iv_level);
            holder.profitText = (TextView) convertView.findViewById(R.id.profit);
            holder.nicknameText = (TextView) convertView.findViewById(R.id.nickname);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PaiHanglist paiHanglist = items.get(position);
        // getLevel must be non-null. Every branch sets the visibility of both the text and the
        // image, so a recycled row switches cleanly between the medal image and the text. Matching
        // is on exact strings, so "01" falls to the text branch and shows "01".
        if (paiHanglist.getLevel().equals("1")) {
            holder.levelText.setVisibility(View.GONE);
            holder.levelImage.setVisibility(View.VISIBLE);
            holder.levelImage.setImageResource(R.drawable.paihang1);
        } else if (paiHanglist.getLevel().equals("2")) {
            holder.levelText.setVisibility(View.GONE);
            holder.levelImage.setVisibility(View.VISIBLE);
            holder.levelImage.setImageResource(R.drawable.paihang2);
        } else if (paiHanglist.getLevel().equals("3")) {
            holder.levelText.setVisibility(View.GONE);
            holder.levelImage.setVisibility(View.VISIBLE);
            holder.levelImage.setImageResource(R.drawable.paihang3);
        } else {
            holder.levelText.setVisibility(View.VISIBLE);
            holder.levelImage.setVisibility(View.GONE);
            holder.levelText.setText(paiHanglist.getLevel());
        }
        // The profit is shown as returned with "元" appended, so "12.5" becomes "12.5元".
        holder.profitText.setText(paiHanglist.getProfit() + "元");
        holder.nicknameText.setText(paiHanglist.getNickname());
        return convertView;
    }

    /**
     * Keeps the four row children so a recycled row skips the lookups by id.
     */
    static class ViewHolder {
        public TextView levelText; // 名次
        public ImageView levelImage;
        public TextView profitText; // 利润
        public TextView nicknameText; // 昵称
    }
}
