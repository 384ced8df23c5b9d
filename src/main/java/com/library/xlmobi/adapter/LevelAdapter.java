/*
 * Shows one row per level record: a badge image, the experience needed to level up and the task
 * reward bonus. Rows are recycled through a LevelViewHolder kept in the view tag.
 */
package com.library.xlmobi.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.xlmobi.R;
import com.library.xlmobi.entity.LeveData;

import java.util.ArrayList;

public class LevelAdapter extends BaseAdapter {
	private ArrayList<LeveData> levelList;
	private Context context;

	public LevelAdapter(Context context, ArrayList<LeveData> levelList) {
		this.context = context;
		// A null list becomes empty, so getCount and getItem keep working.
		if (levelList == null) {
			this.levelList = new ArrayList<LeveData>();
		} else {
			this.levelList = levelList;
		}
	}

	public int getCount() {
		return levelList.size();
	}

	public Object getItem(int position) {
		return levelList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public View getView(int position, View convertView, ViewGroup parent) {
		LevelViewHolder holder;
		// Only a new row is inflated, with a null parent, and has its lookups cached in the
		// holder. Recycled rows take the holder from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.vj_item_level, null);
			holder = new LevelViewHolder();
			holder.percentView = (TextView) convertView.findViewById(R.id.exp_reward_percent);
			holder.expView = (TextView) convertView.findViewById(R.id.exp);
			holder.headView = (ImageView) convertView.findViewById(R.id.head);

			convertView.setTag(holder);
		} else {
			holder = (LevelViewHolder) convertView.getTag();
		}
		final LeveData info = levelList.get(position);
		// The level string is parsed as an int, so a non-numeric value throws
		// NumberFormatException here. Values 1 to 10 pick the matching badge drawable.
		switch (Integer.parseInt(info.getLv())) {
		case 1:
			holder.headView.setImageDrawable(context.getResources().getDrawable(
					R.drawable.vj_lv1));
			break;
		case 2:
			holder.headView.setImageDrawable(context.getResources().getDrawable(
					R.drawable.vj_lv2));
			break;
		case 3:
			holder.headView.setImageDrawable(context.getResources().getDrawable(
					R.drawable.vj_lv3));
			break;
		case 4:
			holder.headView.setImageDrawable(context.getResources().getDrawable(
					R.drawable.vj_lv4));
			break;
		case 5:
			holder.headView.setImageDrawable(context.getResources().getDrawable(
					R.drawable.vj_lv5));
			break;
		case 6:
			holder.headView.setImageDrawable(context.getResources().getDrawable(
					R.drawable.vj_lv6));
			break;
		case 7:
			holder.headView.setImageDrawable(context.getResources().getDrawable(
					R.drawable.vj_lv7));
			break;
		case 8:
			holder.headView.setImageDrawable(context.getResources().getDrawable(
					R.drawable.vj_lv8));
			break;
		case 9:
			holder.headView.setImageDrawable(context.getResources().getDrawable(
					R.drawable.vj_lv9));
			break;
		case 10:
			holder.headView.setImageDrawable(context.getResources().getDrawable(
					R.drawable.vj_lv10));
			break;
		// Any other level sets no image, so a recycled row keeps whatever badge it showed before.
		default:
			break;
		}

		// Both texts append the raw field values after fixed labels, with no number formatting.
		holder.expView.setText("升级条件：经验值满" + info.getExp());
		holder.percentView.setText("特权：任务收益增加" + info.getExp_reward_percent());
		return convertView;
	}

	/**
	 * Holds the three child views of one level row.
	 */
	static class LevelViewHolder {
		public ImageView headView;

		public TextView expView;

		public TextView percentView;
	}
}
