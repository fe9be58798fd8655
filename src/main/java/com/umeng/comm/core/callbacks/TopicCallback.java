package com.umeng.comm.core.callbacks;

import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.callback.Callbacks.SimpleCallback;

import java.util.List;

/**
 * 话题的方法回调接口。
 */
public interface TopicCallback {
    /**
     * Loads topics.
     * 
     * @param callback
     */
    void loadTopics(SimpleCallback<List<Topic>> callback);

    /**
     * Saves topic list.
     * 
     * @param newSet
     */
    void saveTopics(List<Topic> newSet);

    /**
     * 增加关注话题
     * 
     * @param topicId
     */
    void followTopic(String topicId);

    /**
     * 加载话题到某个分类 category 包含某些话题.
     * 
     * @param categoryId
     * @param callback
     */
    void loadTopicsByCategory(String categoryId, SimpleCallback<List<Topic>> callback);

    /**
     * 增加话题到指定分类中,其中category标识 话题的分类id
     * 
     * @param categoryId
     * @param topicList
     */
    void addTopicsToCategory(String categoryId, List<Topic> topicList);

    /**
     * 删除话题
     * 
     * @param topicId
     */
    void removeTopic(String topicId);

    /**
     * 更新话题
     * 
     * @param categoryId
     * @param newTopic
     */
    void updateTopic(String categoryId, Topic newTopic);

    /**
     * Clears stored Topics.
     */
    void clearTopics();

}
