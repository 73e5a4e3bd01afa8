package cn.com.beldenor.pro.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import cn.com.beldenor.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The personal centre's jobs: the personal tab, friends, followers, settings, about, the web pages. */
@RunWith(RobolectricTestRunner.class)
public class PersonalJobsTest {

    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aboutShowsTheVersionAndTheBundledPage() {
        AboutActivity.start(Robolectric.buildActivity(Activity.class).setup().get());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, started()).setup().get();
        assertEquals("1.0", about.mVersionName.getText().toString());
        assertEquals("file:///android_asset/about.htm", shadowOf(about.mWebView).getLastLoadedUrl());
        assertEquals("关于我们", ((TextView) about.findViewById(R.id.titlebar_title)).getText().toString());
    }

    @Test
    public void aWebPageOpensItsUrlUnderItsTitle() {
        CommonWebActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), "http://m.live.example/live/1", "直播");
        CommonWebActivity web = Robolectric.buildActivity(CommonWebActivity.class, started()).setup().get();
        assertEquals("http://m.live.example/live/1", shadowOf(web.mWebView).getLastLoadedUrl());
        assertEquals("直播", ((TextView) web.findViewById(R.id.titlebar_title)).getText().toString());
    }
}
