/*
 * Preference picker with two grids of PreferenceColumnModel items, where tapping an item in either
 * grid moves its model into the other grid. createReloadListener connects both grids to their
 * adapters and click listeners and fills them with nine and six sample models. moveItem does the
 * move through the adapters and returns early while animating is set. animateMove, createSnapshot,
 * addToGroup and getOverlayLayer build an overlay-based slide animation that sets and clears that
 * flag around its run.
 */
package com.norvania.androidwallpaper.fragments.user;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.fragments.BaseFragment;
import com.norvania.androidwallpaper.models.PreferenceColumnModel;
import com.norvania.androidwallpaper.views.adapter.BaseListAdapter;
import com.norvania.androidwallpaper.views.widgets.grid.FixedGrid;
import com.norvania.androidwallpaper.views.widgets.items.PreferenceAdditionItemView;
import com.norvania.androidwallpaper.views.widgets.items.PreferenceAdditionItemView_;
import com.norvania.androidwallpaper.views.widgets.items.PreferenceRecommendedItemView;
import com.norvania.androidwallpaper.views.widgets.items.PreferenceRecommendedItemView_;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_user_preference)
public class PreferenceFragment extends BaseFragment {
  @ViewById(R.id.recommended_grid) FixedGrid recommendedGrid;
  RecommendedAdapter recommendedAdapter;

  @ViewById(R.id.addition_grid) FixedGrid additionGrid;
  AdditionAdapter additionAdapter;

  /**
   * Set while a slide animation runs; moveItem checks it, so taps during the animation change
   * nothing.
   */
  boolean animating;

  @AfterViews void createReloadListener() {

    recommendedAdapter = new RecommendedAdapter();
    recommendedGrid.setAdapter(recommendedAdapter);
    recommendedGrid.setOnItemClickListener(recommendedClickListener());

    // Mock data
    ArrayList<PreferenceColumnModel> recommends = new ArrayList<>();
    // Nine items titled RECOMMEND:0 to RECOMMEND:8; the addition grid below gets six, ADDITION:0
    // to ADDITION:5.
    for (int i = 0; i < 9; i++) {
      PreferenceColumnModel m = new PreferenceColumnModel();
      m.title = "RECOMMEND:" + i;
      recommends.add(m);
    }
    recommendedAdapter.setItems(recommends);

    // Addition
    additionAdapter = new AdditionAdapter();
    additionGrid.setAdapter(additionAdapter);
    additionGrid.setOnItemClickListener(additionClickListener());
    ArrayList<PreferenceColumnModel> addition = new ArrayList<>();
    for (int i = 0; i < 6; i++) {
      PreferenceColumnModel m = new PreferenceColumnModel();
      m.title = "ADDITION:" + i;
      addition.add(m);
    }
    additionAdapter.setItems(addition);
  }

  private AdapterView.OnItemClickListener recommendedClickListener() {
    return new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The two listeners pass source and target in opposite order, which is what sends an item
        // across in either direction.
        moveItem(view, position, recommendedGrid, additionGrid);
      }
    };
  }

  private AdapterView.OnItemClickListener additionClickListener() {
    return new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        moveItem(view, position, additionGrid, recommendedGrid);
      }
    };
  }

  void moveItem(View from, int position, GridView fromGrid, GridView toGrid) {
    if (animating) return;
    // Find current model
    BaseListAdapter originAdapter = (BaseListAdapter) fromGrid.getAdapter();
    // The model is read by position before anything changes. Example: tapping position 2 in the
    // recommended grid picks RECOMMEND:2, leaving that grid with 8 items and the addition grid
    // with 7.
    PreferenceColumnModel m = (PreferenceColumnModel) originAdapter.get(position);
    // Add model to target container
    BaseListAdapter targetAdapter = (BaseListAdapter) toGrid.getAdapter();
    // The model is added to the target first and then removed from the origin by model rather than
    // by position, and each adapter is notified so both grids redraw.
    targetAdapter.add(m);
    targetAdapter.notifyDataSetChanged();
    // Remove model from origin container
    originAdapter.remove(m);
    originAdapter.notifyDataSetChanged();
  }

  private ImageView createSnapshot(View v) {
    // 捕获视图
    v.destroyDrawingCache();
    v.setDrawingCacheEnabled(true);
    Bitmap bmp = Bitmap.createBitmap(v.getDrawingCache());
    v.setDrawingCacheEnabled(false);
    ImageView viewShot = new ImageView(v.getContext());
    viewShot.setImageBitmap(bmp);
    return viewShot;
  }

  void animateMove(View from, int[] arrayStart, int[] arrayEnd, final PreferenceColumnModel m, final BaseAdapter fromAdapter, final BaseAdapter toAdapter) {
    final int[] imgForm = new int[2];
    // Start point of the view in window coordinates, later used as the overlay margins.
    from.getLocationInWindow(imgForm);
    final ViewGroup parent = getOverlayLayer();
    final View viewShot = addToGroup(parent, from, imgForm);
    // arrayStart and arrayEnd hold x at index 0 and y at index 1; the translation runs on the view
    // inside the overlay for 300 ms.
    TranslateAnimation translate = new TranslateAnimation(arrayStart[0],
        arrayEnd[0], arrayStart[1], arrayEnd[1]);
    translate.setDuration(300);
    AnimationSet anim = new AnimationSet(true);
    // Fill-after is off, so the view does not keep the end offset once the animation finishes.
    anim.setFillAfter(false);
    anim.addAnimation(translate);
    viewShot.startAnimation(anim);
    anim.setAnimationListener(new Animation.AnimationListener() {
      @Override public void onAnimationStart(Animation animation) {
        animating = true;
      }

      @Override public void onAnimationRepeat(Animation animation) {
      }

      @Override public void onAnimationEnd(Animation animation) {
        // When the animation ends, the view leaves the overlay, both adapters are refreshed, and
        // animating is cleared so the next tap is accepted.
        parent.removeView(viewShot);
        // refresh adapter
        fromAdapter.notifyDataSetChanged();
        toAdapter.notifyDataSetChanged();
        animating = false;
      }
    });
  }

  View addToGroup(ViewGroup parent, View child, int[] forms) {
    int x = forms[0];
    int y = forms[1];
    // The child is added and then given LinearLayout params whose margins are the window position.
    // Example: a location of (120, 480) gives leftMargin 120 and topMargin 480 inside the overlay.
    parent.addView(child);
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    lp.leftMargin = x;
    lp.topMargin = y;
    child.setLayoutParams(lp);
    return child;
  }

  ViewGroup getOverlayLayer() {
    // Requires the fragment's root view to be a ViewGroup; each call appends a new full-size
    // LinearLayout to it.
    ViewGroup parent = (ViewGroup) getView();
    LinearLayout overlayer = new LinearLayout(getActivity());
    overlayer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    parent.addView(overlayer);
    return overlayer;
  }

  private static class AdditionAdapter extends BaseListAdapter<PreferenceColumnModel> {
    @Override public View getView(int position, View convertView, ViewGroup parent) {
      View v = convertView;
      // An item view the grid passes back is reused, otherwise a new one is built, and in both
      // cases the model at this position is bound.
      if (convertView == null) {
        v = PreferenceAdditionItemView_.buildFromContext(parent.getContext());
      }
      ((PreferenceAdditionItemView) v).bindModel(get(position));
      return v;
    }
  }

  private static class RecommendedAdapter extends BaseListAdapter<PreferenceColumnModel> {
    @Override public View getView(int position, View convertView, ViewGroup parent) {
      View v = convertView;
      if (convertView == null) {
        v = PreferenceRecommendedItemView_.buildFromContext(parent.getContext());
      }
      ((PreferenceRecommendedItemView) v).bindModel(getItem(position));
      return v;
    }
  }
}
