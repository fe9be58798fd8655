/*
 * Runs a wallpaper search screen that shows hot keywords, recent queries and a paged grid of image
 * results, and switches among those panels as the user types, taps or shakes the phone. Setup
 * begins in createReloadListener, which reads the keyword argument, builds the adapters and either
 * fills the hot-keyword grid from KeywordRepository or fetches it. Every search goes through
 * loadSearchResults, which shares keyword, loadOffset and the isSearching flag with the click,
 * load-more and reload handlers. Accelerometer events fetch hot keywords again through
 * loadHotKeywords, guarded by isHotKeywordLoading and isSearching so that shakes do not stack
 * requests.
 */
package com.norvania.androidwallpaper.fragments;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.data.KeywordRepository;
import com.norvania.androidwallpaper.fragments.adapters.ImageAdapter;
import com.norvania.androidwallpaper.fragments.adapters.KeywordAdapter;
import com.norvania.androidwallpaper.fragments.adapters.SearchHistoryAdapter;
import com.norvania.androidwallpaper.models.Image;
import com.norvania.androidwallpaper.models.Keyword;
import com.norvania.androidwallpaper.models.SearchResultBean;
import com.norvania.androidwallpaper.network.ApiCallback;
import com.norvania.androidwallpaper.network.ApiClient;
import com.norvania.androidwallpaper.network.RestError;
import com.norvania.androidwallpaper.util.AppUtils;
import com.norvania.androidwallpaper.util.KeyboardUtils;
import com.norvania.androidwallpaper.util.Navigator;
import com.norvania.androidwallpaper.util.NetworkUtils;
import com.norvania.androidwallpaper.util.ToastUtils;
import com.norvania.androidwallpaper.views.widgets.pullview.PullRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import retrofit.Call;

@EFragment(R.layout.fragment_search)
public class SearchFragment extends BaseFragment implements SensorEventListener, PullRecyclerView.OnPullListener {

    /**
     * Argument key read in createReloadListener; a non-empty value makes the fragment search for
     * it as soon as the views are ready.
     */
    private static final String ARG_KEYWORD = "keyword";

    @ViewById(R.id.search_result_gv)
    PullRecyclerView resultList;
    @ViewById(R.id.et_search)
    EditText searchInput;
    @ViewById(R.id.search_result_rl)
    RelativeLayout resultLayout;
    @ViewById(R.id.search_history_list)
    ListView historyList;
    @ViewById(R.id.hot_keyword_rl)
    RelativeLayout hotKeywordLayout;
    @ViewById(R.id.clean_iv)
    ImageView cleanIcon;
    @ViewById(R.id.hotwords_pgv)
    GridView hotwordsGrid;
    @ViewById(R.id.empty_view)
    RelativeLayout emptyLayout;

    /**
     * Pending requests are kept here so that onDetach can cancel them.
     */
    Call<List<Image>> searchCall;
    Call<List<Keyword>> hotKeywordCall;

    /**
     * These two flags block shake-triggered keyword loads while a request is running; each success
     * and error callback clears its flag.
     */
    boolean isHotKeywordLoading;
    boolean isSearching;

    private SearchHistoryAdapter historyAdapter;
    private ImageAdapter resultAdapter;
    private List<Keyword> hotKeywords = null;
    /**
     * Recent queries with the oldest first, capped at five by addToHistory; showSearchHistory
     * loads them from KeywordRepository while the list is empty, and they are saved after a
     * non-empty first page and in onPause.
     */
    private List<String> historyKeywords;
    /**
     * The current query, shared by searches, history recording and result-click navigation.
     */
    private String keyword = "";

    SensorManager sensorManager = null;
    Vibrator vibrator = null;

    private List<SearchResultBean> searchResults;
    private int loadOffset;

    /**
     * Reads the arguments before setupViews, because setupViews checks keyword to decide whether
     * to search right away.
     */
    @AfterViews
    void createReloadListener() {
        Bundle bundle = getArguments();
        keyword = bundle.getString(ARG_KEYWORD);
        setupViews();
        bindListeners();
    }

    private void setupViews() {
        searchInput.requestFocus();
        searchInput.setHint(getActivity().getString(R.string.search_hit, ""));
        // Depends on sensorManager, which onAttach sets before any view exists; onDetach
        // unregisters this listener.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);

        historyKeywords = new ArrayList<>();
        hotKeywords = new ArrayList<>();
        searchResults = new ArrayList<>();

        hotwordsGrid.setNumColumns(3);
        hotwordsGrid.setHorizontalSpacing(AppUtils.dipToPx(getContext(), 2.0F));
        hotwordsGrid.setVerticalSpacing(AppUtils.dipToPx(getContext(), 2.0F));

        historyAdapter = new SearchHistoryAdapter();
        historyList.setAdapter(historyAdapter);

        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Insertion positions take all three columns so they fill a whole row; every other
                // cell takes one column.
                return resultAdapter.isInsertionPosition(position)
                               ? layoutManager.getSpanCount()
                               : 1;
            }
        });

        resultList.getRecyclerView().setLayoutManager(layoutManager);
        // Refresh is turned off, so only onLoadMore is used and onRefresh stays empty.
        resultList.setRefreshEnabled(false);
        resultList.setOnPullListener(this);
        resultAdapter = new ImageAdapter();
        resultList.setAdapter(resultAdapter);

        // Runs before the keyword check so that a passed keyword's hint, set below, replaces the
        // hot-keyword hint.
        initHotKeywords();

        if (!TextUtils.isEmpty(keyword)) {
            searchInput.setHint(getActivity().getString(R.string.search_hit, keyword));
            showResultsPanel();
            loadSearchResults(true);
        }
    }

    /**
     * Uses cached keywords when there are any; otherwise it fetches them, and a non-empty response
     * calls back into this method to fill the grid and set the hint to the first keyword.
     */
    private void initHotKeywords() {
        hotKeywords = KeywordRepository.getHotKeywords(getActivity());
        if (hotKeywords == null || hotKeywords.size() == 0) {
            // Reason 0 marks the initial fetch; the shake handler passes 1.
            loadHotKeywords(0);
        } else {
            searchInput.setHint(getActivity().getString(R.string.search_hit, hotKeywords.get(0).word));
            KeywordAdapter adapter = new KeywordAdapter();
            adapter.addAll(hotKeywords);
            hotwordsGrid.setAdapter(adapter);
        }
    }

    void bindListeners() {
        hotwordsGrid.setOnItemClickListener(createKeywordClickListener());
        resultList.setOnItemClickListener(createResultClickListener());
        historyList.setOnItemClickListener(createHistoryClickListener());
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Checks the text as it was before the edit, so the toast appears when an edit
                // starts on text that already has more than 10 characters.
                if (s.length() > 10) {
                    ToastUtils.getInstance().showToast("您输入的字数过长");
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text opens the history list and shows the clear icon.
                if (s.length() > 0) {
                    showSearchHistory();
                    cleanIcon.setVisibility(View.VISIBLE);
                } else {
                    cleanIcon.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Click(R.id.clean_iv)
    void clearSearchInput() {
        searchInput.setText("");
    }

    @Click(R.id.rl_search)
    void onSearchBarClick() {
        showSearchHistory();
    }

    @Click(R.id.et_search)
    void onSearchInputClick() {
        showSearchHistory();
    }

    /**
     * Empty input falls back to the first hot keyword, or to a fixed default when there are none.
     * Non-empty input is cleared from the field, and loadSearchResults then shows the query as the
     * hint.
     */
    @Click(R.id.tv_search)
    void onSearchClick(View view) {
        keyword = searchInput.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            if (hotKeywords != null && hotKeywords.size() > 0) {
                keyword = hotKeywords.get(0).word;
            } else {
                keyword = "毕业季";
            }

            hideSearchUi();
            loadSearchResults(true);
        } else {
            hideSearchUi();
            searchInput.setText("");
            loadSearchResults(true);
        }
    }

    private void loadHotKeywords(int reason) {
        showPagerLoading(false);
        // Asks for 12 keywords from offset 0, with reason as the third argument.
        hotKeywordCall = ApiClient.getApi().getHotKeyword(0, 12, reason);
        hotKeywordCall.enqueue(new ApiCallback<List<Keyword>>() {
            @Override
            public void onSuccess(List<Keyword> model) {
                hidePagerLoading();
                // The response is saved even when empty, but only a non-empty one calls
                // initHotKeywords; an empty list would make initHotKeywords fetch again.
                KeywordRepository.saveHotKeywords(getActivity(), model);
                if (model != null && model.size() > 0) {
                    initHotKeywords();
                }
                isHotKeywordLoading = false;
            }

            @Override
            public void onError(RestError error) {
                hidePagerLoading();
                isHotKeywordLoading = false;
            }
        });
    }

    /**
     * isFirst restarts at offset 0 and replaces the grid; otherwise the offset is the count of
     * results shown, insertion rows left out.
     */
    private void loadSearchResults(final boolean isFirst) {
        // With no network, the results panel shows an error, no request is sent and isSearching
        // stays unchanged.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            hideLoadingPanel();
            showErrorOnParent();
        } else {
            isSearching = true;
            if (isFirst) {
                showPagerLoading(false);
                resultList.setLoadingMoreEnabled(true);
                loadOffset = 0;
            } else {
                // For example, with 40 images and two insertion rows in the grid, the next page is
                // requested from offset 40.
                loadOffset = resultAdapter.getImagesWithoutInsertions().size();
            }

            searchInput.setHint(keyword);
            // Pages hold 20 images.
            searchCall = ApiClient.getApi().getSearchResult(loadOffset, 20, keyword);
            searchCall.enqueue(new ApiCallback<List<Image>>() {
                @Override
                public void onSuccess(List<Image> model) {
                    if (isFirst) {
                        hidePagerLoading();
                    } else {
                        resultList.loadMoreComplete();
                    }

                    // Only a non-empty first page records the keyword and saves the history. An
                    // empty first page shows the empty state, and an empty later page leaves the
                    // grid as it is.
                    if (model.size() > 0) {
                        if (isFirst) {
                            addToHistory(keyword);
                            KeywordRepository.saveHistory(historyKeywords);
                            resultAdapter.setImages(model);
                        } else {
                            resultAdapter.addImages(model);
                        }
                        hideLoadingPanel();
                    } else if (isFirst) {
                        showEmptyState();
                    }

                    // A full page of 20 means more may follow; a short page, for example 13
                    // images, turns load-more off.
                    resultList.setLoadingMoreEnabled(model.size() == 20);
                    isSearching = false;
                }

                @Override
                public void onError(RestError error) {
                    hidePagerLoading();
                    if (isFirst) {
                        // A failed first page shows an error inside the results layout, and
                        // onReloadClick below starts again at offset 0.
                        hideSearchUi();
                        hideLoadingPanel();
                        showErrorIn(resultLayout);
                    } else {
                        resultList.loadMoreComplete();
                    }
                    isSearching = false;
                }
            });
        }
    }

    /**
     * Hides the result and hot-keyword panels so that only the empty view shows.
     */
    void showEmptyState() {
        emptyLayout.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.GONE);
        hotKeywordLayout.setVisibility(View.GONE);
    }

    void showResultsOnly() {
        emptyLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        hotKeywordLayout.setVisibility(View.GONE);
    }


    private void showResultsPanel() {
        emptyLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        hotKeywordLayout.setVisibility(View.GONE);
    }

    private void hideLoadingPanel() {
        emptyLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        hotKeywordLayout.setVisibility(View.GONE);
    }

    /**
     * Closes the history list and the keyboard but leaves the result and hot-keyword panels as
     * they are.
     */
    private void hideSearchUi() {
        emptyLayout.setVisibility(View.GONE);
        historyList.setVisibility(View.GONE);
        searchInput.clearFocus();
        KeyboardUtils.hideKeyboard(getActivity(), searchInput);
    }

    /**
     * Reads the repository only while the in-memory list is empty, so entries added in this
     * session are not overwritten.
     */
    private void showSearchHistory() {
        if (historyKeywords.size() == 0) {
            historyKeywords = KeywordRepository.getHistory();
        }
        historyList.setVisibility(View.VISIBLE);
        historyAdapter.setItems(historyKeywords);
    }

    private View.OnFocusChangeListener createFocusListener() {
        return new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showSearchHistory();
                } else {
                    hideSearchUi();
                }
            }
        };
    }

    private AdapterView.OnItemClickListener createHistoryClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hideSearchUi();
                // History rows carry their query string under tag_bean.
                keyword = (String)view.getTag(R.id.tag_bean);
                loadSearchResults(true);
            }
        };
    }

    private AdapterView.OnItemClickListener createKeywordClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hideSearchUi();
                // Hot-keyword cells carry a Keyword object under tag_bean.
                Keyword keywordTag = (Keyword)view.getTag(R.id.tag_bean);
                keyword = keywordTag.word;
                loadSearchResults(true);
            }
        };
    }

    private PullRecyclerView.OnItemClickListener createResultClickListener() {
        return new PullRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                KeyboardUtils.hideKeyboard(getActivity(), searchInput);
                Image image = (Image) v.getTag(R.id.tag_bean);
                if (image != null) {
                    // Passes the images without insertion rows, type 2, the keyword and the
                    // image's index in that list. The last argument is true when the count is a
                    // multiple of the page size 20: 40 images give true, and 37 give false.
                    Navigator.openDetailList(getActivity(),
                            resultAdapter.getImagesWithoutInsertions(),
                            2, keyword,
                            resultAdapter.getImagesWithoutInsertions().indexOf(image),
                            resultAdapter.getImagesWithoutInsertions().size() % 20 == 0);
                }
            }
        };
    }

    /**
     * Skips duplicates and empty strings, and drops the oldest entry once five are held. For
     * example, [a,b,c,d,e] plus f becomes [b,c,d,e,f], while searching c again leaves the order
     * unchanged.
     */
    private void addToHistory(String keyword) {
        if (!historyKeywords.contains(keyword) && !TextUtils.isEmpty(keyword)) {
            if (historyKeywords.size() < 5) {
                historyKeywords.add(keyword);
            } else {
                historyKeywords.remove(0);
                historyKeywords.add(keyword);
            }
        }
    }

    @Override public void onPause() {
        super.onPause();
        // Saves the history whenever the fragment pauses.
        KeywordRepository.saveHistory(historyKeywords);
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        // Services are fetched here because setupViews registers with sensorManager once the views
        // exist.
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Override public void onDetach() {
        // Cancelling the pending calls keeps their callbacks from touching views after detach.
        if (hotKeywordCall != null) {
            hotKeywordCall.cancel();
        }
        if (searchCall != null) {
            searchCall.cancel();
        }
        super.onDetach();
        sensorManager.unregisterListener(this);
    }

    @Override
    public boolean isBackHandled() {
        // Back closes an open history list first; false lets the caller handle back as usual.
        if (historyList.getVisibility() == View.VISIBLE) {
            hideSearchUi();
            return true;
        }
        return false;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int type = event.sensor.getType();//获取传感器类型
        float[] values = event.values;
        // 摇动手机时刷新热门关键词
        if (type == Sensor.TYPE_ACCELEROMETER) {
            // A shake counts when the x or z value goes beyond 18, or the y value beyond 20.
            int medumValue = 18;
            if (Math.abs(values[0]) > medumValue ||
                    Math.abs(values[1]) > medumValue + 2 ||
                    Math.abs(values[2]) > medumValue) {
                // Fetches only while the hot-keyword panel shows, nothing is loading or searching
                // and the fragment is resumed; the flag is set before the call, so further shake
                // events are ignored until it finishes.
                if (hotKeywordLayout.getVisibility() == View.VISIBLE &&
                        !isHotKeywordLoading &&
                        !isSearching && isResumed()) {
                    isHotKeywordLoading = true;
                    loadHotKeywords(1);
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onRefresh(RecyclerView view) {
        // Do nothing
    }

    @Override
    public void onLoadMore(RecyclerView view) {
        // Loads the next page when the list is pulled up at its end.
        loadSearchResults(false);
    }

    @Override
    protected void onReloadClick(View v) {
        loadSearchResults(true);
    }
}
