/*
 * Shows a channel menu. Each channel entry calls popSelf and then adds the matching tab fragment,
 * while the home entry only calls popSelf. The search box adds SearchFragment_ without popping
 * this fragment. Its hint is filled from the first stored keyword once the views are bound.
 */
package com.norvania.androidwallpaper.fragments;

import android.widget.TextView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.data.KeywordRepository;
import com.norvania.androidwallpaper.fragments.maintab.ActiveTabFragment_;
import com.norvania.androidwallpaper.fragments.maintab.AlbumTabFragment_;
import com.norvania.androidwallpaper.fragments.maintab.LookAroundTabFragment_;
import com.norvania.androidwallpaper.fragments.maintab.MuralTabFragment_;
import com.norvania.androidwallpaper.fragments.maintab.NewHotTabFragment_;
import com.norvania.androidwallpaper.fragments.maintab.SortTabFragment_;
import com.norvania.androidwallpaper.fragments.maintab.VerticalTabFragment_;
import com.norvania.androidwallpaper.models.Keyword;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_channel)
public class ColumnChannelFragment extends BaseFragment {

    @ViewById(R.id.tv_search)
    TextView searchText;

    /**
     * Click handler for channel_home. Unlike the other channel entries, it adds nothing after
     * popSelf.
     */
    @Click(R.id.channel_home)
    void createReloadListener() {
        popSelf();
    }

    @Click(R.id.channel_active)
    void onActiveClick() {
        popSelf();
        // Every channel entry passes the same animation pair, 0 and slide_right_out.
        addFragmentWithAnim(ActiveTabFragment_.builder().create(), 0, R.anim.slide_right_out);
    }

    @Click(R.id.channel_album)
    void onAlbumClick() {
        popSelf();
        addFragmentWithAnim(AlbumTabFragment_.builder().create(), 0, R.anim.slide_right_out);
    }

    @Click(R.id.channel_sort)
    void onSortClick() {
        popSelf();
        addFragmentWithAnim(SortTabFragment_.createReloadListener().createFragment(), 0, R.anim.slide_right_out);
    }

    @Click(R.id.channel_mural)
    void onMuralClick() {
        popSelf();
        addFragmentWithAnim(MuralTabFragment_.builder().newFragment(), 0, R.anim.slide_right_out);
    }

    @Click(R.id.channel_vertical)
    void onVerticalClick() {
        popSelf();
        addFragmentWithAnim(VerticalTabFragment_.createReloadListener().createFragment(), 0, R.anim.slide_right_out);
    }

    @Click(R.id.channel_new_hot)
    void onNewHotClick() {
        popSelf();
        addFragmentWithAnim(NewHotTabFragment_.builder().newFragment(), 0, R.anim.slide_right_out);
    }

    @Click(R.id.channel_take_look)
    void onLookAroundClick() {
        popSelf();
        addFragmentWithAnim(LookAroundTabFragment_.builder().newFragment(),0, R.anim.slide_right_out);
    }

    @Click(R.id.tv_search)
    void onSearchClick() {
        // Search keeps this fragment in place and uses move_down_show and move_up_hide instead of
        // the channel animation pair.
        addFragmentWithAnim(SearchFragment_.builder().createFragment(), R.anim.move_down_show, R.anim.move_up_hide);
    }

    @AfterViews
    void updateSearchHint() {
        // The keywords are read each time the view is bound, so a keyword stored later appears the
        // next time the view is built.
        ArrayList<Keyword> keywords = KeywordRepository.getKeywords(getActivity());
        // A null or empty list falls back to the fixed word below. Otherwise the word of element 0
        // is formatted into search_hit.
        if (keywords != null && keywords.size() > 0) {
            searchText.setText(getActivity().getString(R.string.search_hit, keywords.get(0).word));
        } else {
            searchText.setText(getActivity().getString(R.string.search_hit, "毕业季"));
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
