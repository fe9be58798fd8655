package com.norvania.androidwallpaper.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvania.androidwallpaper.AppTestBase;
import com.norvania.androidwallpaper.AppTestSupport;
import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.util.AppPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

public class RecommendActivityTest extends AppTestBase {

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void userCentreOpensRecommendWithServerApps() throws Exception {
        final MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        AppTestSupport.waitFor(() -> AppPrefs.isAppRecommend(main));
        main.findViewById(R.id.login).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.my_app_recommend).performClick();
        Intent next = Shadow.<ShadowActivity>extract(main).getNextStartedActivity();
        assertEquals(RecommendActivity_.class.getName(), next.getComponent().getClassName());

        final RecommendActivity_ recommend = Robolectric.buildActivity(RecommendActivity_.class, next).setup().get();
        final View root = recommend.getWindow().getDecorView();
        AppTestSupport.waitFor(() -> recommend.bannerAdapter.getDataSize() == 3
                && shows(root, "跳跳球") && shows(root, "天气日历"));
    }
}
