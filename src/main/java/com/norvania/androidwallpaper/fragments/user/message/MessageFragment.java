/*
 * Message inbox page: it fetches the current user's message groups through ApiClient, 20 groups
 * per page, and flattens each group into a bean carrying only its date followed by the group's
 * messages. onRefresh starts again at page 0 and replaces the list; onLoadMore appends the next
 * page. Both keep load-more enabled only while a full page of 20 groups arrives. The adapter picks
 * a clock row or a message row for each bean by isClockType, and tapping a row opens the bean
 * stored in its tag_bean tag.
 */
package com.norvania.androidwallpaper.fragments.user.message;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.community.CommunityManager;
import com.norvania.androidwallpaper.fragments.BasePullRecyclerFragment;
import com.norvania.androidwallpaper.managers.PagerSizeManager;
import com.norvania.androidwallpaper.models.MessageBean;
import com.norvania.androidwallpaper.models.MessageContainer;
import com.norvania.androidwallpaper.network.ApiCallback;
import com.norvania.androidwallpaper.network.ApiClient;
import com.norvania.androidwallpaper.network.RestError;
import com.norvania.androidwallpaper.util.ToastUtils;
import com.norvania.androidwallpaper.views.lists.BaseListAdapter;
import com.norvania.androidwallpaper.views.lists.ManagedFragmentPagerAdapter;
import com.norvania.androidwallpaper.views.widgets.items.MessageClockItemView;
import com.norvania.androidwallpaper.views.widgets.items.MessageClockItemView_;
import com.norvania.androidwallpaper.views.widgets.items.MessageItemView;
import com.norvania.androidwallpaper.views.widgets.items.MessageItemView_;
import com.norvania.androidwallpaper.views.widgets.pullview.PullRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EFragment;

import retrofit.Call;

@EFragment(R.layout.fragment_user_message)
public class MessageFragment extends BasePullRecyclerFragment
        implements ManagedFragmentPagerAdapter.ColumnPageFragment {

    /**
     * Created in onViewReady; both request callbacks write into it, so a request must not be
     * started before onViewReady has run.
     */
    MessageAdapter adapter;
    /**
     * Holds the most recently started call; each refresh or load-more overwrites it.
     */
    Call<List<MessageContainer>> request;
    /**
     * Zero-based page index sent to the server: reset by onRefresh and advanced only after a
     * non-empty response.
     */
    int page;

    @Override
    protected void onViewReady(PullRecyclerView rv) {
        rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new MessageAdapter();
        rv.setAdapter(adapter);
        // Each row carries its bean under the tag_bean key; a tap on a row without a MessageBean
        // tag does nothing.
        rv.setOnItemClickListener(new PullRecyclerView.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                Object tag = view.getTag(R.id.tag_bean);
                if (tag != null && tag instanceof MessageBean) {
                    MessageBean bean = (MessageBean) tag;
                    bean.showDetail(view.getContext());
                }
            }
        });

        showRefreshing();
    }

    @Override
    protected void onRefresh(RecyclerView rv) {
        page = 0;
        // Requests page 0 with a page size of 20 for the signed-in user's id.
        request = ApiClient.getApi().getMessage(
                CommunityManager.getInstance().getCurrentUserId(), page, 20);
        request.enqueue(new ApiCallback<List<MessageContainer>>() {

            @Override
            public void onSuccess(List<MessageContainer> containers) {
                // For example, two containers where the first has three messages and the second
                // has none give five beans: date, three messages, date.
                List<MessageBean> list = new ArrayList<>();
                if (containers != null && !containers.isEmpty()) {
                    for (MessageContainer container : containers) {
                        // a date-only bean heads each group of messages
                        MessageBean item = new MessageBean();
                        item.date = container.date;
                        list.add(item);
                        if (container.list != null && !container.list.isEmpty()) {
                            list.addAll(container.list);
                        }
                    }
                    // A refresh replaces the whole list, diffing it against the current items.
                    adapter.replaceItemsDiff(prepareItems(list));
                    // A full page of 20 containers or more means more may follow; a shorter page
                    // turns load-more off.
                    setLoadMoreEnabled(containers.size() >= 20);
                    ++page;
                } else {
                    // A null or empty response also turns load-more off and leaves the page
                    // counter unchanged.
                    setLoadMoreEnabled(false);
                }
                // Checked after both branches, so an empty response with no earlier items also
                // shows the empty view with its text and drawable.
                if (adapter.isEmpty()) {
                    showEmptyView("您还没有消息通知哦~", R.drawable.empty_my_message);
                }
                hideRefreshing();
            }

            @Override
            public void onError(RestError restError) {
                // handleError reports the failure; the list and page counter stay as they were.
                ToastUtils.getInstance().handleError(restError);
                hideRefreshing();
            }

        });
    }

    @Override
    protected void onLoadMore(RecyclerView rv) {
        // Sends the page value left by the last successful response, for example 1 right after a
        // refresh that returned data.
        request = ApiClient.getApi().getMessage(
                CommunityManager.getInstance().getCurrentUserId(), page, 20);
        request.enqueue(new ApiCallback<List<MessageContainer>>() {
            @Override
            public void onSuccess(List<MessageContainer> containers) {
                List<MessageBean> list = new ArrayList<>();
                if (containers != null && !containers.isEmpty()) {
                    for (MessageContainer container : containers) {
                        MessageBean item = new MessageBean();
                        item.date = container.date;
                        list.add(item);
                        if (container.list != null && !container.list.isEmpty()) {
                            list.addAll(container.list);
                        }
                    }
                    // Load-more appends to the list, whereas refresh replaces it.
                    adapter.addAll(prepareItems(list));

                    ++page;
                    // For example, 20 containers keep load-more on and 7 turn it off; a null or
                    // empty response turns it off without advancing the page.
                    setLoadMoreEnabled(containers.size() >= 20);
                } else {
                    setLoadMoreEnabled(false);
                }

                showLoadMoreComplete();
            }

            @Override
            public void onError(RestError restError) {
                ToastUtils.getInstance().handleError(restError);
                // A failed load-more still stops the indicator, and the unchanged page value lets
                // the same page be requested again.
                showLoadMoreComplete();
            }
        });
    }

    /**
     * Every flattened list passes through here before reaching the adapter; this version returns
     * the same list unchanged.
     */
    public List<MessageBean> prepareItems(List<MessageBean> list) {
        return list;
    }

    @Override
    public String getTitle(Context context, int number) {
        // With number 3 the title is "3" above the message label; with 0 or a negative number only
        // the label is shown.
        return number > 0 ? String.format("%d\n%s", number, context.getString(R.string.message)) : String.format("%s", context.getString(R.string.message));
    }

    @Override
    public void notifyDataChanged() {
    }

    @Override
    public PagerSizeManager.PagerColumn getPagerColumn() {
        return PagerSizeManager.PagerColumn.MESSAGES;
    }

    /**
     * Beans for which isClockType is true get a MessageClockItemView; all other beans get a
     * MessageItemView.
     */
    private static class MessageAdapter extends BaseListAdapter<
            MessageBean, RecyclerView.ViewHolder> {

        /**
         * These values are only compared with each other in this adapter, so their sole
         * requirement is to differ.
         */
        private static final int VIEW_TYPE_ITEM = 17;
        private static final int VIEW_TYPE_CLOCK = 18;

        @Override
        public int getItemViewType(int position) {
            return get(position).isClockType() ? VIEW_TYPE_CLOCK : VIEW_TYPE_ITEM;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == VIEW_TYPE_CLOCK) {
                // RecyclerView.ViewHolder is abstract, which is why an empty anonymous subclass
                // wraps each row view.
                return new RecyclerView.ViewHolder(MessageClockItemView_
                        .buildFromContext(parent.getContext())) {

                };
            } else {
                return new RecyclerView.ViewHolder(MessageItemView_
                        .buildFromContext(parent.getContext())) {

                };
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Binding checks isClockType again instead of the holder's view type, so the cast
            // holds only while the bean at a position keeps the type that chose its holder.
            if (get(position).isClockType()) {
                MessageClockItemView mv = (MessageClockItemView) holder.itemView;
                mv.bindMessage(get(position));
            } else {
                MessageItemView mv = (MessageItemView) holder.itemView;
                mv.bindMessage(get(position));
            }
        }
    }

}
