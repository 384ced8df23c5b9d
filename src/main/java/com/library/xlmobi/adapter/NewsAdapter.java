/*
 * Binds news items into a RecyclerView using one row layout for every item. The logo is loaded
 * through ApiClient, and the read counter is hidden when it is zero. An optional
 * OnItemClickListener receives taps on a row's root view together with that row's position.
 * setNews replaces the whole list and redraws.
 */
package com.library.xlmobi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.xlmobi.R;
import com.library.xlmobi.listener.OnItemClickListener;
import com.library.xlmobi.net.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private List<com.library.xlmobi.entity.news.List> newsList;
	private LayoutInflater inflater;
	/**
	 * Read at bind time, so a listener set later only reaches rows bound after that.
	 */
	public OnItemClickListener listener;
	private Context context;

	public NewsAdapter(Context context,
			List<com.library.xlmobi.entity.news.List> newsList) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		if (newsList == null) {
			this.newsList = new ArrayList<com.library.xlmobi.entity.news.List>();
		} else {
			this.newsList = newsList;
		}
	}

	public void setListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		// Passing the parent with attachToRoot false gives the row the parent's layout params;
		// RecyclerView attaches the view itself.
		View view = inflater.inflate(R.layout.item_news, parent,
				false);
		return new NewsViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder,
			final int position) {
		// Each bind installs a new handler that reports the position this row was bound at.
		if (listener != null) {
			((NewsViewHolder) holder).rootView
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							listener.onItemClick(
									((NewsViewHolder) holder).rootView,
									position);
						}
					});
		}

		com.library.xlmobi.entity.news.List news = newsList
				.get(position);
		ApiClient.loadImage(context, ((NewsViewHolder) holder).iconView,
				news.getLogo());
		((NewsViewHolder) holder).titleView.setText(news.getTitle());
		((NewsViewHolder) holder).commentView.setText(news.getReadNo() + "");
		// A read count of zero hides both the count text and its icon. Any other count shows them
		// again, undoing a hide left on a recycled holder.
		if (news.getReadNo() == 0) {
			((NewsViewHolder) holder).commentView.setVisibility(View.GONE);
			((NewsViewHolder) holder).commentIcon.setVisibility(View.GONE);
		} else {
			((NewsViewHolder) holder).commentView.setVisibility(View.VISIBLE);
			((NewsViewHolder) holder).commentIcon.setVisibility(View.VISIBLE);
		}

		((NewsViewHolder) holder).introView.setText(news.getIntro());
	}

	/**
	 * Null becomes an empty list so getItemCount never sees null.
	 */
	public void setNews(List<com.library.xlmobi.entity.news.List> news) {
		if (news == null) {
			newsList = new ArrayList<com.library.xlmobi.entity.news.List>();
		} else {
			newsList = news;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return newsList.size();
	}

	/**
	 * Looks up the row's child views once, when the holder is created.
	 */
	public class NewsViewHolder extends RecyclerView.ViewHolder {
		public TextView titleView;
		public TextView introView;
		public ImageView iconView;
		public TextView commentView;
		public ImageView commentIcon;
		public RelativeLayout rootView;

		public NewsViewHolder(View itemView) {
			super(itemView);
			iconView = (ImageView) itemView.findViewById(R.id.iv_head);
			commentIcon = (ImageView) itemView
					.findViewById(R.id.comment_icon);
			titleView = (TextView) itemView.findViewById(R.id.iv_title);
			introView = (TextView) itemView.findViewById(R.id.iv_sub_title);
			commentView = (TextView) itemView.findViewById(R.id.comment);
			rootView = (RelativeLayout) itemView.findViewById(R.id.rootview);
		}
	}

}
