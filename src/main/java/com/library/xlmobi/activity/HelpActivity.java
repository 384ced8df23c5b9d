/*
 * Shows the help layout with nothing to load; HelpNewsActivity swaps the text in initView.
 */
package com.library.xlmobi.activity;

import com.library.xlmobi.R;
import com.library.xlmobi.base.BaseActivity;

/** The app's help: the text R.string.help of the layout. */
public class HelpActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }
}
