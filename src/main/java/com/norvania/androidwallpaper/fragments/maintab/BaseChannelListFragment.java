/*
 * Base for the channel list tabs that adds one action: tapping the user icon opens the user center
 * fragment over the container, with a slide animation and its own back-stack entry.
 */
package com.norvania.androidwallpaper.fragments.maintab;

import android.support.v4.app.FragmentTransaction;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.fragments.BaseFragment;
import com.norvania.androidwallpaper.fragments.BasePullRecyclerFragment;
import com.norvania.androidwallpaper.fragments.user.UserCenterFragment_;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;

@EFragment
public abstract class BaseChannelListFragment extends BasePullRecyclerFragment {

    @Click(R.id.icon_user) void openUserCenter() {
        final BaseFragment fragment = new UserCenterFragment_();

        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.slide_right_in, 0, 0, R.anim.slide_right_out);
        ft.add(R.id.container, fragment, fragment.getClass().getName());
        // The back-stack name joins the current time in milliseconds with this fragment's hash
        // code, e.g. 1000 and 42 give "100042", so separate opens get separate names.
        fragment.stackName = "" + System.currentTimeMillis() + hashCode();
        ft.addToBackStack(fragment.stackName);
        // Commits even if the activity has already saved its state, accepting that the transaction
        // may be lost if that state is restored.
        ft.commitAllowingStateLoss();
    }
}
