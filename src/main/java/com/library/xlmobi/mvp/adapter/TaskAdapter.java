/*
 * Binds QdiData tasks to item_sharetask rows showing a title, an icon, the browse reward, the
 * share revenue, the remaining and shared counts, and state badges. getView inflates the row and
 * caches its children once, and bindView rewrites them from the item at that position. ad_status
 * "0" shows the yqw image and hides the state image. Otherwise task_status "0" or "1" picks the
 * qiang or the jin state drawable. The item's Dtoption then chooses between a timed-reward layout
 * and a revenue layout through showTimeView and showRevenueView, and each of these sets both
 * layouts' visibility.
 */
package com.library.xlmobi.mvp.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.xlmobi.R;
import com.library.xlmobi.entity.Dtoption;
import com.library.xlmobi.entity.QdiData;
import com.library.xlmobi.net.ApiClient;
import com.library.xlmobi.utils.FormatUtil;
import com.library.xlmobi.utils.ResourceUtils;
import com.library.xlmobi.view.RoundImageView;

import java.util.ArrayList;

public class TaskAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<QdiData> items;

    /**
     * A null list becomes an empty one, so the adapter reports zero rows. Any other list is kept
     * by reference.
     */
    public TaskAdapter(Context context, ArrayList<QdiData> items) {
        this.context = context;
        if (items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = items;
        }
    }

    /**
     * Swaps the list under the constructor's null rule and calls notifyDataSetChanged.
     */
    public void setItems(ArrayList<QdiData> items) {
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
        // The id is the position, so it changes when the list changes.
        return position;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation and the lookups happen once per new row. A recycled row brings its ViewHolder
        // back through the tag.
        if ((null == convertView)) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sharetask, null);
            holder = new ViewHolder();
            holder.taskItem = (RelativeLayout) convertView.findViewById(R.id.taski);
            holder.titleText = (TextView) convertView.findViewById(R.id.taski_title);
            holder.headImage = (RoundImageView) convertView.findViewById(R.id.taski_headimg);
            holder.rewardText = (TextView) convertView.findViewById(R.id.taski_reward);
            holder.revenueText = (TextView) convertView.findViewById(R.id.taski_reveune);
            holder.stateImage = (ImageView) convertView.findViewById(R.id.taski_stateimg);
            holder.timeLayout = (LinearLayout) convertView.findViewById(R.id.taski_linear_time);
            holder.revenueLayout = (LinearLayout) convertView.findViewById(R.id.taski_linear_reveune);
            holder.timeAwardText = (TextView) convertView.findViewById(R.id.taski_time_award);
            holder.highAwardText = (TextView) convertView.findViewById(R.id.taski_time_AdhightastReword);
            holder.yqwImage = (ImageView) convertView.findViewById(R.id.taski_yqw);
            holder.leftTimesText = (TextView) convertView.findViewById(R.id.taski_left_times);
            holder.browserTimesText = (TextView) convertView.findViewById(R.id.taski_browser_times);
            // These two children are found by resource name at runtime through ResourceUtils, not
            // through R ids.
            holder.incrementText = (TextView) convertView.findViewById(ResourceUtils.getResId(context, "taski_increment"));
            holder.noTextLayout = (LinearLayout) convertView.findViewById(ResourceUtils.getResId(context, "taski_notext"));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindView(position, holder);
        return convertView;

    }

    /**
     * Sets every bound child on each call, so a recycled row shows nothing left over from its last
     * item in the fields set here.
     */
    private void bindView(int position, ViewHolder holder) {
        QdiData taskItem = items.get(position);
        holder.titleText.setText(taskItem.getTitle());
        // Both amounts go through FormatUtil.format before they are displayed.
        holder.rewardText.setText(FormatUtil.format(taskItem.getBrowser_reward()));
        holder.revenueText.setText(FormatUtil.format(taskItem.getShare_reveune()));
        String taskStatus = taskItem.getTask_status();
        String adStatus = taskItem.getAd_status();
        // ad_status is checked first, so when it is "0" the task status is not read for the
        // badges. adStatus must be non-null, and taskStatus must be too whenever adStatus is not
        // "0".
        if (adStatus.equals("0")) {

            holder.yqwImage.setVisibility(View.VISIBLE);
            holder.stateImage.setVisibility(View.INVISIBLE);
            holder.noTextLayout.setVisibility(View.GONE);

        } else if (taskStatus.equals("0")) {

            holder.yqwImage.setVisibility(View.GONE);
            holder.stateImage.setVisibility(View.VISIBLE);
            holder.stateImage.setImageDrawable(context.getResources().getDrawable(R.drawable.item_task_qiang));

            // With task_status "0", an exp_lv_percent of null or "0" hides the badge. Any other
            // value is shown in the badge as received.
            if (taskItem.getExp_lv_percent() != null) {
                if (taskItem.getExp_lv_percent().equals("0")) {
                    holder.noTextLayout.setVisibility(View.GONE);
                } else {
                    holder.noTextLayout.setVisibility(View.VISIBLE);
                    holder.incrementText.setText(taskItem.getExp_lv_percent());

                }
            } else {
                holder.noTextLayout.setVisibility(View.GONE);
            }

        } else if (taskStatus.equals("1")) {

            holder.yqwImage.setVisibility(View.GONE);
            holder.stateImage.setVisibility(View.VISIBLE);
            holder.stateImage.setImageDrawable(context.getResources().getDrawable(R.drawable.item_task_jin));
            holder.noTextLayout.setVisibility(View.GONE);
        }

        // getDtoption and its isDispathTimeAd must be non-null. Only "1" selects the timed layout.
        // Its reward text is set as received, while the highest reward goes through
        // FormatUtil.format.
        Dtoption dtoption = taskItem.getDtoption();
        if (dtoption.getIsDispathTimeAd().equals("1")) {
            showTimeView(holder);
            holder.timeAwardText.setText(dtoption.getDispathTimeAdReword());
            holder.highAwardText.setText(FormatUtil.format(dtoption.getDispathTimeAdhightastReword()));
        } else {
            showRevenueView(holder);
        }
        // The corner radius is set to 0 on every bind, before the icon is requested.
        holder.headImage.setRectRadius(0.0F);
        ApiClient.loadImage(context, holder.headImage, taskItem.getIcon());
        holder.leftTimesText.setText(taskItem.getLeft_times()); //还有多少次
        holder.browserTimesText.setText(taskItem.getAd_shared_times());
    }

    /**
     * Hides the revenue layout and shows the time layout. showRevenueView does the reverse, so
     * exactly one of the two is visible after bindView.
     */
    private void showTimeView(ViewHolder holder) {
        holder.revenueLayout.setVisibility(View.GONE);
        holder.timeLayout.setVisibility(View.VISIBLE);
    }


    private void showRevenueView(ViewHolder holder) {
        holder.revenueLayout.setVisibility(View.VISIBLE);
        holder.timeLayout.setVisibility(View.GONE);
    }


    /**
     * Holds the children cached for an inflated row, including the two found by resource name.
     */
    static class ViewHolder {
        public RelativeLayout taskItem;
        public RoundImageView headImage; // 广告图片
        public TextView titleText; // 名称
        public TextView rewardText;  //奖励
        public TextView revenueText; // 收益
        public ImageView stateImage; // 任务状态
        public ImageView yqwImage;
        public LinearLayout timeLayout;  //根据dtoption显示或隐藏
        public LinearLayout revenueLayout; // 根据dtoption显示或隐藏
        public TextView timeAwardText; // 限时奖励
        public TextView highAwardText; // 最高奖励

        public TextView browserTimesText;
        public TextView leftTimesText;  //剩余次数
        public TextView incrementText; //经验值增加
        public LinearLayout noTextLayout;
        // taski_notext

    }
}
