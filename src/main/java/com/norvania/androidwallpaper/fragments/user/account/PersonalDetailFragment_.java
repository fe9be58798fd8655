/*
 * Connects PersonalDetailFragment to fragment_personal_detail. It inflates the layout when the
 * base returns no view, and keeps the root for findViewById. On view creation its notifier runs
 * onViewChanged, which assigns every view field and attaches click and text listeners that forward
 * to the parent's handlers. Only after that does it call createReloadListener, so the parent's
 * setup sees bound views. Instances come from the nested builder, which passes the builder's
 * arguments to a new PersonalDetailFragment_.
 */
package com.norvania.androidwallpaper.fragments.user.account;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PersonalDetailFragment_ extends PersonalDetailFragment implements HasViews, OnViewChangedListener {

    private View rootView;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier current so registerListener attaches to it, then restores the
        // previous one after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerListener(savedInstanceState);
        // The parent's onCreate also registers the fragment on the event bus.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);

    }

    @Override
    public View findViewById(int id) {
        // Returns null when there is no view, rather than searching a stale hierarchy.
        return (rootView == null ? null : rootView.findViewById(id));
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // Fallback inflation with attachToRoot false, because the fragment manager adds the
            // view to the container.
            rootView = inflater.inflate(R.layout.fragment_personal_detail, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so later lookups return null instead of views from a destroyed
        // hierarchy.
        rootView = null;
        super.onDestroyView();
    }

    private void registerListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding runs after the base onViewCreated, so the base cannot depend on the view fields.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static PersonalDetailFragmentBuilder builder() {
        return new PersonalDetailFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are assigned without null checks; createReloadListener dereferences avatarView,
        // nicknameInput and sexGroup directly, so those ids must exist in the layout.
        toolbarTitle = ((TextView) hasViews.findViewById(R.id.toolbar_title));
        nicknameInput = ((EditText) hasViews.findViewById(R.id.nickname));
        loadingBaffle = ((View) hasViews.findViewById(R.id.baffle));
        saveButton = ((ImageView) hasViews.findViewById(R.id.toolbar_more));
        sexGroup = ((RadioGroup) hasViews.findViewById(R.id.sex));
        avatarView = ((ImageView) hasViews.findViewById(R.id.user_header));
        logoutLayout = hasViews.findViewById(R.id.logout_layout);

        View back = hasViews.findViewById(R.id.back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PersonalDetailFragment_.this.onBackClick(view);
                }
            });
        }
        View toolbarIconView = hasViews.findViewById(R.id.toolbar_icon);
        if (toolbarIconView != null) {
            toolbarIconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PersonalDetailFragment_.this.onBackClick(view);
                }
            });
        }
        // Reuses the bound field instead of a second lookup; avatar taps go to onAvatarClick.
        if (avatarView != null) {
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PersonalDetailFragment_.this.onAvatarClick(view);
                }
            });
        }
        if (saveButton != null) {
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PersonalDetailFragment_.this.onSaveClick(view);
                }
            });
        }
        View logout = hasViews.findViewById(R.id.logout);
        if (logout != null) {
            logout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PersonalDetailFragment_.this.onLogoutClick(view);
                }
            });
        }
        // The watcher is added before createReloadListener runs, so its setText fires
        // onNicknameChanged once while currentUser is still null, which just hides the save
        // button.
        final TextView nicknameInput_ = (TextView) hasViews.findViewById(R.id.nickname);
        if (nicknameInput_ != null) {
            nicknameInput_.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    PersonalDetailFragment_.this.onNicknameChanged(s, nicknameInput_);
                }
            });
        }
        // Called last so every field and listener is in place before the parent fills the form and
        // attaches the gender listener.
        createReloadListener();
    }

    /**
     * Builder whose inherited args bundle becomes the new fragment's arguments; build returns the
     * same object as create, typed as Object.
     */
    public static class PersonalDetailFragmentBuilder extends FragmentBuilder {
        @Override
        public Object build() {
            return create();
        }

        public PersonalDetailFragment create() {
            // Always instantiates the subclass, since the parent alone has no view binding or
            // listeners.
            PersonalDetailFragment_ fragment_ = new PersonalDetailFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
