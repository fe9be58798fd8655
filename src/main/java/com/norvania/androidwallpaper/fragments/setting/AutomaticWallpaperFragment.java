/*
 * Settings screen for timed wallpaper changes. A toggle saves its state to AppPrefs and starts or
 * cancels a repeating alarm through AlarmHelper, a frequency list expands and collapses rows, and
 * a button adds a desktop shortcut. Turning the toggle on checks the network. On Wi‑Fi it
 * schedules at once; on another network it first asks in a tips dialog; with no network it flips
 * back off and shows a toast. createReloadListener runs once the views are bound and attaches all
 * listeners.
 */
package com.norvania.androidwallpaper.fragments.setting;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.fragments.BaseFragment;
import com.norvania.androidwallpaper.fragments.adapters.FrequencyAdapter;
import com.norvania.androidwallpaper.util.AlarmHelper;
import com.norvania.androidwallpaper.util.AppPrefs;
import com.norvania.androidwallpaper.util.AppUtils;
import com.norvania.androidwallpaper.util.NetworkUtils;
import com.norvania.androidwallpaper.util.ToastUtils;
import com.norvania.androidwallpaper.views.widgets.BottomMarginAnimation;
import com.norvania.androidwallpaper.views.widgets.ToggleButton;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_automatic_wallpaper)
public class AutomaticWallpaperFragment extends BaseFragment {

    /**
     * Read from AppPrefs when the views are bound and used only to set the toggle's first state.
     */
    private boolean toggleState;

    @ViewById(R.id.list_view)
    ListView listView;

    @ViewById(R.id.switch_button)
    ToggleButton toggleButton;

    /**
     * Replacement time most recently read from AppPrefs and passed to AlarmHelper unchanged.
     */
    private long interval;

    @AfterViews
    void createReloadListener() {
        // The toggle is forced on, then set to the stored state. The change listener is attached
        // only afterwards, so neither call reaches onToggle.
        toggleButton.setToggle(true);
        toggleState = AppPrefs.getSwitchStatus(getActivity());
        toggleButton.setToggle(toggleState);

        toggleButton.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggle(boolean on) {
                // The new state is saved first, then the alarm is scheduled or cancelled to match,
                // subject to the network checks below.
                AppPrefs.setSwitchStatus(getActivity(), on);
                if (on) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        if (NetworkUtils.isWifiConnected(getActivity())) {
                            scheduleWallpaperChange();
                        } else {
                            showTipsDialog();
                        }
                    } else {
                        // With no network no alarm is scheduled, and the toggle is put back off.
                        toggleButton.setToggle(false);
                        ToastUtils.getInstance().showToast(getResources().getString(R.string.switch_tips));
                    }
                } else {
                    cancelWallpaperChange();
                }
            }
        });
        listView.setAdapter(new FrequencyAdapter(getActivity()));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's footer runs a BottomMarginAnimation, and its arrow icon changes
                // only when that animation ends.
                final View footer = view.findViewById(R.id.footer);
                final ImageView arrowIcon = (ImageView) view.findViewById(R.id.iv);
                BottomMarginAnimation mAnimation = new BottomMarginAnimation(footer);
                footer.startAnimation(mAnimation);
                mAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The tag must already hold an Integer, or the cast or unboxing throws. A
                        // tag of 0 becomes 1 with the down arrow, and any other value becomes 0
                        // with the up arrow, so taps alternate.
                        if ((Integer) arrowIcon.getTag() == 0) {
                            arrowIcon.setTag(1);
                            arrowIcon.setImageResource(R.drawable.arrows_towards_down);
                        } else {
                            arrowIcon.setTag(0);
                            arrowIcon.setImageResource(R.drawable.arrows_towards_up);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        });
    }


    @Click(R.id.shortcut)
    @SuppressWarnings("unused")
    void onShortcutClick(View view) {
        // The shortcut is created from the tapped view's context, not from getActivity().
        AppUtils.createDesktopShortcut(view.getContext());
    }

    private void scheduleWallpaperChange() {
        // The replacement time is read again on every scheduling, so the latest stored value is
        // always used.
        interval = AppPrefs.getReplacementTime(getActivity());
        AlarmHelper.scheduleRepeating(getActivity(), interval);
    }

    private void cancelWallpaperChange() {
        AlarmHelper.cancelAlarm(getActivity());
    }

    private void showTipsDialog() {
        // Inflated with no parent, because the dialog takes the view through setContentView.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.tips_dialog, null);
        final Dialog tipsDialog = new Dialog(getActivity(), R.style.CustomDialog);
        tipsDialog.setContentView(view);
        // Touching outside does not dismiss the dialog; the back key counts as ignoring.
        tipsDialog.setCanceledOnTouchOutside(false);
        // Cancel covers the back key and the ignore button, and both leave the toggle off. The OK
        // button uses dismiss, which does not fire this listener, so the toggle stays on.
        tipsDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                toggleButton.setToggle(false);
            }
        });
        view.findViewById(R.id.btn_ignore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleButton.setToggle(false);
                tipsDialog.cancel();
            }
        });
        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // OK schedules the alarm on a connection other than Wi‑Fi, then closes the dialog
                // without the cancel path.
                scheduleWallpaperChange();
                tipsDialog.dismiss();
            }
        });
        tipsDialog.show();
    }
}
