/*
 * Builds the five pages once in onCreate and stacks all their root views in the pages container,
 * so switching pages only changes visibility. Tab child i is wired to page i. Results from screens
 * started by the pages arrive in onActivityResult, which refreshes the page the result code
 * concerns. UserPrefs and AppConfig are initialised before any page is constructed.
 */
package com.library.xlmobi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.library.xlmobi.base.BasePage;
import com.library.xlmobi.controller.TaskController;
import com.library.xlmobi.entity.QdiData;
import com.library.xlmobi.fragment.MyIncomePage;
import com.library.xlmobi.fragment.NewsPage;
import com.library.xlmobi.fragment.UserFragment2;
import com.library.xlmobi.fragment.WithdrawalFragment;
import com.library.xlmobi.utils.AppConfig;
import com.library.xlmobi.utils.UserPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * Host of the BasePage screens (fragment/): it shows one page's rootView at a time, switched by the
 * row of buttons, and refreshes the page it shows. controllers holds the pages; index 0 is the task
 * square page (TaskController).
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The order fixes both the tab mapping and the indices onActivityResult uses: 1 is news, 3 is
     * withdrawal and 4 is user.
     */
    public List<BasePage> controllers = new ArrayList<>();
    private ViewGroup tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        UserPrefs.init(this);
        AppConfig.init(this);
        controllers.add(new TaskController(this));
        controllers.add(new NewsPage(this));
        controllers.add(new MyIncomePage(this));
        controllers.add(new WithdrawalFragment(this));
        controllers.add(new UserFragment2(this));
        // fragement_news's web view would cover the news tabs.
        controllers.get(1).rootView.findViewById(R.id.webview).setVisibility(View.GONE);
        ViewGroup pages = (ViewGroup) findViewById(R.id.pages);
        tabs = (ViewGroup) findViewById(R.id.tabs);
        // Assumes the tabs layout has at least as many children as there are pages, since tab
        // child i is bound to page i.
        for (int i = 0; i < controllers.size(); i++) {
            pages.addView(controllers.get(i).rootView);
            tabs.getChildAt(i).setOnClickListener(this);
        }
        show(0);
    }

    @Override
    public void onClick(View v) {
        show(tabs.indexOfChild(v));
    }

    /**
     * Hides every page except index and refreshes the shown one on each call, so tapping the
     * current tab reloads it too.
     */
    private void show(int index) {
        for (int i = 0; i < controllers.size(); i++) {
            controllers.get(i).rootView.setVisibility(i == index ? View.VISIBLE : View.GONE);
        }
        controllers.get(index).refresh();
    }

    public void showQdiData(QdiData qdiData) {
        show(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The checks run in order, so result 3011 wins over any request code. Because && binds
        // tighter than ||, the third branch fires for result 3000 from any request (a sent
        // withdrawal order, for example) or for 3002 from request 3008.
        if (resultCode == 3011) {
            ((NewsPage) controllers.get(1)).refreshPage(data.getIntExtra("index", 0));
        } else if (requestCode == 3005 && resultCode != RESULT_CANCELED) {
            showQdiData(null);
        } else if (resultCode == 3000 || requestCode == 3008 && resultCode == 3002) {
            controllers.get(3).refresh();
        } else if (requestCode == 3009 && resultCode == 3002) {
            controllers.get(4).refresh();
        }
    }
}
