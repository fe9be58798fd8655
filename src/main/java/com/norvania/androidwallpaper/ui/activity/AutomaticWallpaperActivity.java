/*
 * Settings screen for automatic wallpaper replacement. initViews reads the interval, the way and
 * the on/off flag from PrefUtils into the texts and the switch. Tapping the time or way row opens
 * a radio dialog; separate listener classes receive this activity and work through its shared time
 * and way fields. startReplacement and cancelReplacement both re-read the stored interval before
 * calling ReplacementManager, so they act on the last saved value rather than on the field.
 */
package com.norvania.androidwallpaper.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.core.ReplacementManager;
import com.norvania.androidwallpaper.util.PrefUtils;
import com.norvania.androidwallpaper.view.SwitchButton;

public class AutomaticWallpaperActivity extends BaseActivity implements View.OnClickListener{

    TextView wayText;
    TextView timeText;
    SwitchButton switchButton;

    boolean switchChecked;
    long time;
    /**
     * One hour in milliseconds (3,600,000). Intervals are stored in milliseconds and shown or
     * matched in whole hours through this divisor.
     */
    long oneHourMillis = 1 * 60 * 60 * 1000;
    int way;

    /**
     * Shared setup for the time and way dialogs: custom style, no dismissal on an outside touch,
     * and an ignore button whose listener receives both this activity and the dialog.
     */
    private Dialog createDialog(View view){
        Dialog dialog = new Dialog(this, R.style.CustomDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        view.findViewById(R.id.btn_ignore).setOnClickListener(new IgnoreClickListener(this, dialog));
        return dialog;
    }

    final void startReplacement() {
        //开启替换
        time = PrefUtils.getReplacementInterval(this);
        ReplacementManager.startReplacement(getApplicationContext(), time);
    }

    final void cancelReplacement() {
        //取消替换
        time = PrefUtils.getReplacementInterval(this);
        ReplacementManager.cancelReplacement(this,time);
    }

    private void initViews(){
        timeText = (TextView) findViewById(R.id.text_time);
        wayText = (TextView) findViewById(R.id.text_way);
        // Integer division gives whole hours: 10,800,000 ms shows 3 followed by the frequency
        // string, and 5,400,000 ms is truncated to 1.
        timeText.setText(PrefUtils.getReplacementInterval(this) / oneHourMillis + getResources().getString(R.string.frequency));
        wayText.setText(
                PrefUtils.getReplacementWay(this)==0 ? getResources().getString(R.string.online_wallpaper):getResources().getString(R.string.my_wallpaper));
        switchButton = (SwitchButton) findViewById(R.id.switch_button);
        switchChecked = PrefUtils.isAutoReplace(this);
        // The stored state is restored before SwitchCheckedListener is attached, so this restore
        // does not reach that listener.
        switchButton.setChecked(switchChecked);
        switchButton.setOnCheckedChangeListener(new SwitchCheckedListener(this));
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.replacement_time).setOnClickListener(this);
        findViewById(R.id.replacement_way).setOnClickListener(this);
        findViewById(R.id.shortcut).setOnClickListener(new ShortcutClickListener(this));
    }

    private void showTimeDialog(){
        View dialogView = LayoutInflater.from(this).inflate(R.layout.replacement_time_dialog, null);
        Dialog dialog = createDialog(dialogView);
        RadioGroup timeGroup = (RadioGroup) dialogView.findViewById(R.id.times_group);

        time = PrefUtils.getReplacementInterval(this);
        // Only 1, 3 or 6 hours pre-select a radio button. Any other interval leaves the group with
        // nothing checked.
        int selectedTime = (int) (time/ oneHourMillis);
        switch (selectedTime){
            case 1:
                timeGroup.check(R.id.one_hours);
                break;
            case 3:
                timeGroup.check(R.id.three_hours);
                break;
            case 6:
                timeGroup.check(R.id.six_hours);
                break;
            default:
                break;
        }
        // The listener is attached after the pre-check, so restoring the stored choice does not
        // trigger it.
        timeGroup.setOnCheckedChangeListener(new TimeCheckedListener(this));
        dialogView.findViewById(R.id.btn_ok).setOnClickListener(new TimeOkClickListener(this, dialog));
        dialog.show();
    }

    private void showWayDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.replacement_way_dialog, null);
        Dialog dialog = createDialog(dialogView);
        RadioGroup wayGroup = (RadioGroup) dialogView.findViewById(R.id.way_group);

        way = PrefUtils.getReplacementWay(this);
        // Mirrors the label rule in initViews: 0 checks online, anything else checks local.
        wayGroup.check(way == 0 ? R.id.online : R.id.local);
        wayGroup.setOnCheckedChangeListener(new WayCheckedListener(this, wayGroup));
        dialogView.findViewById(R.id.btn_ok).setOnClickListener(new WayOkClickListener(this, dialog));
        dialog.show();
    }

    /**
     * Builds the same style of dialog as createDialog, but wires both an ignore and an OK listener
     * to it.
     */
    final void showTipsDialog(){
        View dialogView = LayoutInflater.from(this).inflate(R.layout.tips_dialog, null);
        Dialog dialog = new Dialog(this, R.style.CustomDialog);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(false);
        dialogView.findViewById(R.id.btn_ignore).setOnClickListener(new TipsIgnoreClickListener(this, dialog));
        dialogView.findViewById(R.id.btn_ok).setOnClickListener(new TipsOkClickListener(this, dialog));
        dialog.show();
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.automatic_wallpaper);
    }

    @Override
    public void onClick(View v) {
        // Ids other than these three fall through without action.
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.replacement_time:
                showTimeDialog();
                break;
            case R.id.replacement_way:
                showWayDialog();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.automatic_wallpaper_layout);
        initViews();
    }
}
