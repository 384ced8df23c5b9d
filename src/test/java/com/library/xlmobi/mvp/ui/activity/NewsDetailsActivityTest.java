/*
 * Opens NewsDetailsActivity on the first article fetched from the backend and checks what it
 * shows, what it shares and what it returns. The user's uk and the news list are fetched first
 * because the shared link must carry uk. The test then requests the short link without following
 * redirects to see where it points, and finishes the page to read its result.
 */
package com.library.xlmobi.mvp.ui.activity;

import android.content.Intent;
import android.webkit.WebView;

import com.library.xlmobi.AppTest;
import com.library.xlmobi.R;
import com.library.xlmobi.entity.news.List;
import com.library.xlmobi.entity.news.NewsBean;
import com.library.xlmobi.net.ApiClient;
import com.library.xlmobi.net.EntityParser;
import com.library.xlmobi.utils.UserPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class NewsDetailsActivityTest extends AppTest {

    @Test
    public void articleShowsItsPageSharesTheUsersLinkAndReturns3011WithItsColumn() throws Exception {
        signIn();
        ApiClient api = new ApiClient();
        // getUkInfo stores uk from the reply's res object, and the wait below needs both this
        // value and the news list.
        api.getUkInfo(RuntimeEnvironment.getApplication(),
                r -> UserPrefs.setUk(r.optJSONObject("res").optString("uk")), null);
        NewsBean[] bean = new NewsBean[1];
        api.getActivityList(RuntimeEnvironment.getApplication(), "1", "10", "1",
                r -> bean[0] = EntityParser.parseNewsBean(r), null);
        // The two callbacks arrive in any order, so the wait covers both before the article is
        // picked.
        waitFor("uk and news", () -> bean[0] != null && !UserPrefs.getUk().equals(""));
        List news = bean[0].getRes().getList().get(0);
        // index 1 is passed in and must come back unchanged in the result intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailsActivity.class)
                .putExtra("list", news).putExtra("index", 1).putExtra("newsBean", bean[0]);
        NewsDetailsActivity page = Robolectric.buildActivity(NewsDetailsActivity.class, intent).setup().get();
        assertEquals(news.getUrl(), shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());

        page.findViewById(R.id.share).performClick();
        // Making the short link takes a server round trip; peek waits without consuming the
        // started intent that the next line reads.
        waitFor("short link", () -> shadowOf(page).peekNextStartedActivity() != null);
        String text = ((Intent) shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT))
                .getStringExtra(Intent.EXTRA_TEXT);
        // The short link is everything after the last space, because the title itself may contain
        // spaces.
        String shortUrl = text.substring(text.lastIndexOf(' ') + 1);
        assertEquals(news.getTitle() + " " + shortUrl, text);
        // With redirects turned off the Location header can be read directly, and it must be the
        // article URL with the user's uk added as a query parameter.
        HttpURLConnection link = (HttpURLConnection) new URL(shortUrl).openConnection();
        link.setInstanceFollowRedirects(false);
        assertEquals(news.getUrl() + "?uk=" + UserPrefs.getUk(), link.getHeaderField("Location"));

        // Finishing by hand sets the result: 3011, with the article's index in the result intent.
        page.finish();
        assertEquals(3011, shadowOf(page).getResultCode());
        assertEquals(1, shadowOf(page).getResultIntent().getIntExtra("index", 0));
    }
}
