/*
 * Drives a pull-to-refresh ListView of tasks through a TaskListContract presenter that tryLazyLoad
 * creates, since lazyLoad does nothing. Responses arrive through showData or showQdiList, which
 * keeps the response for its rid, updates dataList and stores the next-page flag that onLoadMore
 * checks before asking for another page. Taps require login and binding: a bound user opens the
 * task screen from the activity with code 3013, while binding and login use 3018. onLoadFinished
 * reports each item's imapurl once.
 */
package com.library.xlmobi.mvp.ui.fragment.tasksquare;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.library.xlmobi.R;
import com.library.xlmobi.activity.BindActivity;
import com.library.xlmobi.activity.LoginActivity;
import com.library.xlmobi.activity.TaskCenterPageActivity;
import com.library.xlmobi.base.BaseFragment;
import com.library.xlmobi.entity.QdiData;
import com.library.xlmobi.entity.QdiList;
import com.library.xlmobi.mvp.adapter.TaskAdapter;
import com.library.xlmobi.mvp.contract.TaskListContract;
import com.library.xlmobi.mvp.presenter.TaskListPresenterImpl;
import com.library.xlmobi.utils.ToastUtil;
import com.library.xlmobi.utils.UserPrefs;
import com.library.xlmobi.view.spring.SpringFooter;
import com.library.xlmobi.view.spring.SpringHeader;
import com.library.xlmobi.view.spring.SpringView;

import java.util.ArrayList;

/**
 * Task list for type "2". Page 1 replaces the list and later pages are appended to it.
 */
public class ShareTaskFragment extends BaseFragment implements TaskListContract.TaskListView {
    private ListView listView;

    /**
     * Items shown and tapped; it starts null and is first set by showQdiList from a response.
     */
    private ArrayList<QdiData> dataList;

    private TaskAdapter adapter;

    private SpringView springView;

    private TaskListContract.TaskListPresenter presenter;

    /**
     * Page that the next showQdiList belongs to; 1 makes it replace dataList.
     */
    private int page = 1;

    private QdiList qdiList;

    /**
     * Next-page flag from the last response; starting at 1 lets load-more try before any response
     * has arrived.
     */
    private Integer isNextPage = 1;

    /**
     * Lets initData build the adapter and pull listener once per instance.
     */
    private boolean isFirstLoad = true;


    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((TaskListContract.TaskListPresenter) presenter);
    }

    @Override
    public void showData(Object data) {
        showQdiList((QdiList) data);
    }

    private void initViews() {
        springView = findView(R.id.springview);
        listView = findView(R.id.listview);

    }

    @Override
    protected void initView() {
        initViews();
    }

    @Override
    protected void initData() {
        if (isFirstLoad) {
            initListAdapter();
            initSpringView();

            isFirstLoad = false;
        }

    }

    /**
     * Requests page 1 of type "2" the same way tryLazyLoad does, and needs the presenter that
     * tryLazyLoad creates.
     */
    public void refreshData() {
        showLoading();
        page = 1;
        presenter.requestTaskList(activity, 1, "2");
    }

    private void initListAdapter() {
        // The adapter is built on dataList as it is at this point, null until showQdiList has run;
        // later items reach it through setItems.
        adapter = new TaskAdapter(activity, dataList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!UserPrefs.getToken().equals("")) { //已登录
                    if (UserPrefs.isBound()) { //已绑定

                        try {
                            // The try block catches an out-of-range position or a response that
                            // has not arrived yet, printing the exception and ignoring the tap.
                            QdiData data = dataList.get(position);
                            Intent intent = new Intent(activity, TaskCenterPageActivity.class);
                            intent.putExtra("qdidata", data);
                            intent.putExtra("rid", qdiList.getRid());

                            // Started from the activity, so code 3013 is delivered to the
                            // activity's onActivityResult.
                            activity.startActivityForResult(intent, 3013);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    } else {
                        Intent bindIntent = new Intent(activity, BindActivity.class);
                        activity.startActivityForResult(bindIntent, 3018);
                    }
                } else {
                    //未登录显示影藏框
                    setCallback(new LoginCallback() {
                        @Override
                        public void onLogin() {
                            Intent intent = new Intent(activity, LoginActivity.class);
                            activity.startActivityForResult(intent, 3018);
                        }
                    });
                    showPermissionDialog();
                }
            }
        });
    }

    private void initSpringView() {
        springView.setType(SpringView.Type.FOLLOW);
        springView.setHeader(new SpringHeader(activity));
        springView.setFooter(new SpringFooter(activity));
        springView.setListener(new SpringView.Listener() {
            @Override
            public void onRefresh() {
                page = 1;
                // loadTaskList takes no page, so page is reset to make showQdiList replace the
                // list.
                presenter.loadTaskList(activity);
            }

            @Override
            public void onLoadMore() {
                // Only a flag of 1 allows another page. With any other value, such as 0 from the
                // last response, no request is made, page stays unchanged and the footer closes
                // right away with a toast.
                if (1 == isNextPage) {
                    page++;
                    presenter.loadTaskListPage(activity, page);
                } else {
                    ToastUtil.show(activity, "没有更多数据了");
                    springView.finishRefresh();
                }
            }
        });
    }

    @Override
    protected void tryLazyLoad() {
        super.tryLazyLoad();

        showLoading();
        presenter = new TaskListPresenterImpl(this);
        // The presenter is created here and lazyLoad is empty. Each load starts again at page 1.
        page = 1;
        presenter.requestTaskList(activity, page, "2");
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sharetask;
    }

    @Override
    public void hideProgress() {
        hideLoading();
        //下拉，上拉 结束
        springView.finishRefresh();
    }

    @Override
    public void showEmpty() {
        // Clears only the adapter; dataList, isNextPage and page keep their values.
        adapter.setItems(null);
    }

    public void showQdiList(QdiList qdiList) {
        this.qdiList = qdiList;
        // Page 1 replaces dataList and later pages are appended. Item taps index this list.
        if (page == 1) {
            this.dataList = qdiList.getData();
        } else {
            // Appending needs getData to return a list, because addAll throws on null.
            this.dataList.addAll(qdiList.getData());
        }
        // This response's flag decides whether the next pull-up asks for page + 1.
        this.isNextPage = qdiList.getOptional_resp().getIsNextPage();

        adapter.setItems(dataList);
    }

    @Override
    public void onLoadFinished() {
        // An item is flagged before its report, so repeated calls, including after appends, report
        // each item only once.
        for (int i = 0; i < dataList.size(); i++) {
            final QdiData data = dataList.get(i);
            if (!data.isImapurlDisplay()) {
                data.setImapurlDisplay(true);
                loadImapUrl(data.getImapurl());
            }
        }
    }

    private void loadImapUrl(String imapUrl) {
        presenter.reportTask(activity, imapUrl);
    }

    public void attachPresenter(TaskListContract.TaskListPresenter presenter) {
        this.presenter = presenter;
    }
}
