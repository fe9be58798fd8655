/*
 * Concrete FeedbackFragment subclass that binds the form's views and click listeners, and
 * builder() is the way to make instances. During super.onCreate its own OnViewChangedNotifier is
 * the static current one, with this fragment registered on it; the previous notifier is restored
 * afterwards. After onViewCreated fires the notifier, onViewChanged assigns the two choice
 * buttons, the text input and the toolbar title. It then routes back, choice and commit taps to
 * the base handlers and ends with createReloadListener.
 */
package com.norvania.androidwallpaper.fragments.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FeedbackFragment_ extends FeedbackFragment implements HasViews, OnViewChangedListener {

    private View rootView;
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap limits the registration below to this fragment's own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        registerViewChangedListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null outside the span from onCreateView to onDestroyView, so onViewChanged finds
        // views only after the root exists.
        return (rootView == null) ? null : rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // fragment_feedback is inflated unattached only if the base class returns no view.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_feedback, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The root is cleared before super, so later lookups return null rather than views from
        // the destroyed tree.
        rootView = null;
        super.onDestroyView();
    }

    private void registerViewChangedListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super, so BaseFragment's setup is done before fields and listeners are bound.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    public static FeedbackFragmentBuilder builder() {
        return new FeedbackFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbarTitle = (TextView) hasViews.findViewById(R.id.toolbar_title);
        // Each lookup may leave its field null, and the listeners below check for null.
        choiceRightButton = (ImageButton) hasViews.findViewById(R.id.choice_rightbtn);
        contentInput = (EditText) hasViews.findViewById(R.id.idea_feedback);
        choiceLeftButton = (ImageButton) hasViews.findViewById(R.id.choice_leftbtn);
        View view_back = hasViews.findViewById(R.id.back);
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FeedbackFragment_.this.onBackClick(view);
                }
            });
        }
        View view_icon_back = hasViews.findViewById(R.id.toolbar_icon);
        if (view_icon_back!= null) {
            view_icon_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FeedbackFragment_.this.onBackClick(view);
                }
            });
        }
        // The choice buttons reuse their bound fields as click targets instead of looking them up
        // again.
        if (choiceLeftButton!= null) {
            choiceLeftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FeedbackFragment_.this.onChoiceLeftClick(view);
                }
            });
        }
        // Commit passes the tapped view on, so onCommitClick can hide the keyboard against it.
        View button_commit = hasViews.findViewById(R.id.commit);
        if (button_commit!= null) {
            button_commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FeedbackFragment_.this.onCommitClick(view);
                }
            });
        }
        if (choiceRightButton!= null) {
            choiceRightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FeedbackFragment_.this.onChoiceRightClick(view);
                }
            });
        }
        // This runs last because createReloadListener uses contentInput and choiceLeftButton
        // without null checks.
        createReloadListener();
    }

    public static class FeedbackFragmentBuilder extends FragmentBuilder<FeedbackFragmentBuilder, FeedbackFragment> {

        @Override
        public FeedbackFragment build() {
            // The builder's argument bundle is attached before the fragment is returned.
            FeedbackFragment_ fragment_ = new FeedbackFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
