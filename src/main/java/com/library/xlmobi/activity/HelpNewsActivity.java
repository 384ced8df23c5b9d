/*
 * Reuses the help layout and only replaces the help view's text with the news-share help string.
 */
package com.library.xlmobi.activity;

import android.widget.TextView;

import com.library.xlmobi.R;

/** The news-share help: the help screen with the text R.string.help_news. */
public class HelpNewsActivity extends HelpActivity {

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.help)).setText(R.string.help_news);
    }
}
