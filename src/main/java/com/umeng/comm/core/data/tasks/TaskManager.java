/*
 * Holds the single user store of the local cache and offers one way to wipe the whole cache.
 * getInstance returns the one TaskManager, whose user repository also serves as the user list
 * callback. clearAll builds one object per table and deletes every row of each table on the
 * database thread.
 */
package com.umeng.comm.core.data.tasks;

import com.activeandroid.Model;
import com.activeandroid.query.Delete;
import com.umeng.comm.core.beans.Category;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.ImageItem;
import com.umeng.comm.core.beans.Like;
import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.beans.relation.RelationFactory;
import com.umeng.comm.core.callbacks.UserListCallback;

/**
 * Hands out the stores of the local community cache.
 */
public final class TaskManager {

    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final TaskManager INSTANCE = new TaskManager();

    private final CommUserRepository userRepository = new CommUserRepository();

    private TaskManager() {
    }

    public static TaskManager getInstance() {
        return INSTANCE;
    }

    public UserListCallback getUserCache() {
        return userRepository;
    }

    /**
     * Empties every table of the cache, on the database thread.
     */
    public void clearAll() {
        // Each bean and relation object stands for its table; only its class is used, to name the
        // table to delete from.
        final Object[] tables = {
                new Comment(), new CommUser(), new FeedItem(), new ImageItem(), new Like(),
                new Topic(), new Category(), RelationFactory.newCommentCreator(),
                RelationFactory.newCommentReplyUser(), RelationFactory.newFeedComment(),
                RelationFactory.newFeedCreator(), RelationFactory.newFeedFriend(),
                RelationFactory.newFeedLike(), RelationFactory.newFeedTopic(),
                RelationFactory.newLikeCreator(), RelationFactory.newUserFans(),
                RelationFactory.newUserFollow(), RelationFactory.newUserTopics()
        };
        // Going through the user store's execute puts the deletes on the database thread, after
        // any task already posted there.
        userRepository.execute(new BaseRepository.CommTask() {
            @Override
            protected void run() {
                for (Object table : tables) {
                    // A Delete with no where clause removes every row of that class's table.
                    new Delete().from(((Model) table).getClass()).execute();
                }
            }
        });
    }
}
