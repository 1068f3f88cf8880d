/*
 * Checks that WebFragment shows text that is not a page address as HTML instead of loading it,
 * both at first and after the activity and fragment are recreated, by reading the WebView's last
 * loads through its Robolectric shadow.
 */
package com.lc.jiwo.app.ui.web;

import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.lc.jiwo.R;
import com.lc.jiwo.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 18's web fragment: a page address is loaded, any other text is shown as HTML, also once the system recreates it. */
public class WebFragmentTest extends ServerTestBase {

    private static void assertShowsHtml(FragmentActivity host, String html) {
        WebView web = host.findViewById(R.id.webView);
        // Only the end of the loaded data is compared, so markup placed before the text still
        // passes.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.endsWith(html));
        // No URL load may have happened, even though the text contains a link.
        assertNull(shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void htmlWithALinkIsShownAsHtmlAlsoAfterTheFragmentIsRecreated() {
        String html = "<p>详见<a href=\"http://www.app-host.example/nestH5/about_jiwo.html\">鸡窝介绍</a></p>";
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, WebFragment.newInstance(html)).commitNow();
        assertShowsHtml(host.get(), html);

        // recreate rebuilds the activity and the fragment manager restores the fragment, which
        // must load the same HTML again.
        host.recreate();
        assertShowsHtml(host.get(), html);
    }
}
