/*
 * Opens NewsDetailWebActivity with an id and a title in the form PlatformNewsActivity passes them.
 * It then waits for the fake server's news data for that id to fill the heading, date and WebView.
 * The bar title comes from the extras, while the heading, date and HTML body come from the
 * response.
 */
package com.lc.jiwo.app.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.lc.jiwo.R;
import com.lc.jiwo.ServerTestBase;
import com.lc.jiwo.app.ui.web.NewsDetailWebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 5's news job: a news item's screen shows what /api/news/newsData holds for its id. */
public class NewsDetailWebActivityTest extends ServerTestBase {

    @Test
    public void aNewsItemShowsItsTitleDateAndContent() throws Exception {
        Bundle item = new Bundle(); // as PlatformNewsActivity hands on a tapped item
        // Id 51 selects the server's news record whose heading and date are checked below.
        item.putString("id", "51");
        item.putString("title", "资讯详情");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailWebActivity.class).putExtras(item);
        NewsDetailWebActivity news = Robolectric.buildActivity(NewsDetailWebActivity.class, intent).setup().get();
        TextView title = news.findViewById(R.id.tv_web_title);
        // The heading fills only after the request returns, so the test waits for any text first.
        waitFor(() -> title.getText().length() > 0);
        assertEquals("鸡窝上线了", title.getText().toString());
        assertEquals("2019-03-01", ((TextView) news.findViewById(R.id.tv_web_time)).getText().toString());
        assertEquals("资讯详情", ((TextView) news.findViewById(R.id.tv_title)).getText().toString());
        // The body is loaded as data with a base URL, not as a page address. endsWith leaves room
        // for markup placed before the content.
        String page = shadowOf((WebView) news.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        assertTrue(page.endsWith("<p>第一批鸡窝已经搭好。</p>"));
    }
}
