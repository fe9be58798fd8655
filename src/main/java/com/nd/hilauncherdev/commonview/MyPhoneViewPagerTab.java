/*
 * Draws a row of tab titles with an indicator that slides in step with the pager's scroll, and
 * snaps the pager to a tab when that tab is tapped. setTitles builds the TabItem list. onMeasure
 * derives the tab width, each tab's position, the indicator rectangle and any starting offset of
 * the row. scrollIndicatorTo maps the pager's scrollX to the indicator position and to
 * scrollOffset, which shifts the row once there are more than maxVisibleTabs tabs. onDraw colours
 * each character by whether it falls inside highlightRect. updateSelectedTab picks the tab under
 * the indicator. setViewpager must run before a tap is released.
 */
package com.nd.hilauncherdev.commonview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.nd.hilauncherdev.hitheme.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyPhoneViewPagerTab extends View {

    /**
     * Per-tab layout values from onMeasure. The positions are stored without scrollOffset, which
     * drawing and hit testing add.
     */
    class TabItem {
        String text;
        float textWidth;
        float itemWidth;
        float itemLeft;
        float itemTop;
        float centerX;
        Drawable icon;
        float extraWidth;
        float textX;
    }

    private int normalColor;
    private int selectedColor;
    int translucentNormalColor;
    int translucentSelectedColor;

    public static int MODE_NORMAL = 0;
    public static int MODE_SELECTED = 1;
    private int mode = MODE_NORMAL;

    // 指示器宽度与视图宽度之比
    private float scrollRatio;
    /**
     * The index of the tab under the finger, or -1 when no tab is pressed. It is a float, so
     * comparisons cast it back to int.
     */
    private float pressedIndex = -1;
    private int selectedIndex = 0;
    private boolean showSelectedTip = false;

    private TextPaint normalPaint = new TextPaint();
    private TextPaint selectedPaint = new TextPaint();
    private Drawable scrollTipDrawable;
    private Drawable selectedTipDrawable;
    private Drawable splitDrawable;
    private Drawable highlightBackground;
    private int paddingX;
    private int indicatorLeft;
    private int indicatorWidth;
    private int indicatorHeight;
    private int tabWidth;
    private int totalWidth;
    private Rect highlightRect;

    private int textBaseline;
    private int textMidY;
    private int fontHeight;
    private int indicatorTop;
    /**
     * Horizontal shift added to every tab when the row scrolls. A negative value moves the tabs
     * left.
     */
    private int scrollOffset;
    private Context context;
    private MyPhoneViewPager viewPager;

    private Map<String, String> titleMap = new HashMap<String, String>();
    private List<TabItem> tabs = new ArrayList<TabItem>();
    private static final int MIN_TABS_FOR_SCROLL = 2;
    private int maxVisibleTabs = 5;
    private boolean offsetInitialized = false;

    public MyPhoneViewPagerTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources(context);
    }

    private void initResources(Context context) {
        Resources resources = context.getResources();
        selectedColor = Color.parseColor("#ff39a2fc");
        // With alpha 255, invertColor returns the opaque RGB complement of the colour.
        translucentSelectedColor = invertColor(255, selectedColor);

        normalColor = Color.parseColor("#ff666666");
        translucentNormalColor = invertColor(255, normalColor);

        normalPaint.setAntiAlias(true);
        normalPaint.setColor(normalColor);
        normalPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.frame_viewpager_tab_textsize));
        // getFontMetricsInt(null) returns the font's recommended line spacing, which serves here
        // as the text height. textMidY is half of it.
        fontHeight = (int) normalPaint.getFontMetricsInt(null);
        textMidY = fontHeight / 2;
        selectedPaint.setAntiAlias(true);
        selectedPaint.setColor(selectedColor);
        selectedPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.frame_viewpager_tab_textsize));

        // Set up tip drawable
        scrollTipDrawable = context.getResources().getDrawable(R.drawable.dbl_tme_tab_scroll_tip);
        splitDrawable = context.getResources().getDrawable(R.drawable.dbl_tme_tab_split);
        this.context = context;
        paddingX = DisplayUtils.dipToPx(this.context, 10f);
        indicatorHeight = DisplayUtils.dipToPx(this.context, 32f);

        setBackgroundResource(R.drawable.dbl_tme_title_repeat_bg);

        // The same drawable serves as the view background and as the highlight drawn behind a
        // pressed tab.
        highlightBackground = context.getResources().getDrawable(R.drawable.dbl_tme_title_repeat_bg);
    }

    /**
     * Titles are appended to the existing tabs, so a second call adds more tabs. itemWidth starts
     * as the text width and is replaced by the tab width in onMeasure.
     */
    public void setTitles(String[] titles) {
        int count = titles.length;
        for (int i = 0; i < count; i++) {
            titleMap.put(titles[i], "");
            TabItem item = new TabItem();
            item.text = titles[i];
            item.textWidth = normalPaint.measureText(item.text);
            item.itemWidth = normalPaint.measureText(item.text);
            tabs.add(item);
        }

        if (selectedIndex == -1) {

            selectedIndex = (count - 1) / 2;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int count = tabs.size();
        if (count > 0) {
            // For example, with width 720, 8 tabs and at most 5 visible, tabWidth is 144 and
            // totalWidth is 1152.
            int visibleTabs = Math.min(count, maxVisibleTabs);
            int range = MeasureSpec.getSize(widthMeasureSpec);
            tabWidth = range / visibleTabs;
            totalWidth = tabWidth * count;

            if (!offsetInitialized) {
                offsetInitialized = true;
                // On the first measure, a selected tab beyond the visible slots moves the row so
                // that tab sits in the last visible slot. For example, index 6 gives (4-6)*144 =
                // -288.
                if (selectedIndex > maxVisibleTabs - 1) {
                    scrollOffset = (maxVisibleTabs - 1 - selectedIndex) * tabWidth;

                }
            }

            int height = MeasureSpec.getSize(heightMeasureSpec);
            // Centres a block of two font heights plus textMidY vertically. For example, height
            // 100, fontHeight 20 and textMidY 10 give a baseline of (100-50)/2+30 = 55 and
            // indicatorTop 65.
            textBaseline = (height - (fontHeight + textMidY + fontHeight)) / 2 + fontHeight + textMidY;
            indicatorTop = textBaseline + textMidY;

            // In integer arithmetic the numerator is range % visibleTabs, which is smaller than
            // visibleTabs, so padding is 0. Tab i therefore starts at i*tabWidth.
            float padding = (range - (tabWidth * visibleTabs)) / visibleTabs;

            for (int i = 0; i < count; i++) {
                TabItem item = tabs.get(i);
                item.itemWidth = tabWidth;
                item.itemLeft = 0f + (tabWidth + padding) * i + (tabWidth - item.itemWidth) / 2f;
                item.centerX = item.itemLeft + item.itemWidth / 2f;
                item.itemTop = textBaseline;
                // Centres the title text inside its tab.
                item.textX = item.itemLeft + (tabWidth / 2) - item.textWidth / 2f;
            }

            indicatorWidth = tabWidth;
            // The ratio maps one pager page (range pixels) to one tab width of indicator travel.
            scrollRatio = (float) indicatorWidth / (float) range;
            indicatorLeft = (int) (tabs.get(selectedIndex).centerX - indicatorWidth / 2) + scrollOffset;
            // The scroll tip is 20 px wide and centred under the indicator. highlightRect covers
            // the indicator from indicatorHeight above indicatorTop down to the bottom of the tip.
            scrollTipDrawable.setBounds(indicatorLeft + indicatorWidth / 2 - 10, indicatorTop, indicatorLeft + indicatorWidth / 2 + 10,
                    indicatorTop + scrollTipDrawable.getIntrinsicHeight());
            highlightRect = new Rect(indicatorLeft, indicatorTop - indicatorHeight, indicatorLeft + indicatorWidth, indicatorTop
                    + scrollTipDrawable.getIntrinsicHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabs.size();

        if (count > 0) {
            for (int i = 0; i < count; i++) {
                TabItem item = tabs.get(i);

                // The pressed highlight is drawn only when the pressed tab differs from the
                // selected one.
                if (i == pressedIndex && selectedIndex != (int) pressedIndex) {
                    int dx2 = (int) (tabs.get((int) pressedIndex).centerX - indicatorWidth / 2) + scrollOffset;
                    highlightBackground.setBounds(dx2, indicatorTop - indicatorHeight,
                            dx2 + indicatorWidth, indicatorTop + scrollTipDrawable.getIntrinsicHeight());
                    highlightBackground.draw(canvas);
                }

                if (item.icon != null) {
                    int dx2 = (int) item.itemLeft - paddingX - context.getResources().getDimensionPixelSize(
                            R.dimen.frame_viewpager_tab_textsize);
                    int dy2 = textBaseline - item.icon.getIntrinsicHeight() / 2 - 8;
                    item.icon.setBounds(dx2, dy2, dx2 + item.icon.getIntrinsicWidth(), dy2 + item.icon.getIntrinsicHeight());
                    item.icon.draw(canvas);
                }

                // Each character is drawn on its own. The zero-width rectangle at the character's
                // right edge, starting at the baseline, is tested against highlightRect, so
                // characters switch to the selected colour one at a time as the indicator slides
                // over them.
                char[] chars = item.text.toCharArray();
                float dx = item.textX;
                float dy = dx + scrollOffset;
                for (int j = 0; j < chars.length; j++) {
                    char typeChar = chars[j];
                    float nextLeft = dy + normalPaint.measureText(typeChar + "");
                    Rect rect = new Rect((int) nextLeft, (int) item.itemTop, (int) nextLeft, (int) (item.itemTop + 5));
                    if (highlightRect.contains(rect)) {
                        canvas.drawText(typeChar + "", dy, (float) item.itemTop, selectedPaint);
                    } else {
                        canvas.drawText(typeChar + "", dy, (float) item.itemTop, normalPaint);
                    }
                    dy = nextLeft;
                }

                if (showSelectedTip && i == selectedIndex) {
                    int dx2 = (int) item.itemLeft - context.getResources().getDimensionPixelSize(
                            R.dimen.frame_viewpager_tab_textsize);
                    int dy2 = textBaseline - selectedTipDrawable.getIntrinsicHeight() / 2 - 8;
                    selectedTipDrawable.setBounds(dx2, dy2, dx2 + selectedTipDrawable.getIntrinsicWidth(), dy2
                            + selectedTipDrawable.getIntrinsicHeight());
                    selectedTipDrawable.draw(canvas);
                }
            }
        }
    }

    public void scrollIndicatorTo(int offset) {
        // Converts the pager scroll to indicator travel. For example, with pager width 720 and
        // tabWidth 144, the ratio is 0.2, so offset 1440 (page 2) gives dx 288.
        int dx = (int) (offset * scrollRatio);
        int width = getWidth();
        // With more tabs than fit, the usable width shrinks by two tabs: 720-288 = 432 in the
        // example. The row starts scrolling once the indicator's right edge reaches that point.
        if (tabs.size() > maxVisibleTabs && maxVisibleTabs > MIN_TABS_FOR_SCROLL) {
            width -= tabWidth * 2;
        }
        int right = tabWidth + dx;
        if (totalWidth > width && right >= width) {
            int left = width - tabWidth;
            // In the middle range, the row scrolls by how far right has passed width, and the
            // indicator stays near the slot at left (288). temp is how far the row is into its
            // current tab. For example, offset -72 gives temp 72, which is at least half of 144,
            // so indicatorLeft = 144-72+288 = 360.
            if (right <= totalWidth - tabWidth * 2) {
                scrollOffset = width - right;
                int temp = (scrollOffset * -1) % tabWidth;
                if (temp >= tabWidth / 2) {
                    indicatorLeft = tabWidth - temp + left;
                } else {
                    indicatorLeft = temp + left;
                }
            } else {
                // Near the end, the row stays at its largest shift and the indicator moves on
                // instead. For example, dx 1008 gives right 1152 above 864, so scrollOffset =
                // 720-1152 = -432 and indicatorLeft = 288+288 = 576.
                scrollOffset = maxVisibleTabs * tabWidth - totalWidth;
                indicatorLeft = (right - (totalWidth - tabWidth * 2)) + left;
            }
        } else {
            // When all tabs fit, or the indicator has not reached the limit, the row is not
            // shifted and the indicator sits at dx.
            scrollOffset = 0;
            indicatorLeft = dx;
        }

        scrollTipDrawable.setBounds(indicatorLeft + indicatorWidth / 2 - 10, indicatorTop, indicatorLeft + indicatorWidth / 2 + 10,
                indicatorTop + scrollTipDrawable.getIntrinsicHeight());
        highlightRect = new Rect(indicatorLeft, indicatorTop - indicatorHeight, indicatorLeft + indicatorWidth, indicatorTop
                + scrollTipDrawable.getIntrinsicHeight());

        this.invalidate();
    }

    public void updateSelectedTab() {
        Rect bound = scrollTipDrawable.getBounds();
        // Selects the first tab whose shifted centre falls inside the 20 px tip. If no centre is
        // inside, the selection stays unchanged.
        Rect indicatorBound = new Rect(bound.left, bound.top, bound.right, bound.bottom);
        int midY = indicatorBound.top + (indicatorBound.bottom - indicatorBound.top) / 2;
        for (int i = 0; i < tabs.size(); i++) {
            TabItem tabItem = tabs.get(i);
            if (indicatorBound.contains((int) tabItem.centerX + scrollOffset, midY)) {
                selectedIndex = i;
                invalidate();
                break;
            }
        }
    }

    public void setViewpager(MyPhoneViewPager viewPager) {
        this.viewPager = viewPager;
        this.selectedIndex = 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int actionState = ev.getAction();
        // A press only highlights the tab. The page changes on release.
        if (actionState == MotionEvent.ACTION_DOWN) {
            TabItem tabItem = findTabAt(ev);
            if (tabItem != null) {
                pressedIndex = tabs.indexOf(tabItem);
                invalidate();
            }
        } else if (actionState == MotionEvent.ACTION_UP || actionState == MotionEvent.ACTION_CANCEL) {
            TabItem tabItem = findTabAt(ev);
            if (tabItem != null) {
                // Snaps the pager to the tab still under the finger, on cancel as well as up. The
                // selected tab then updates when the pager's animation finishes and calls
                // updateSelectedTab.
                viewPager.snapToPage(tabs.indexOf(tabItem));
            }
            pressedIndex = -1;
            invalidate();
        }
        return true;
    }

    private TabItem findTabAt(MotionEvent ev) {
        TabItem tabItem = null;

        int x = Math.round(ev.getX());
        int y = Math.round(ev.getY());
        for (int i = 0; i < tabs.size(); i++) {
            TabItem item = (TabItem) tabs.get(i);
            // The hit area covers the tab's full column horizontally, shifted by scrollOffset.
            // Vertically it runs from fontHeight+textMidY above the baseline to textMidY below it.
            Rect bound = new Rect((int) (i * item.itemWidth) + scrollOffset, (int) (item.itemTop - fontHeight - textMidY),
                    (int) ((i + 1) * item.itemWidth) + scrollOffset, (int) (item.itemTop + textMidY));
            if (bound.contains(x, y)) {
                tabItem = item;
                break;
            }
        }

        return tabItem;
    }

    private int invertColor(int alpha, int color) {
        // An alpha of -1 means the colour's own alpha is used, with a fully opaque value lowered
        // to 200. The RGB channels are always inverted.
        if (-1 == alpha) {
            alpha = Color.alpha(color);
            if (255 == alpha)
                alpha = 200;
        }
        return Color.argb(alpha, 255 - Color.red(color), 255 - Color.green(color), 255 - Color.blue(color));
    }

    /**
     * ArrayAdapter that shows each title string in a row inflated from the tab title item layout.
     * It is given resource 0 because getView does its own inflation and reuses convertView when
     * one is passed in.
     */
    class TabTitleAdapter extends ArrayAdapter<String> {
        private LayoutInflater inflater;

        public TabTitleAdapter(Context context, List<String> items) {
            super(context, 0, items);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String item = getItem(position);
            if (convertView == null) {
                convertView =inflater.inflate(R.layout.bdl_tme_tab_title_item, parent, false);
            }
            TextView textView = (TextView) convertView
                    .findViewById(R.id.frame_viewpager_tab_title_item_text);
            textView.setText(item);
            return convertView;
        }
    }

}
