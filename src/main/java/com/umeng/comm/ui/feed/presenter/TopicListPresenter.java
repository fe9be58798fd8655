/*
 * Keeps a topic list view in sync with the server and the local topic store. refresh and loadMore
 * request pages, and their callbacks call updateNextPage, setPageToken and addTopics in that
 * order. addTopics removes duplicates, inserts the topics, notifies the view and caches them,
 * including a separate followed list for the current user. toggleFollow runs a user check before
 * followTopic or unfollowTopic, whose callbacks update the caches and the button. A TopicReceiver
 * registered in onAttach copies broadcast follow changes into the list.
 */
package com.umeng.comm.ui.feed.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ToggleButton;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.data.db.tasks.TaskManager;
import com.umeng.comm.core.nets.responses.TopicListResponse;
import com.umeng.comm.core.utils.LoginHelper;
import com.umeng.comm.ui.feed.ListPresenter;
import com.umeng.comm.ui.mvpview.TopicListView;
import com.umeng.comm.ui.utils.CommBroadcasts;

import java.util.ArrayList;
import java.util.List;

public class TopicListPresenter extends ListPresenter<List<Topic>>{

    protected TopicListView view;
    public TopicListPresenter(TopicListView view) {
        super();
        this.view = view;
    }
    /**
     * Next-page token from the latest list response. While it is empty, loadMore stops without
     * sending a request.
     */
    private String pageToken = "";

    @Override
    public void onPause() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registration uses the context set by super.onAttach, so the call order matters.
        CommBroadcasts.registerTopicListener(this.context, receiver);
    }

    @Override
    public void onDetach() {
        // Unregisters the same receiver that onAttach registered.
        CommBroadcasts.unregisterReceiver2(context, receiver);
    }

    @Override
    public void refresh() {
        api.fetchTopics(new TopicRefreshCallback(this));
    }

    protected void updateNextPage(String nextPage) {
        // Runs only when the current user has a non-empty id: each listed topic gets the new
        // nextPage and the view is redrawn. Otherwise the list is untouched.
        if (!TextUtils.isEmpty(CommConfig.getInstance().currentUser.id)) {
            for (Topic topic : view.getBindDataSource()) {
                topic.nextPage = nextPage;
            }
            view.notifyDataSetChanged();
        }
    }

    protected void setPageToken(String nextPage, boolean isRefresh) {
        // Both branches assign nextPage, so pageToken ends as the latest response's token whether
        // the call came from a refresh or from a page load.
        if (isRefresh && TextUtils.isEmpty(pageToken)) {
            pageToken = nextPage;
        } else {
            pageToken = nextPage;
        }
    }

    protected void addTopics(List<Topic> topics, boolean toBegin) {
        // Entries equal to incoming topics are removed first, so an already listed topic moves to
        // the new position: the start for a refresh, the end for a page.
        List<Topic> addList = removeFromList(topics);
        // Null or empty input changes nothing: the view is not notified and nothing is cached.
        if (addList != null && addList.size() > 0) {
            List<Topic> currentTopics = view.getBindDataSource();
            if (toBegin) {
                currentTopics.addAll(0, addList);
            } else {
                currentTopics.addAll(addList);
            }
            view.notifyDataSetChanged();
            cacheTopics(addList);
        }
    }

    void cacheTopics(List<Topic> topics) {
        TaskManager.getInstance().getTopicStore().saveTopics(topics);
        // saveTopics stores every given topic, while cacheFollowedTopics stores only the focused
        // ones under the current user's id.
        cacheFollowedTopics(topics);
    }

    /**
     * When no topic is focused, saveFollowedTopics still receives an empty list.
     */
    private void cacheFollowedTopics(List<Topic> topics) {
        List<Topic> followedList = new ArrayList<Topic>();
        for(Topic topic : topics) {
            if (topic.isFocused) {
                followedList.add(topic);
            }
        }
        CommUser user = CommConfig.getInstance().currentUser;
        TaskManager.getInstance().getTopicStore().saveFollowedTopics(user.id, followedList);
    }

    /**
     * 将列表中已存在的话题移除，以便将其重新添加到列表中。
     *
     * @param contents
     */
    private List<Topic> removeFromList(List<Topic> contents) {
        List<Topic> feedList = view.getBindDataSource();
        // removeAll changes the bound list in place, and the input list is returned unchanged.
        feedList.removeAll(contents);
        return contents;
    }

    @Override
    public void loadMore() {
        if (TextUtils.isEmpty(pageToken)) {
            view.onRefreshEnd();
        } else {
            api.fetchNextPageData(pageToken,
                    TopicListResponse.class, new TopicLoadMoreCallback(this));
        }

    }

    /**
     * Returns a new Topic instead of null when no id matches, so a TopicReceiver update then lands
     * on an unlisted object and the list stays as it was.
     */
    Topic findTopic(String topicId) {
        List<Topic> topics = view.getBindDataSource();
        for(Topic topic : topics) {
            if (topic.id.equals(topicId)) {
                return topic;
            }
        }
        return new Topic();
    }

    protected CommBroadcasts.EventReceiver receiver = new TopicReceiver(this);

    public void followTopic(final Topic topic, final ToggleButton button) {
        api.followTopic(topic, new TopicFollowCallback(this,topic,button));
    }

    public void toggleFollow(Topic topic, final ToggleButton button, final boolean flag) {
        // Locking the button before the user fetch means further taps are ignored until a callback
        // sets it clickable again.
        button.setClickable(false);
        LoginHelper.fetchCurrentUser(context, new ToggleFollowCallback(this,button,flag,topic));
    }

    public void unfollowTopic(final Topic topic, final ToggleButton button) {
        api.cancelFollowTopic(topic, new TopicUnfollowCallback(this,button,topic));
    }

    void deleteTopicLocal(Topic topic) {
        TaskManager.getInstance().getTopicStore().deleteTopic(topic.id);
        // List.remove compares by equals and removes only the first matching entry.
        view.getBindDataSource().remove(topic);
        view.notifyDataSetChanged();
    }

    /**
     * Filters only the topics already loaded, by case-sensitive substring, and skips topics
     * without a name. For example, the key "an" matches "banana" but not "BANANA".
     */
    public List<Topic> searchTopics(String searchKey) {
        List<Topic> filteredTopics = new ArrayList<Topic>();
        List<Topic> topics = view.getBindDataSource();
        for(Topic topic : topics) {
            String topicName = topic.name;
            if (TextUtils.isEmpty(topicName) == false && topicName.contains(searchKey)) {
                filteredTopics.add(topic);
            }
        }
        return filteredTopics;
    }

}
