/*
 * Shows one list made of two sections: aliad items first, then task items. Each section uses its
 * own block of a shared row layout. getCount adds the two list sizes, and getItem and getView map
 * a position to an aliad index or, past the aliads, to a task index. The more button on the last
 * aliad row asks the TaskController held by the hosting MainActivity for the next page.
 * setTaskList and setAliadList only replace data and do not notify the view.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.xlmobi.R;
import com.library.xlmobi.MainActivity;
import com.library.xlmobi.controller.TaskController;
import com.library.xlmobi.entity.Dtoption;
import com.library.xlmobi.entity.QdiAliad;
import com.library.xlmobi.entity.QdiData;
import com.library.xlmobi.net.ApiClient;
import com.library.xlmobi.utils.FormatUtil;
import com.library.xlmobi.utils.ResourceUtils;
import com.library.xlmobi.view.RoundImageView;

import java.util.ArrayList;

public class TaskSquareAdapter extends BaseAdapter {
	private ArrayList<QdiData> taskList;
	private ArrayList<QdiAliad> aliadList;
	private Context context;
	/**
	 * When false, no aliad row shows the more button; when true, only the last aliad row does.
	 */
	public boolean showMore = true;
	/**
	 * Controller whose page counter and loadData call the more button uses.
	 */
	TaskController controller;

	public TaskSquareAdapter(Context context, ArrayList<QdiData> taskList) {
		this.context = context;
		if (taskList == null) {
			this.taskList = new ArrayList<QdiData>();
		} else {
			this.taskList = taskList;
		}
		// The context must be a MainActivity whose first controller is a TaskController, or these
		// casts throw ClassCastException.
		controller = (TaskController) ((MainActivity) context).controllers
				.get(0);
	}

	/**
	 * Swaps the task list, turning null into empty. A redraw needs a separate notifyDataSetChanged
	 * call.
	 */
	public void setTaskList(ArrayList<QdiData> taskList) {
		if (taskList == null) {
			this.taskList = new ArrayList<QdiData>();
		} else {
			this.taskList = taskList;
		}
	}

	/**
	 * Does the same for the aliad list. Until this is called, aliadList stays null, which
	 * getCount, getItem and getView all treat as an empty aliad section.
	 */
	public void setAliadList(ArrayList<QdiAliad> aliadList) {
		if (aliadList == null) {
			this.aliadList = new ArrayList<QdiAliad>();
		} else {
			this.aliadList = aliadList;
		}
	}

	/**
	 * Null lists count as zero. For example, 3 aliads and 5 tasks give 8 rows.
	 */
	public int getCount() {
		int count = 0;
		if (taskList != null) {
			count += taskList.size();
		}
		if (aliadList != null) {
			count += aliadList.size();
		}
		return count;
	}

	/**
	 * Positions below the aliad count return aliad items. Later positions return tasks shifted by
	 * that count. With no aliad list, positions index the tasks.
	 */
	public Object getItem(int position) {
		if (aliadList != null) {
			if (position < aliadList.size()) {
				return aliadList.get(position);
			} else {
				return taskList.get(position - aliadList.size());
			}
		} else if (taskList != null) {
			return taskList.get(position);
		}
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public View getView(final int position, View convertView, ViewGroup parent) {
		final TaskViewHolder holder;
		// Inflates one layout holding both the aliad and task blocks, so any row can show either
		// kind. All child views are cached in the holder once per new row.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_tasksquare, null);
			holder = new TaskViewHolder();
			holder.taskaLayout = (RelativeLayout) convertView
					.findViewById(R.id.taska);
			holder.taskiLayout = (RelativeLayout) convertView
					.findViewById(R.id.taski);

			holder.headImage = (RoundImageView) convertView
					.findViewById(R.id.taska_headimg);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.taska_tv_title);
			holder.topLayout = (LinearLayout) convertView
					.findViewById(R.id.taska_top);
			holder.moreLayout = (LinearLayout) convertView
					.findViewById(R.id.taska_more);
			holder.itemBgLayout = (LinearLayout) convertView
					.findViewById(R.id.taska_itembg);
			holder.fileSizeView = (TextView) convertView
					.findViewById(R.id.taska_tv_filesize);
			holder.info1View = (TextView) convertView
					.findViewById(R.id.taska_tv_info1);
			holder.info2View = (TextView) convertView
					.findViewById(R.id.taska_tv_info2);
			holder.rewardView = (TextView) convertView
					.findViewById(R.id.taska_reward);
			holder.installView = (TextView) convertView
					.findViewById(R.id.taska_anzhuang);
			holder.downloadedView = (TextView) convertView
					.findViewById(R.id.taska_downloadednu);
			holder.overTaskView = (TextView) convertView
					.findViewById(R.id.taska_overtasknu);
			holder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.taska_progressbar);
			holder.loadView = (TextView) convertView
					.findViewById(R.id.taska_load);
			holder.moreTaskView = (TextView) convertView
					.findViewById(R.id.taska_moretask);

			holder.taskiTopLayout = (LinearLayout) convertView
					.findViewById(R.id.taski_top);
			holder.taskiTitleView = (TextView) convertView
					.findViewById(R.id.taski_title);
			holder.taskiHeadImage = (RoundImageView) convertView
					.findViewById(R.id.taski_headimg);
			holder.taskiRewardView = (TextView) convertView
					.findViewById(R.id.taski_reward);
			holder.revenueView = (TextView) convertView
					.findViewById(R.id.taski_reveune);
			holder.statusImage = (ImageView) convertView
					.findViewById(R.id.taski_stateimg);
			holder.timeLayout = (LinearLayout) convertView
					.findViewById(R.id.taski_linear_time);
			holder.revenueLayout = (LinearLayout) convertView
					.findViewById(R.id.taski_linear_reveune);
			holder.timeAward = (TextView) convertView
					.findViewById(R.id.taski_time_award);
			holder.timeHighestAward = (TextView) convertView
					.findViewById(R.id.taski_time_AdhightastReword);
			holder.yqwImage = (ImageView) convertView
					.findViewById(R.id.taski_yqw);
			holder.leftTimesView = (TextView) convertView
					.findViewById(R.id.taski_left_times);
			holder.browserTimesView = (TextView) convertView
					.findViewById(R.id.taski_browser_times);
			
			// These two ids are resolved by name at run time instead of through R.
			holder.incrementView = (TextView) convertView
					.findViewById(ResourceUtils.getResId(context,"taski_increment"));
			holder.noTextLayout = (LinearLayout) convertView
					.findViewById(ResourceUtils.getResId(context,"taski_notext"));

			convertView.setTag(holder);
		} else {
			holder = (TaskViewHolder) convertView.getTag();
		}

		// Uses the same split as getItem: with 3 aliads, positions 0 to 2 draw aliad rows and
		// position 4 draws task index 1. A null or empty aliad list draws every position as a
		// task.
		if (aliadList != null) {
			if (aliadList.size() > 0) {
				if (aliadList.size() > position) {
					holder.taskaLayout.setVisibility(View.VISIBLE);
					holder.taskiLayout.setVisibility(View.GONE);

					if (showMore) {
						// The more button appears only on the row at position aliadList.size() -
						// 1.
						if (aliadList.size() - 1 == position) {
							holder.moreLayout.setVisibility(View.VISIBLE);
						} else {
							holder.moreLayout.setVisibility(View.GONE);
						}
					} else {
						holder.moreLayout.setVisibility(View.GONE);
					}

					// A recycled row may still show the progress bar from an earlier more tap, so
					// each bind restores the loading label.
					holder.progressBar.setVisibility(View.GONE);
					holder.loadView.setVisibility(View.VISIBLE);
					bindAliadItem(position, holder);
				} else {
					holder.taskaLayout.setVisibility(View.GONE);
					holder.taskiLayout.setVisibility(View.VISIBLE);
					bindTaskItem(position - aliadList.size(), holder);
				}
			} else {
				holder.taskaLayout.setVisibility(View.GONE);
				holder.taskiLayout.setVisibility(View.VISIBLE);
				bindTaskItem(position, holder);
			}
		} else {
			holder.taskaLayout.setVisibility(View.GONE);
			holder.taskiLayout.setVisibility(View.VISIBLE);
			bindTaskItem(position, holder);
		}

		return convertView;
	}

	/**
	 * Binds one aliad row. The header block shows only on the first aliad row. The more handler is
	 * set again on each bind so it refers to this row's holder.
	 */
	private void bindAliadItem(int position, final TaskViewHolder holder) {
		final QdiAliad itemData = aliadList.get(position);
		if (position == 0) {
			holder.topLayout.setVisibility(View.VISIBLE);
		} else {
			holder.topLayout.setVisibility(View.GONE);
		}

		ApiClient.loadImage(context, holder.headImage, itemData.getIcon());
		holder.titleView.setText(itemData.getTitle());
		holder.fileSizeView.setText(itemData.getAppsize());
		try {
			// The profile is split on a literal '|', escaped because split takes a regex. The
			// first part goes to info1 and, when there are two or more, the second goes to info2;
			// any further parts are ignored. A null profile throws inside the try and is only
			// logged.
			String[] desc = itemData.getAdprofile().split("\\|");
			if (desc.length == 1) {
				holder.info1View.setText(desc[0]);
			} else {
				holder.info1View.setText(desc[0]);
				holder.info2View.setText(desc[1]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		holder.installView.setText(itemData.getClickbtnname());
		holder.rewardView.setText("+" + FormatUtil.format(itemData.getReward())
				+ "元");
		holder.downloadedView.setText(itemData.getDownloadednu());
		holder.overTaskView.setText(itemData.getOvertasknu());

		// Tapping more swaps the label for the progress bar, advances the controller's page
		// counter, then calls loadData.
		holder.moreLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				holder.loadView.setVisibility(View.GONE);
				holder.progressBar.setVisibility(View.VISIBLE);
				controller.page++;
				controller
						.loadData(context);
			}
		});

		// Only an is_bd_sdk value of "1" hides the item background; any other value shows it.
		if (itemData.getIs_bd_sdk().equals("1")) {
			holder.itemBgLayout.setVisibility(View.GONE);
		} else {
			holder.itemBgLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Binds one task row; position is already a task index here. The task header shows only above
	 * the first task. The state image, bonus layout and the time or revenue block are then set
	 * from the status fields.
	 */
	private void bindTaskItem(int position, TaskViewHolder holder) {
		QdiData itemData = taskList.get(position);
		if (position == 0) {
			holder.taskiTopLayout.setVisibility(View.VISIBLE);
		} else {
			holder.taskiTopLayout.setVisibility(View.GONE);
		}
		// 标题
		holder.taskiTitleView.setText(itemData.getTitle());
		// 奖励
		holder.taskiRewardView.setText(FormatUtil.format(itemData
				.getBrowser_reward()));
		// 收益
		holder.revenueView.setText(FormatUtil.format(itemData
				.getShare_reveune()));

		// The ad_status check below runs first, so an ad_status of "0" overrides task_status. When
		// task_status is neither "0" nor "1", none of the three state views is changed and the
		// recycled row keeps its previous state.
		String tstatus = itemData.getTask_status();

		// 已抢完，显示已抢完，不显示箭头和奖励加成
		if (itemData.getAd_status().equals("0")) {
			holder.yqwImage.setVisibility(View.VISIBLE);
			holder.statusImage.setVisibility(View.INVISIBLE);
			holder.noTextLayout.setVisibility(View.GONE);
		} else {
			// tstatus 任务状态; 0抢单 1进行中
			if (tstatus.equals("0")) {// 可抢，显示抢字，显示奖励加成
				holder.yqwImage.setVisibility(View.GONE);
				holder.statusImage.setVisibility(View.VISIBLE);
				holder.statusImage.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.item_task_qiang));

				// A null percent or "0" hides the bonus layout, and any other value shows it.
				if (itemData.getExp_lv_percent() != null) {
					if (itemData.getExp_lv_percent().equals("0")) {
						holder.noTextLayout.setVisibility(View.GONE);
					} else {
						holder.noTextLayout.setVisibility(View.VISIBLE);
						holder.incrementView
								.setText(itemData.getExp_lv_percent());
					}
				} else {
					holder.noTextLayout.setVisibility(View.GONE);
				}
			} else if (tstatus.equals("1")) { // 进行中，显示箭头，不显示奖励加成
				holder.yqwImage.setVisibility(View.GONE);
				holder.statusImage.setVisibility(View.VISIBLE);
				holder.statusImage.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.item_task_jin));
				holder.noTextLayout.setVisibility(View.GONE);
			}
		}

		// 判断是否是定时任务
		Dtoption dtoption = itemData.getDtoption();
		// 是否是定时任务
		if (dtoption.getIsDispathTimeAd().equals("1")) {
			// An isDispathTimeAd of "1" shows the time block with its two reward values; anything
			// else shows the revenue block. Each helper sets both blocks, so exactly one of them
			// is visible.
			showTimeLayout(holder);
			// 任务奖励
			holder.timeAward.setText(dtoption.getDispathTimeAdReword());
			holder.timeHighestAward.setText(FormatUtil.format(dtoption
					.getDispathTimeAdhightastReword()));
		} else {
			showRevenueLayout(holder);
		}

		// 加载图片
		holder.taskiHeadImage.setRectRadius(0);
		ApiClient
				.loadImage(context, holder.taskiHeadImage, itemData.getIcon());
		// 剩余次数
		holder.leftTimesView.setText(itemData.getLeft_times());
		// 浏览次数
		holder.browserTimesView.setText(itemData.getAd_shared_times());
	}

	private void showTimeLayout(TaskViewHolder holder) {
		holder.revenueLayout.setVisibility(View.GONE);
		holder.timeLayout.setVisibility(View.VISIBLE);
	}

	private void showRevenueLayout(TaskViewHolder holder) {
		holder.revenueLayout.setVisibility(View.VISIBLE);
		holder.timeLayout.setVisibility(View.GONE);
	}

	/**
	 * Caches every child view of both blocks; each row shows one block and hides the other.
	 */
	static class TaskViewHolder {
		public RelativeLayout taskaLayout;
		public RoundImageView headImage;
		public TextView titleView;
		public LinearLayout topLayout;
		public LinearLayout moreLayout;
		public LinearLayout itemBgLayout;
		public TextView fileSizeView;
		public TextView info1View;
		public TextView info2View;
		public TextView rewardView;
		public TextView installView;
		public TextView downloadedView;
		public TextView overTaskView;
		public ProgressBar progressBar;
		public TextView loadView;
		public TextView moreTaskView;

		public RelativeLayout taskiLayout;
		public LinearLayout taskiTopLayout;
		public RoundImageView taskiHeadImage;
		public TextView taskiTitleView;
		public TextView taskiRewardView;
		public TextView revenueView;
		public ImageView statusImage;
		public ImageView yqwImage;
		public LinearLayout timeLayout;
		public LinearLayout revenueLayout;
		public TextView timeAward;
		public TextView timeHighestAward;
		public TextView leftTimesView;
		public TextView browserTimesView;
		public TextView incrementView;
		public LinearLayout noTextLayout;
	}
}
