/*
 * Tab that shows up to seven square image tiles fetched from the lookAround API. Once the views
 * are bound, setupViews finds the tiles by resource name and starts the first load. loadImages
 * hides the tiles and the channel view and plays a scrolling-image animation while the request
 * runs. On success the tiles are shown again. A null body or an error instead shows the error
 * state for content_layout, whose reload button calls loadImages again. Tapping a tile opens the
 * detail list at that tile's index, and the user icon pushes the user center fragment onto the
 * back stack.
 */
package com.norvania.androidwallpaper.fragments.maintab;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.util.Navigator;
import com.norvania.androidwallpaper.util.ImageLoader;
import com.norvania.androidwallpaper.util.ResourceUtils;
import com.norvania.androidwallpaper.fragments.BaseFragment;
import com.norvania.androidwallpaper.fragments.user.UserCenterFragment_;
import com.norvania.androidwallpaper.models.Image;
import com.norvania.androidwallpaper.network.ApiCallback;
import com.norvania.androidwallpaper.network.ApiClient;
import com.norvania.androidwallpaper.network.RestError;
import com.norvania.androidwallpaper.views.widgets.ScrollingImageView;
import com.norvania.androidwallpaper.views.widgets.SquareImageView;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import retrofit.Call;

/**
 * 首页看周边
 */
@EFragment(R.layout.main_tab_look_around)
public class LookAroundTabFragment extends BaseFragment {
    @ViewById(R.id.scroll_image)
    ScrollingImageView scrollImageView;
    @ViewById(R.id.scroll_view)
    ScrollView scrollView;
    @ViewById(R.id.image_layout)
    View imageLayout;
    @ViewById(R.id.tv_change)
    TextView changeText;
    @ViewById(R.id.channel_view)
    LinearLayout channelView;

    /**
     * There are seven slots. A slot stays null when the layout has no view named img_i.
     */
    private SquareImageView[] squareImages;
    /**
     * Only the most recent request is kept, and it is the one cancelled in onDestroy.
     */
    private Call<List<Image>> imageCall;
    /**
     * This holds the list last passed to showImages. The tile click handler hands it to the detail
     * list, so it is null until the first successful load.
     */
    private List<Image> imageList;

    @AfterViews
    void setupViews() {
        scrollImageView.setVisibility(View.GONE);
        toolbarTitle.setText(R.string.channel_take_look);
        // The array length, 7, also sets how many images are requested and how many tiles
        // showImages walks.
        squareImages = new SquareImageView[7];
        for (int i = 0; i < squareImages.length; i++) {
            // The id is looked up by name; for i = 3 the name is "img_3". A result of 0 means
            // there is no such resource, so that slot is left null and gets no listener.
            int resId = ResourceUtils.getResourceId(getContext(), "img_" + i);
            if (resId > 0) {
                squareImages[i] = (SquareImageView) imageLayout.findViewById(resId);
                // The tile's index is stored as a tag, and clickListener reads it back as the
                // position to open.
                squareImages[i].setTag(R.id.tag_position, i);
                squareImages[i].setOnClickListener(clickListener);
            }
        }
        loadImages();
    }

    @Click(R.id.iv_change)
    void onChangeClick() {
        loadImages();
    }

    private void loadImages() {
        hideContent();
        // Each load, including a reload from the change button, starts with the scroll view back
        // at the top.
        scrollView.scrollTo(0, 0);
        scrollImageView.setVisibility(View.VISIBLE);
        scrollImageView.startScrolling();
        // The request asks for offset 0 and squareImages.length (7) items. The current time in
        // milliseconds is sent with every call.
        imageCall = ApiClient.getApi().lookAround(0, squareImages.length, System.currentTimeMillis());
        imageCall.enqueue(new ApiCallback<List<Image>>() {
            @Override
            public void onSuccess(List<Image> images) {
                scrollImageView.setVisibility(View.GONE);
                scrollImageView.stopScrolling();
                // A null body counts as a failure. An empty list still shows the content, but
                // every non-null tile is set invisible.
                if (images != null) {
                    hideLoading();
                    showContent();
                    showImages(images);
                } else {
                    showErrorById(R.id.content_layout);
                }
            }

            @Override
            public void onError(RestError error) {
                scrollImageView.setVisibility(View.GONE);
                scrollImageView.stopScrolling();
                showErrorById(R.id.content_layout);
            }
        });
    }

    @Override
    protected void onReloadClick(View view) {
        loadImages();
    }

    private void showImages(List<Image> images) {
        imageList = images;
        for (int i = 0; i < squareImages.length; i++) {
            // When fewer than seven images return, the remaining tiles are hidden.
            if (i < images.size()) {
                squareImages[i].setVisibility(View.VISIBLE);
                ImageLoader.loadImage(images.get(i).imgUrl, squareImages[i]);
            } else if (squareImages[i] != null) {
                // INVISIBLE rather than GONE keeps each hidden tile's space, so the visible tiles
                // stay in their grid positions.
                squareImages[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    private void showContent() {
        imageLayout.setVisibility(View.VISIBLE);
        channelView.setVisibility(View.VISIBLE);
    }

    private void hideContent() {
        imageLayout.setVisibility(View.INVISIBLE);
        channelView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDestroy() {
        // Cancelling the pending call stops a reply from reaching this fragment after it is
        // destroyed.
        if (imageCall != null) imageCall.cancel();
        super.onDestroy();
    }

    @Click(R.id.icon_user)
    void onUserIconClick() {
        BaseFragment fragment = new UserCenterFragment_();
        // The user center fragment is added on top of whatever is in R.id.container without
        // removing it. The slide animations run on enter and on pop exit.
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.slide_right_in, 0, 0, R.anim.slide_right_out);
        ft.add(R.id.container, fragment, fragment.getClass().getName());
        // The back-stack name joins the current time in milliseconds with this fragment's hash
        // code, and the same name is stored on the new fragment.
        fragment.stackName = "" + System.currentTimeMillis() + hashCode();
        ft.addToBackStack(fragment.stackName);
        // commitAllowingStateLoss lets the commit go through even after the activity has saved its
        // state; in that case the transaction may be lost if the state is later restored.
        ft.commitAllowingStateLoss();
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag set in setupViews is an Integer, and this cast unboxes it.
            int position = (int) v.getTag(R.id.tag_position);
            Navigator.openDetailList(getContext(), imageList, 7, position, false);
        }
    };
}
