/*
 * Shows the user's income screen: a header with today's revenue, cumulative revenue, task counts
 * and experience level, above a paged list of task revenue rows. initView inflates the header into
 * the ListView, and initData attaches the adapter, the level-explain link and pull-to-refresh.
 * tryLazyLoad creates a CashPresenterImpl and requests page 1, and the presenter answers through
 * showData and hideProgress. The pull-to-refresh listener and showCashLog share pageIndex: it
 * picks the page to request and then decides whether the response replaces the list or is appended
 * to it. refreshData and the pull-to-refresh callbacks use presenter, which is only set by
 * tryLazyLoad or setPresenter.
 */
package com.library.xlmobi.mvp.ui.fragment.main;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.xlmobi.R;
import com.library.xlmobi.activity.LevelExplainActivity;
import com.library.xlmobi.base.BaseFragment;
import com.library.xlmobi.entity.ExpData;
import com.library.xlmobi.entity.Taskrevlist;
import com.library.xlmobi.entity.record.Ccashlog;
import com.library.xlmobi.mvp.adapter.TaskRevListAdapter;
import com.library.xlmobi.mvp.contract.CashContract.CashPresenter;
import com.library.xlmobi.mvp.contract.CashContract.CashView;
import com.library.xlmobi.mvp.presenter.CashPresenterImpl;
import com.library.xlmobi.utils.FormatUtil;
import com.library.xlmobi.view.spring.SpringFooter;
import com.library.xlmobi.view.spring.SpringHeader;
import com.library.xlmobi.view.spring.SpringView;

import java.util.ArrayList;

public class MyIncomeFragment extends BaseFragment implements CashView {
    private TextView normalRevText; //当日收益
    private TextView currentTimeText; //当日时间
    private TextView freezeRevText; //冻结收益
    private TextView shareTotalText; //当日分享次数
    private TextView browseTotalText; //当日浏览次数
    private TextView totalNormalRevText; //总收益
    private TextView totalRevText; //累计收益
    private RelativeLayout revenueLayout;

    private TextView forwardText; //转发
    private TextView browseText; //浏览
    private TextView downloadText; //下载
    private TextView newsText; //新闻

    private TextView levelText;         // 达人等级
    private TextView expRewardPercentText;  // 额外奖励百分比
    private TextView expText;    //  经验
    private TextView nextLvExpText; //  再获得经验可升级


    private ListView listView;

    private TextView levelExplainText; //等级说明

    private SpringView springView;

    private CashPresenter presenter;

    /**
     * Built in initData before any data arrives; rows are handed to it later through setItems in
     * showCashLog.
     */
    TaskRevListAdapter adapter;
    /**
     * Null until the first showCashLog; a page-1 response replaces it with the response's list,
     * and later pages are added onto it.
     */
    private ArrayList<Taskrevlist> taskRevList;
    /**
     * Last page requested; 1 makes the next response replace the list, and any higher value makes
     * it append.
     */
    private int pageIndex = 1;

    /**
     * Forwards to attachPresenter. The cast throws ClassCastException for anything that is not
     * a CashPresenter.
     */
    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((CashPresenter)presenter);
    }

    /**
     * Casts to Ccashlog, so any other type throws ClassCastException before any view is touched.
     */
    @Override
    public void showData(Object cashLog) {
        showCashLog((Ccashlog) cashLog);
    }

    private void initViews() {
        springView = findView(R.id.springview);
        listView = findView(R.id.listview);
        // The header is inflated without a parent and added as a ListView header, so it scrolls
        // with the rows.
        View header = LayoutInflater.from(activity).inflate(R.layout.head_myincome, null);
        bindHeaderViews(header);
        listView.addHeaderView(header);
    }

    private void bindHeaderViews(View header){
//        今日收益
        normalRevText = (TextView) header.findViewById(R.id.normal_rev);
//        当日时间
        currentTimeText = (TextView) header.findViewById(R.id.curtime);
//        冻结收益
        freezeRevText = (TextView) header.findViewById(R.id.freeze_rev);
        shareTotalText = (TextView) header.findViewById(R.id.share_total);
        browseTotalText = (TextView) header.findViewById(R.id.browse_total);
        totalNormalRevText = (TextView) header.findViewById(R.id.total_normal_rev);
        totalRevText = (TextView) header.findViewById(R.id.total_rev);
        revenueLayout = (RelativeLayout) header.findViewById(R.id.r_shouyi);

        //  任务数量
        forwardText = (TextView) header.findViewById(R.id.zhuanfa);
        browseText = (TextView) header.findViewById(R.id.liulan);
        downloadText = (TextView) header.findViewById(R.id.download);

        levelExplainText = (TextView) header.findViewById(R.id.level_explain);
        levelText = (TextView) header.findViewById(R.id.lv);
        expRewardPercentText = (TextView) header.findViewById(R.id.exp_reward_percent);
        expText = (TextView) header.findViewById(R.id.exp);
        nextLvExpText = (TextView) header.findViewById(R.id.next_lv_exp);

        newsText = (TextView) header.findViewById(R.id.news);
    }

    @Override
    protected void initView() {
        initViews();
    }

    @Override
    protected void initData() {
        adapter = new TaskRevListAdapter(activity, taskRevList);
        // A transparent selector removes the pressed highlight from list rows and the header.
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        listView.setAdapter(adapter);

        levelExplainText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, LevelExplainActivity.class));
            }
        });

        setupSpringView();
    }

    /**
     * 设置下拉刷新和上拉加载更多
     */
    private void setupSpringView(){
        springView.setType(SpringView.Type.FOLLOW);
        springView.setHeader(new SpringHeader(activity));
        springView.setFooter(new SpringFooter(activity));
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Reset before the request so that showCashLog replaces the list instead of
                // appending a duplicate first page.
                pageIndex = 1;
                presenter.loadCashLog(activity);
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request, so when this page arrives showCashLog sees a
                // value above 1 and appends.
                pageIndex++;
                presenter.loadCashLogPage(activity, pageIndex);
            }
        });
    }

    @Override
    protected void tryLazyLoad() {
        loadData();
        // A new presenter is built on every call, replacing any presenter passed earlier through
        // setPresenter.
        presenter = new CashPresenterImpl(this);
        pageIndex = 1;
        presenter.refreshCashLog(activity, pageIndex);
    }

    @Override
    protected void lazyLoad() {}

    /**
     * 用户可手动刷新
     */
    public void refreshData(){
        loadData();
        pageIndex = 1;
        presenter.refreshCashLog(activity, pageIndex);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_myincome;
    }

    public void loadData() {
        showLoading();
    }

    @Override
    public void hideProgress() {
        // Hides the loading indicator and also ends the spring view's refresh animation, so one
        // callback serves both the initial load and pull-to-refresh.
        hideLoading();
        springView.finishRefresh();
    }

    public void showCashLog(Ccashlog ccashLog) {
        // The header is filled before the list, so an exception in bindCashLog leaves the list
        // unchanged.
        bindCashLog(ccashLog);
        // Page 1 replaces the list and later pages are appended.
        if (pageIndex == 1) {
            taskRevList = ccashLog.getTaskrevlist();
        } else {
            taskRevList.addAll(ccashLog.getTaskrevlist());
        }
        adapter.setItems(taskRevList);
    }

    public void attachPresenter(CashPresenter presenter) { this.presenter = presenter; }

    public void bindCashLog(Ccashlog ccashlog){

        currentTimeText.setText(FormatUtil.getCurrentTime());

        normalRevText.setText(FormatUtil.formatMoney(ccashlog.getCurrent_day_task().getNormal_rev()+""));

        freezeRevText.setText(FormatUtil.formatMoney(ccashlog.getCurrent_day_task().getFreeze_rev()+""));

        shareTotalText.setText(ccashlog.getCurrent_day_task().getShare_total()+"");

        browseTotalText.setText(ccashlog.getCurrent_day_task().getBrowse_total()+"");

        totalNormalRevText.setText(FormatUtil.formatMoney(ccashlog.getRev_data().getNormal_rev()+""));

        // These parses sit outside the try block, so a non-numeric value throws out of
        // bindCashLog. Cumulative revenue is the withdrawn amount plus the current amount: "12.5"
        // and "3.25" sum to 15.75, which is then passed to formatMoney as a string.
        Double withdrawedRev = Double.parseDouble(ccashlog.getRev_data().getWithdrawed_rev());
        Double normalRev = Double.parseDouble(ccashlog.getRev_data().getNormal_rev());
        Double sumRev = withdrawedRev + normalRev;
        totalRevText.setText(FormatUtil.formatMoney(String.valueOf(sumRev)));

        ExpData expData = ccashlog.getExp_data();

        // Only the experience section is guarded; if it fails, the exception is printed and any
        // experience views not yet set keep their earlier text.
        try{
            if (expData != null) {
                levelText.setText("Lv" + ccashlog.getExp_data().getLv());
                expRewardPercentText.setText("增加" + ccashlog.getExp_data().getExp_reward_percent() + "收益奖励");
                expText.setText(ccashlog.getExp_data().getExp());
                if(ccashlog.getExp_data().getLv().equals("10")) {
                    nextLvExpText.setVisibility(View.GONE);
                } else {
                    nextLvExpText.setText("再获得" + ccashlog.getExp_data().getNext_lv_exp() + "经验可升级");
                }

                // Runs after the reward text is set, so for level "0" it replaces that text with
                // the upgrade hint.
                if(ccashlog.getExp_data().getLv().equals("0")){
                    expRewardPercentText.setText("升级后有额外奖励");
                }
            }
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

}
