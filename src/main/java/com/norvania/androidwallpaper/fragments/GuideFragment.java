/*
 * Runs a five-page introduction in a ViewPager. Setup builds an image adapter, attaches the page
 * listener and the adapter, then adds five drawables in order. Selecting a page checks the
 * matching indicator button and shows the enter button only on the last page. Pressing enter
 * stores false through AppPrefs.setFirst, opens MainActivity_ and finishes the host activity.
 */
package com.norvania.androidwallpaper.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.activities.MainActivity_;
import com.norvania.androidwallpaper.fragments.adapters.BasePagerAdapter;
import com.norvania.androidwallpaper.util.AppPrefs;
import com.norvania.androidwallpaper.util.ResourceUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 引导界面, 幻灯片显示
 */
@EFragment(R.layout.fragment_guide)
public class GuideFragment extends BaseFragment {

    @ViewById(R.id.pager)
    ViewPager pager;

    @ViewById(R.id.indicator)
    RadioGroup indicator;

    @ViewById(R.id.button_enter)
    ImageView enterButton;

    /**
     * Items are drawable resource ids, one per page, in the order addPage is called.
     */
    BasePagerAdapter<Integer> pagerAdapter;

    @AfterViews
    public void createReloadListener() {
        // The adapter must exist before addPage runs, since addPage writes straight into it.
        this.pagerAdapter = createPagerAdapter();
        pager.setOnPageChangeListener(createPageChangeListener());
        pager.setAdapter(pagerAdapter);

        //添加引导页
        addPage(R.drawable.wellcome_bg);
        addPage(R.drawable.splash_one);
        addPage(R.drawable.splash_two);
        addPage(R.drawable.splash_three);
        addPage(R.drawable.splash_four); //最后一页

        enterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is written before navigating, and finishing the activity afterwards
                // takes the guide off the back stack.
                AppPrefs.setFirst(getActivity(), false);
                navigateTo(MainActivity_.class);
                getActivity().finish();
            }
        });
    }

    private void addPage(int resId) {
        pagerAdapter.add(resId);
    }

    private ViewPager.OnPageChangeListener createPageChangeListener() {
        return new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // The indicator id is looked up by a name built from the position. For example,
            // position 2 builds indicator_2, and the resource id found for it is then checked in
            // the RadioGroup.
            @Override
            public void onPageSelected(int position) {
                //更新页位置指示点
                indicator.check(ResourceUtils.getResourceId(getActivity(),
                        "indicator_" + position));
                //最后一页显示进入按钮
                if (position == 4) {
                    // 4 is the index of the fifth and last page added above, so changing the page
                    // count means changing this number.
                    enterButton.setVisibility(View.VISIBLE);
                } else {
                    enterButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
    }

    private BasePagerAdapter<Integer> createPagerAdapter() {
        return new BasePagerAdapter<Integer>() {
            @Override
            public View createView(ViewGroup parent) {
                // Each page is a plain ImageView cropped to fill, built without inflating a
                // layout.
                ImageView view = new ImageView(parent.getContext());
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return view;
            }

            @Override
            public void bindView(Integer item, View view, int position) {
                // The tag records the page position, and item is the drawable id set as the image.
                view.setTag(position);
                ((ImageView) view).setImageResource(item);
            }

            private View.OnClickListener createClickListener() {
                return new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                };
            }
        };
    }


}
