/*
 * Home screen. On creation it initialises CommunityManager, acts on an action code in the launch
 * intent and requests an optional pop-up ad. The top buttons add the user-centre, column and find
 * fragments to the container, each with its own slide animations and a back-stack entry. Back with
 * an empty back stack needs two presses within three seconds to exit; with fragments stacked, back
 * is left to the base handling. Results from other activities are passed to the social-login SSO
 * handler.
 */
package com.norvania.androidwallpaper.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.community.CommunityManager;
import com.norvania.androidwallpaper.community.SocialLoginManager;
import com.norvania.androidwallpaper.fragments.BaseFragment;
import com.norvania.androidwallpaper.fragments.ColumnChannelFragment_;
import com.norvania.androidwallpaper.fragments.maintab.FindFragment_;
import com.norvania.androidwallpaper.fragments.others.AdPopFragment;
import com.norvania.androidwallpaper.fragments.others.WebViewFragment_;
import com.norvania.androidwallpaper.fragments.user.UserCenterFragment_;
import com.norvania.androidwallpaper.models.AdPop;
import com.norvania.androidwallpaper.network.ApiCallback;
import com.norvania.androidwallpaper.network.ApiClient;
import com.norvania.androidwallpaper.network.RestError;
import com.norvania.androidwallpaper.util.AnalyticsHelper;
import com.norvania.androidwallpaper.util.EventBusHelper;
import com.norvania.androidwallpaper.util.Navigator;
import com.umeng.socialize.sso.SsoHandler;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit.Call;

@EActivity(R.layout.activity_main)
public class MainActivity extends BaseActivity {

    @ViewById(R.id.tv_title)
    TextView titleView;
    /**
     * Set by the first back press and cleared by a delayed task three seconds later.
     */
    private boolean backPressedOnce;
    Call<AdPop> adPopCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommunityManager.getInstance().init(this);
        // Also run from onNewIntent, so the action is handled both on launch and when this
        // activity is reused.
        handleIntent(getIntent());
        loadAdPop();
    }

    /**
     * Event-bus handler, registered in loadAdPop and unregistered in onDestroy; an AdPop posted on
     * the bus opens its url in a web view fragment, titled with its title and pushed into the
     * container.
     */
    public void onEvent(AdPop adPop) {
        ((WebViewFragment_.WebViewFragmentBuilder) WebViewFragment_.newBuilder().arg("title", adPop.title).arg("action_url", adPop.url))
                .createFragment()
                .pushFragmentById(getBaseActivity(), R.id.container);
    }

    @Override
    protected void onDestroy() {
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    private void loadAdPop() {
        // Registration happens before the request, so this activity receives AdPop events from
        // this point on.
        EventBusHelper.register(this);
        adPopCall = ApiClient.getApi().getAdPop();
        adPopCall.enqueue(new ApiCallback<AdPop>() {
            @Override
            public void onSuccess(AdPop adPop) {
                // The pop-up is shown only when the ad has an image url; on an error no pop-up
                // appears.
                if (!TextUtils.isEmpty(adPop.imgUrl))
                    AdPopFragment.showPop(getSupportFragmentManager(), adPop);
            }

            @Override
            public void onError(RestError e) {

            }
        });
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // Handled before super; the activity's stored intent is not replaced here, so getIntent
        // still returns the launch intent.
        handleIntent(intent);
        super.onNewIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // Action 1002 opens the pictures of the album whose id is the source_id extra (source 1,
        // the album source).
        if (intent != null && intent.getIntExtra("action", -1) == 1002) {
            int sourceId = intent.getIntExtra("source_id", -1);
            Navigator.openDetailList(this, null, 1, String.valueOf(sourceId), 0, 0, true);
        }
    }

    @Click(R.id.login)
    void onUserCenterClick() {
        addFragment(new UserCenterFragment_(), R.anim.slide_right_in, R.anim.slide_right_out);
    }

    @Click(R.id.column_channel)
    void onColumnClick() {
        addFragment(new ColumnChannelFragment_(), R.anim.slide_left_in, R.anim.slide_left_out);
    }

    @Click(R.id.find)
    void onFindClick() {
        addFragment(new FindFragment_(), R.anim.slide_left_in, R.anim.slide_left_out);
        AnalyticsHelper.trackEventWithLabel(getBaseActivity(),
                getString(R.string.pic_channel), getString(R.string.pic_channel));

    }

    private void addFragment(BaseFragment fragment, int enterAnim, int exitAnim) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The enter animation plays when the fragment is added and the exit animation when it is
        // popped; the other two slots are 0, so the content underneath is not animated.
        transaction.setCustomAnimations(enterAnim, 0, 0, exitAnim);
        transaction.add(R.id.container, fragment, fragment.getClass().getName());
        // The back-stack name is the current time in milliseconds followed by this activity's hash
        // code, joined as text: time 5000 and hash 42 give 500042. The fragment keeps the name in
        // its stackName field.
        fragment.stackName = "" + System.currentTimeMillis() + hashCode();
        transaction.addToBackStack(fragment.stackName);
        // Commits even after state has been saved, accepting that the transaction can be lost if
        // the activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    private void handleBackPress() {
        // A second press while the flag is still set closes the activity.
        if (backPressedOnce) {
            finish();
        } else {
            Toast.makeText(this, "再按一次返回键退出程序", Toast.LENGTH_SHORT).show();
            backPressedOnce = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 3000L);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.e("keyCode", "back");
            // The back-stack size decides who handles back. When it is empty, the two-press exit
            // runs and the event is consumed. Otherwise an analytics event is recorded and default
            // key handling continues, which leads to the base onBackPressed.
            int size = getSupportFragmentManager().getBackStackEntryCount();
            if (size == 0) {
                handleBackPress();
                return true;
            } else {
                AnalyticsHelper.trackEventWithLabel(this, "onKeyDown", "finishFrag");
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The SSO handler registered for this request code, if there is one, receives the login
        // result.
        SsoHandler ssoHandler = SocialLoginManager.getInstance().getPlatformConfig()
                .getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

    }
}
