/*
 * Common base for the app's fragments. The host activity must implement FragmentCallback, and in
 * onStart it is told which fragment is showing. Fragments are put into a container with add, under
 * a back-stack name built from the current time and a hash code, and that stored name is what
 * popSelf later pops. Loading, pager, error and progress overlays are each built lazily once per
 * fragment and attached to a chosen parent; the error view's reload button leads to the
 * onReloadClick hook. Activity results are handed on to child fragments.
 */
package com.norvania.androidwallpaper.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.util.AnalyticsHelper;
import com.norvania.androidwallpaper.views.LoadingPagerView;
import com.norvania.androidwallpaper.views.LoadingPagerView_;
import com.norvania.androidwallpaper.views.widgets.ErrorView;
import com.norvania.androidwallpaper.views.widgets.ErrorView_;
import com.norvania.androidwallpaper.views.widgets.LoadingView;
import com.norvania.androidwallpaper.views.widgets.LoadingView_;
import com.norvania.androidwallpaper.views.widgets.ProgressDialog;
import com.norvania.androidwallpaper.views.widgets.ProgressDialog_;

import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * Fragment公用基础类,实现了Fragment的加载和popBackStack等处理
 */
@EFragment
public abstract class BaseFragment extends Fragment {
    /**
     * Argument keys written by the push methods: the back-stack name, the tag, and a flag marking
     * the fragment as pushed.
     */
    private static final String STACK_NAME_KEY = "FRAGMENT_STACKNAME";
    public static final String TAG_KEY = "FRAGMENT_TAG_KEY";
    public static final String IS_SECOND_KEY = "FRAGMENT_IS_SECOND";

    @ViewById(R.id.toolbar_title)
    protected TextView toolbarTitle;

    LoadingPagerView pagerView;
    private ProgressDialog progressDialog;
    private LoadingView loadingView;
    private ErrorView errorView;

    /**
     * Name of this fragment's back-stack entry. It is set when the fragment is pushed, or by
     * addFragmentWithAnim on the fragment being added, and popSelf pops by it.
     */
    public String stackName;
    protected FragmentCallback backHandler;


    /**
     * Returns false by default, meaning the fragment does not deal with the back key itself.
     */
    public boolean isBackHandled() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A host without FragmentCallback fails here with ClassCastException, before onStart needs
        // backHandler.
        if(!(getActivity() instanceof FragmentCallback)) {
            throw new ClassCastException("Hosting Activity must implement BackHandledInterface");
        }else {
            backHandler = (FragmentCallback) getActivity();
        }
    }

    //通知宿主Activity当前显示的Fragment
    @Override
    public void onStart() {
        super.onStart();
        backHandler.onFragmentReady(this);
    }



    @Click({R.id.back,R.id.toolbar_icon})
    protected void onBackClick(View v) {
        Log.e("Toolbar", "back");

        if (v.getId() == R.id.back) AnalyticsHelper.trackEventWithLabel(getActivity(), "onClickBack", "finishFragment");

        popSelf();
    }

    /**
     * 该方法主要目的是[全局]拦截Touch事件
     * @param view fragment root view
     * @param savedInstanceState
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.setBackgroundResource(R.drawable.main_bg);

        // Returning true consumes every touch that reaches the root. Because fragments are added
        // on top of one another, taps on empty areas then do not fall through to the fragment
        // underneath.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

    }

    /**
     * 如果想在适配器或其它地方中要跳某个页面,请使用此方法，简单的隐藏，显示等行为，请使用其它方法
     * @param fragment
     */
    public void addFragment(BaseFragment fragment) {
        addFragmentWithAnim(fragment, 0, 0);
    }

    /**
     * Adds another fragment into R.id.container, tagged with its class name. The stack name is
     * built from this fragment's hash code, not the added one's, and is stored on the added
     * fragment so that its popSelf removes it.
     */
    public void addFragmentWithAnim(BaseFragment fragment, int enterAnim, int exitAnim) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            FragmentManager fm = activity.getSupportFragmentManager();
            if (fm != null) {
                FragmentTransaction ft = fm.beginTransaction();
                // Only the enter slot and the pop-exit slot are used: enterAnim plays when the
                // fragment is added and exitAnim when it is popped.
                ft.setCustomAnimations(enterAnim, 0, 0, exitAnim);
                ft.add(R.id.container, fragment, fragment.getClass().getName());
                fragment.stackName = System.currentTimeMillis() + "" + hashCode();
                ft.addToBackStack(fragment.stackName);
                ft.commitAllowingStateLoss();
            }
        }
    }

    protected void showLoading() {
        showLoadingIn((ViewGroup)getView());
    }

    protected void showLoadingById(int id) {
        if(getView() != null) {
            showLoadingIn((ViewGroup) getView().findViewById(id));
        }
    }

    protected void showTranslucentLoadingById(int id) {
        if(getView() != null) {
            showLoadingInWithColor((ViewGroup)getView().findViewById(id), R.color.translucent);
        }
    }

    /**
     * One loading view is built per fragment and moved to whatever parent is passed.
     */
    protected void showLoadingIn(ViewGroup parent) {
        if(loadingView == null) {
            loadingView = LoadingView_.build(getActivity());
        }
        loadingView.attachTo(parent);
    }

    protected void showTranslucentLoading() {
        showLoadingInWithColor((ViewGroup)getView(), R.color.translucent);
    }

    /**
     * The color is applied only when the view is first built, so a loading view made earlier keeps
     * its background.
     */
    protected void showLoadingInWithColor(ViewGroup parent,int color) {
        if(loadingView == null) {
            loadingView = LoadingView_.build(getActivity());
            loadingView.setBackground(color);
        }
        loadingView.attachTo(parent);
    }

    protected void hideLoading() {
        if(loadingView != null) {
            loadingView.detach();
        }
    }

    public void showPagerLoading() {
        showPagerLoading(true);
    }

    /**
     * ss decides whether the pager view's tool area is shown; the view is attached over the
     * fragment's root.
     */
    public void showPagerLoading(boolean ss) {
        if(pagerView == null) {
            pagerView = LoadingPagerView_.build(getContext());
        }
        pagerView.setToolPlaceVisibility(ss? View.VISIBLE : View.GONE);
        pagerView.attachTo((ViewGroup)getView());
    }

    public void hidePagerLoading() {
        if(pagerView != null) {
            pagerView.removeFromParent();
        }
    }

    protected void showErrorOnParent() {
        if(getView() != null) {
            showErrorIn((ViewGroup) getView().getParent());
        }
    }

    protected void showErrorById(int id) {
        if(getView() != null) {
            showErrorIn((ViewGroup) getView().findViewById(id));
        }
    }

    /**
     * Removes the loading view first. The error view is built once, with a listener that hides it
     * and calls onReloadClick. It is attached only when not already shown, and is detached from
     * any earlier parent before moving.
     */
    protected void showErrorIn(ViewGroup parent) {
        hideLoading();
        if(errorView == null) {
            errorView = ErrorView_.build(getActivity());
            errorView.setReloadButtonClickListener(createReloadListener());
        }
        if(!errorView.isShown()) {
            if(errorView.getParent() != null) {
                errorView.detach();
            }
            errorView.attachTo(parent);
        }
    }

    protected void hideError() {
        if(errorView != null) {
            errorView.detach();
        }
    }

    private View.OnClickListener createReloadListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideError();
                onReloadClick(v);
            }
        };
    }

    /**
     * Hook for the error view's reload button; it is empty by default.
     */
    protected void onReloadClick(View v) {

    }

    protected void showProgress(ViewGroup parent) {
        if(progressDialog == null) {
            progressDialog = ProgressDialog_.build(getActivity());
        }
        progressDialog.attachTo(parent);
    }

    protected void showProgress() {
        showProgressById(-1);
    }

    /**
     * -1 means the parent of the fragment's root view. Any other id is looked up in the whole
     * activity, not only in this fragment.
     */
    protected void showProgressById(int id) {
        if(id == -1) {
            showProgress((ViewGroup) getView().getParent());
        } else {
            showProgress((ViewGroup)getActivity().findViewById(id));
        }
    }

    protected void hideProgress() {
        if(progressDialog != null) {
            progressDialog.detach();
        }
    }

    /**
     * Starts activityClass with the push-left transition.
     */
    public void navigateTo(Class activityClass) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), activityClass);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * Push Fragment to Activity / Fragment Container Specify by Context
     */
    public void pushFragment(Context context) {
        if(context instanceof FragmentActivity) {
            pushFragmentToActivity((FragmentActivity) context);
        }
    }

    public void pushFragmentWithAnim(Context context, int enter, int exit) {
        if(context instanceof FragmentActivity) {
            pushFragmentToActivityWithAnim((FragmentActivity) context, enter, exit);
        }
    }

    public void pushFragmentById(Context context, int resId) {
        if(context instanceof FragmentActivity) {
            pushFragmentToContainer((FragmentActivity) context, resId, null, null);
        }
    }

    /**
     * For example, pushFragmentToActivity(a) ends in pushFragmentFull(a, R.id.container, null,
     * null, 0, 0): a generated name, a tag equal to that name, and no animations.
     */
    public void pushFragmentToActivity(FragmentActivity activity) {
        pushFragmentToActivityTagged(activity, null);
    }

    public void pushFragmentToActivityWithAnim(FragmentActivity activity, int enter, int exit) {
        pushFragmentFull(activity, R.id.container, null, null, enter, exit);
    }

    public void pushFragmentToActivityTagged(FragmentActivity activity, String tag) {
        pushFragmentToActivityNamed(activity, null, tag);
    }

    public void pushFragmentToActivityNamed(FragmentActivity activity, String stackName, String tag) {
        pushFragmentToContainer(activity, R.id.container, stackName, tag);
    }

    public void pushFragmentToContainer(FragmentActivity activity, int containerId, String stackName, String tag) {
        pushFragmentFull(activity, containerId, stackName, tag, 0, 0);
    }

    /**
     * Adds this fragment itself. If it already has a stack name, that entry is popped first, so
     * pushing the same instance again replaces its old entry. A null stackName becomes the current
     * millis followed by hashCode, and a null tag becomes that name. When activity is null, both
     * setArguments and the transaction are skipped.
     */
    public void pushFragmentFull(FragmentActivity activity, int containerId, String stackName, String tag, int enterAnim, int exitAnim) {
        if(!TextUtils.isEmpty(this.stackName)) {
            popBackStack(this.stackName);
            this.stackName = null;
        }

        Bundle args = getArguments();
        if(args == null) args = new Bundle();

        if(stackName == null) stackName = System.currentTimeMillis() + "" + hashCode();
        args.putString(STACK_NAME_KEY, stackName);
        this.stackName = stackName;

        if(tag == null) tag = stackName;
        args.putString(TAG_KEY, tag);
        args.putBoolean(IS_SECOND_KEY, true);

        if(activity != null) {
            setArguments(args);
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            ft.addToBackStack(this.stackName);
            ft.setCustomAnimations(enterAnim, 0, 0, exitAnim);
            ft.add(containerId, this, tag);
            ft.addToBackStack(stackName);
            ft.commitAllowingStateLoss();
            // Runs the commit immediately, so the fragment is attached by the time this method
            // returns.
            activity.getSupportFragmentManager().executePendingTransactions();
        }
    }

    /**
     * Add self to FragmentManager
     */
    public void pushFragmentToManager(FragmentManager fragmentManager, int containerId) {
        // Follows the same steps with any FragmentManager, for example a child manager, but the
        // name is always generated and also serves as the tag.
        if(!TextUtils.isEmpty(stackName)) {
            popBackStack(stackName);
            stackName = null;
        }

        Bundle args = getArguments();
        if(args == null) args = new Bundle();

        String stackName = System.currentTimeMillis() + "" + hashCode();
        args.putString(STACK_NAME_KEY, stackName);
        this.stackName = stackName;
        args.putString(TAG_KEY, stackName);
        args.putBoolean(IS_SECOND_KEY, true);

        if(fragmentManager != null) {
            setArguments(args);
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.addToBackStack(this.stackName);
            ft.add(containerId, this, stackName);
            ft.addToBackStack(stackName);
            ft.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
    }

    public void popSelf() {
        popBackStack(stackName);
    }

    /**
     * Pops the named entry and everything above it, only while the fragment is added; any
     * exception from the pop is caught and ignored.
     */
    public void popBackStack(String stackName) {
        if (isAdded()) {
            try {
                getFragmentManager().popBackStackImmediate(stackName, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } catch (Exception e) {}
        }
    }

    /**
     * Flag 0 keeps this fragment's own entry and pops only the entries added after it.
     */
    public void popToSelf() {
        getFragmentManager().popBackStackImmediate(stackName, 0);
    }

    /**
     * A null name with the inclusive flag pops every entry on this manager's back stack.
     */
    public void popToRoot() {
        getFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onDestroyView() {
        hideLoading();
        hideError();
        super.onDestroyView();
    }



}
