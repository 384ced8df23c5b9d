/*
 * Lists offers in a ListView inside a pull-to-refresh container, loaded through an
 * OfferListPresenterImpl. Both setup and loading depend on the host NewMainActivity's isFirstLoad
 * flag: while it is true, tryLazyLoad only shows a toast and creates no presenter. A response
 * reaches showQdiList, which keeps it for its rid and sends its offers to the presenter for
 * filtering. The filtered list comes back through showOffers, which replaces the list on page 1
 * and appends on later pages. onLoadFinished then reports each offer's imapurl once.
 */
package com.library.xlmobi.mvp.ui.fragment.tasksquare;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.mobads.appoffers.data.NativeResponse;
import com.library.xlmobi.R;
import com.library.xlmobi.activity.BindActivity;
import com.library.xlmobi.activity.CpaTaskInfo;
import com.library.xlmobi.activity.LoginActivity;
import com.library.xlmobi.base.BaseFragment;
import com.library.xlmobi.entity.QdiAliad;
import com.library.xlmobi.entity.QdiList;
import com.library.xlmobi.mvp.adapter.QdiAliadAdapter;
import com.library.xlmobi.mvp.contract.OfferListContract;
import com.library.xlmobi.mvp.presenter.OfferListPresenterImpl;
import com.library.xlmobi.mvp.ui.activity.NewMainActivity;
import com.library.xlmobi.utils.ToastUtil;
import com.library.xlmobi.utils.UserPrefs;
import com.library.xlmobi.view.spring.SpringFooter;
import com.library.xlmobi.view.spring.SpringHeader;
import com.library.xlmobi.view.spring.SpringView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadTaskFragment extends BaseFragment implements OfferListContract.OfferListView {
    private ListView listView;

    /**
     * Backing list of the shown offers; the presenter's list replaces it on page 1 and later pages
     * grow it. Taps and reports index into it.
     */
    private ArrayList<QdiAliad> aliadList;

    private QdiAliadAdapter adapter;

    private SpringView springView;

    private OfferListPresenterImpl presenter;

    /**
     * Page of the next showOffers call: 1 replaces the list and higher values append.
     */
    private int page = 1;

    /**
     * Last response; only its rid is read, when an offer is tapped.
     */
    private QdiList qdiList;

    /**
     * Per-instance guard, so initData builds the adapter and pull listener only once.
     */
    private boolean isFirstLoad = true;


    public static Map<String, NativeResponse> nativeResponseMap = new HashMap<String, NativeResponse>();


    @Override
    public void setPresenter(Object presenter) {
        handleResult((OfferListContract.OfferListPresenter) presenter);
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
        // Nothing is set up while the host activity's own isFirstLoad is true, so the adapter and
        // pull listener stay unset until a later initData call finds it false.
        if (!((NewMainActivity) activity).isFirstLoad) {
            if (isFirstLoad) {
                aliadList = new ArrayList<>();
                initListAdapter();
                initSpringView();

                isFirstLoad = false;
            }
        }
    }

    public void refreshData() {
        showLoading();
        page = 1;
        // Needs the presenter that tryLazyLoad creates.
        presenter.showOffersWall(activity);
    }

    private void initListAdapter() {
        adapter = new QdiAliadAdapter(activity, aliadList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!UserPrefs.getToken().equals("")) { //已登录
                    if (UserPrefs.isBound()) { //已绑定

                        try {
                            // The try block covers an out-of-range position and a response that
                            // has not arrived yet: the exception is printed and the tap does
                            // nothing.
                            QdiAliad qdiAliad = aliadList.get(position);
                            Intent intent = new Intent(activity, CpaTaskInfo.class);
                            intent.putExtra("qdiAliad", qdiAliad);
                            intent.putExtra("rid", qdiList.getRid());

                            // Started from the host activity, so its 3022 branch gets the result.
                            // Bind and login below use 3020 through the activity too.
                            activity.startActivityForResult(intent, 3022);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    } else {
                        Intent bindIntent = new Intent(activity, BindActivity.class);
                        activity.startActivityForResult(bindIntent, 3020);
                    }
                } else {
                    //未登录显示影藏框
                    setCallback(new LoginCallback() {
                        @Override
                        public void onLogin() {
                            Intent intent = new Intent(activity, LoginActivity.class);
                            activity.startActivityForResult(intent, 3020);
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
                // refreshOffers is given no page, so resetting page to 1 makes showOffers replace
                // the list.
                page = 1;
                presenter.refreshOffers(activity);
            }

            @Override
            public void onLoadMore() {
                // The page is raised before the request, so showOffers appends whatever comes
                // back.
                page++;
                presenter.loadOffersPage(activity, page);
            }
        });
    }

    @Override
    protected void tryLazyLoad() {
        super.tryLazyLoad();
        // Checks the activity flag at call time: true only shows a toast, while false shows
        // loading and creates a new presenter, replacing any earlier one, that requests the offer
        // wall from page 1.
        if (((NewMainActivity) activity).isFirstLoad) {
            ToastUtil.show(activity, "暂时没有新任务，请耐心等待");
        } else {
            showLoading();
            page = 1;
            presenter = new OfferListPresenterImpl(this);
            presenter.showOffersWall(activity);
        }
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_downloadtask;
    }

    @Override
    public void hideProgress() {
        hideLoading();
        //下拉，上拉 结束
        springView.finishRefresh();
    }

    @Override
    public void showEmpty() {
        // Clears the adapter only; aliadList keeps its items and onLoadFinished still walks them.
        adapter.setItems(null);
    }

    public void showQdiList(QdiList qdiList) {
        // The rid is kept for taps, and the offers are shown only after the presenter's
        // filterOffers hands them back to showOffers.
        this.qdiList = qdiList;
        presenter.filterOffers(activity, qdiList.getAliad());
    }

    @Override
    public void showOffers(List offers) {
        // A null list changes nothing. On page 1 the presenter's list is cast and used directly,
        // so it has to be an ArrayList of QdiAliad or the cast throws. On later pages an empty
        // list is skipped.
        if (offers != null) {
            if (page == 1) {
                aliadList = (ArrayList<QdiAliad>) offers;
            } else {
                if (offers.size() != 0) {
                    aliadList.addAll(offers);
                }
            }
            adapter.setItems(aliadList);
        }
    }

    @Override
    public void onLoadFinished() {
        // Each offer is flagged before its imapurl is reported, so a later onLoadFinished,
        // including after a page is appended, reports only offers not yet flagged.
        for (int i = 0; i < aliadList.size(); i++) {
            QdiAliad aliad = aliadList.get(i);
            if (!aliad.isImapurlDisplay()) {
                aliad.setImapurlDisplay(true);
                loadImapUrl(aliad.getImapurl());
            }
        }
    }

    public void handleResult(OfferListContract.OfferListPresenter presenter) {
    }

    private void loadImapUrl(String imapUrl) {
        presenter.reportOfferClick(activity, imapUrl);
    }
}
