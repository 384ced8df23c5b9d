/*
 * Backs an income list whose rows come from task, download or article records, picked by the
 * incomeType that setData sets. getCount, getItem and getView all branch on that same type.
 * setData must therefore supply the list a type reads before the view asks for rows. getView
 * reuses rows through an IncomeViewHolder kept in the view tag. It also switches between the old
 * block and the news block, which share one row layout.
 */
package com.library.xlmobi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.xlmobi.R;
import com.library.xlmobi.entity.ArtData;
import com.library.xlmobi.entity.IWData;
import com.library.xlmobi.entity.TaskData;
import com.library.xlmobi.utils.FormatUtil;
import com.library.xlmobi.utils.LogUtil;
import com.library.xlmobi.utils.ResourceUtils;

import java.util.ArrayList;

/**
 * Rows come from one of three lists chosen by incomeType: 2 uses downloadList, 0 and 1 use
 * taskList, 3 uses artList. Any other value counts taskList but binds nothing.
 */
public class IncomeAdapter extends BaseAdapter {
	private String tag = "IncomeAdapter";
	private ArrayList<TaskData> taskList;
	private ArrayList<IWData> downloadList;
	private ArrayList<ArtData> artList;
	private Context context;
	/**
	 * Chooses which list is shown. It stays 0 until setData runs, so a new adapter shows the
	 * constructor's task list.
	 */
	private int incomeType;

	/**
	 * A null task list becomes empty, so getCount works while incomeType is still its default 0.
	 * downloadList and artList stay unset until setData.
	 */
	public IncomeAdapter(Context context, ArrayList<TaskData> taskList) {
		this.context = context;
		if (taskList == null)
			this.taskList = new ArrayList<TaskData>();
		else
			this.taskList = taskList;
	}

	/**
	 * Replaces all three lists together and turns any null into an empty list, so later size and
	 * get calls on the chosen list never see null. It then stores the type and asks the view to
	 * redraw.
	 */
	public void setData(ArrayList<TaskData> taskList, int type, ArrayList<IWData> downloadList,ArrayList<ArtData> artList) {
		incomeType = type;
		if (downloadList == null)
			this.downloadList = new ArrayList<IWData>();
		else
			this.downloadList = downloadList;
		if (taskList == null)
			this.taskList = new ArrayList<TaskData>();
		else
			this.taskList = taskList;
		if (artList == null)
			this.artList = new ArrayList<ArtData>();
		else
			this.artList = artList;

		notifyDataSetChanged();
	}

	public int getCount() {
		LogUtil.debug(tag, "getCount" + incomeType);
		if (incomeType == 2)
			return downloadList.size();
		else if (incomeType == 0 || incomeType == 1)
			return taskList.size();
		else if (incomeType == 3)
			return artList.size();
		else
			return taskList.size();
	}

	/**
	 * Types 0 and 1, and any value other than 2 or 3, fall through to the task list.
	 */
	public Object getItem(int position) {
		if (incomeType == 2)
			return downloadList.get(position);
		else if (incomeType == 3)
			return artList.get(position);
		return taskList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		IncomeViewHolder holder;
		// A new row is inflated once and its child views are looked up into the holder. Recycled
		// rows read the holder back from the tag, so findViewById runs only for new rows.
		if (convertView == null) {
			holder = new IncomeViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_myincome, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			holder.timeView = (TextView) convertView.findViewById(R.id.time);
			holder.moneyView = (TextView) convertView.findViewById(R.id.money);
			holder.stateView = (TextView) convertView.findViewById(R.id.state);
			// The percent view's id is resolved by name at run time instead of through R.
			holder.percentView = (TextView) convertView
					.findViewById(ResourceUtils.getResId(context,"exp_lv_percent"));
			holder.titleNewsView = (TextView) convertView
					.findViewById(R.id.title_news);
			holder.time1View = (TextView) convertView.findViewById(R.id.time1);
			holder.time2View = (TextView) convertView.findViewById(R.id.time2);
			holder.revView = (TextView) convertView.findViewById(R.id.rev);

			holder.oldLayout = (RelativeLayout) convertView
					.findViewById(R.id.old);
			holder.newsLayout = (LinearLayout) convertView
					.findViewById(R.id.news);
			convertView.setTag(holder);
		} else {
			holder = (IncomeViewHolder) convertView.getTag();
		}

		// Download rows use the old block with the state and percent views hidden.
		if (incomeType == 2) {
			holder.newsLayout.setVisibility(View.GONE);
			holder.oldLayout.setVisibility(View.VISIBLE);
			IWData itemData = downloadList.get(position);
			holder.stateView.setVisibility(View.INVISIBLE);
			holder.moneyView.setText("+" + FormatUtil.format(itemData.getRev()));
			holder.titleView.setText(itemData.getTask_name());
			holder.timeView.setText(itemData.getTime());
			holder.percentView.setVisibility(View.GONE);
		} else if (incomeType == 0 || incomeType == 1) {
			holder.newsLayout.setVisibility(View.GONE);
			holder.oldLayout.setVisibility(View.VISIBLE);
			TaskData itemData = taskList.get(position);
			holder.titleView.setText(itemData.getTask_name());
			holder.stateView.setVisibility(View.VISIBLE);
			// A null percent leaves the percent view as the recycled row had it. "0" hides it, and
			// any other value shows it after a plus sign.
			if (itemData.getExp_lv_percent() != null) {
				if (itemData.getExp_lv_percent().equals("0")) {
					holder.percentView.setVisibility(View.GONE);
				} else {
					holder.percentView.setVisibility(View.VISIBLE);
					holder.percentView.setText("+"
							+ itemData.getExp_lv_percent());
				}
			}
			if (incomeType == 0) {
				// For type 0, a share revenue of "0" shows a fixed label instead of an amount and
				// hides both state and percent. Otherwise the formatted amount is shown and the
				// state text follows rev_status, where only "0" and "1" set new text.
				if (itemData.getShare_rev().equals("0")) {
					holder.moneyView.setText("已转发");
					holder.stateView.setVisibility(View.INVISIBLE);
					holder.percentView.setVisibility(View.GONE);
				} else {
					holder.moneyView.setText("+"
							+ FormatUtil.format(itemData.getShare_rev()));
					holder.stateView
							.setTextColor(context.getResources().getColor(
									android.R.color.black));
					holder.stateView.setVisibility(View.VISIBLE);
					if (itemData.getRev_status().equals("0")) {
						holder.stateView.setText("(待审核)");
					} else if (itemData.getRev_status().equals("1")) {
						holder.stateView.setText("(已确认)");
					}
				}
			} else if (incomeType == 1) {
				// Type 1 colours the state text red. When the reward count is not "0", it shows
				// the count followed by a fixed suffix; the state view was already made visible
				// above.
				holder.stateView.setTextColor(context.getResources().getColor(
						R.color.textred));
				if (itemData.getFris_browse_reward_times().equals("0")) {
					holder.stateView.setVisibility(View.INVISIBLE);
				} else {
					holder.stateView.setText(itemData
							.getFris_browse_reward_times() + "次浏览");
				}
				holder.moneyView.setText("+"
						+ FormatUtil.format(itemData.getBrowse_rev()));
			}
			holder.timeView.setText(itemData.getTime());
		} else if (incomeType == 3) {
			holder.newsLayout.setVisibility(View.VISIBLE);
			holder.oldLayout.setVisibility(View.GONE);
			ArtData itemData = artList.get(position);
			holder.titleNewsView.setText(itemData.getArt_title());
			
			// The time string is split around index 10: a 19-character value gives its first 10
			// characters and its last 8, dropping the character at index 10. A string shorter than
			// 10 fails on the first substring and one of length 10 fails on the second. Either
			// failure clears both fields.
			try {
				holder.time1View.setText(itemData.getTime().substring(0, 10));
				holder.time2View.setText(itemData.getTime().substring(11,
						itemData.getTime().length()));
			} catch (Exception e) {
				holder.time1View.setText("");
				holder.time2View.setText("");
			}
			
			holder.revView.setText("+"
					+ FormatUtil.format(itemData.getBrowse_rev()));
		}
		return convertView;
	}

	/**
	 * Caches one row's child views. It holds fields for both the old block and the news block
	 * because both live in the same layout.
	 */
	static class IncomeViewHolder {
		public TextView titleView;

		public TextView timeView;

		public TextView moneyView;

		public TextView stateView;
		public TextView percentView;

		public TextView titleNewsView;

		public TextView time1View;

		public TextView time2View;

		public TextView revView;

		public RelativeLayout oldLayout;
		public LinearLayout newsLayout;
	}
}
