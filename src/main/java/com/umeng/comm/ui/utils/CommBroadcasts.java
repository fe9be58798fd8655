/*
 * Delivers in-process events about users, topics, feeds and counts through LocalBroadcastManager.
 * Each send method builds an Intent whose action picks a channel and whose "type" extra holds an
 * EventType, adds the payload under a fixed key ("user", "topic", "feed" or "count"), and
 * broadcasts it when the context is non-null. Listeners subclass EventReceiver and register it
 * through one of the register methods, which binds it to a single action. onReceive then routes
 * each intent to the hook for its action, and the getters read the payload back with the same keys
 * the senders used.
 */
package com.umeng.comm.ui.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.Topic;

public class CommBroadcasts {
	
	/**
	 * Several event kinds share one action, for example the three count events, so a receiver
	 * tells them apart only by reading getType.
	 */
	public static enum EventType {
		TYPE_USER_UPDATE, TYPE_USER_FOLLOW, TYPE_USER_CANCEL_FOLLOW, TYPE_TOPIC_FOLLOW, TYPE_TOPIC_CANCEL_FOLLOW, 
		TYPE_COUNT_FEED, TYPE_COUNT_USER, TYPE_COUNT_FANS, 
		TYPE_FEED_POST, TYPE_FEED_DELETE, TYPE_FEED_UPDATE, TYPE_FEED_FAVOURITE;
	}	
	
	/**
	 * These strings are used both for registering filters and for dispatch in onReceive, so a
	 * change here alters sending and receiving together.
	 */
	private static final String USER_ACTION = "com.umeng.comm.user";
	private static final String TOPIC_ACTION = "com.umeng.comm.topic";
	private static final String FEED_ACTION = "com.umeng.comm.feed";
	private static final String COUNT_ACTION = "com.umeng.comm.count";
	private static final String UPDATE_ACTION = "com.umeng.comm.update";
	
	public static void registerUserListener(Context context, EventReceiver receiver) {
		registerReceiver2(context, USER_ACTION, receiver);
	}
	
	public static void registerTopicListener(Context context, EventReceiver receiver) {
		registerReceiver2(context, TOPIC_ACTION, receiver);
	}
	
	public static void registerFeedListener(Context context, EventReceiver receiver) {
		registerReceiver2(context, FEED_ACTION, receiver);
	}
	
	public static void registerUpdateListener(Context context, EventReceiver receiver) {
		registerReceiver2(context, UPDATE_ACTION, receiver);
	}
	
	public static void registerCountListener(Context context, EventReceiver receiver) {
		registerReceiver2(context, COUNT_ACTION, receiver);
	}
	
	/**
	 * The filter holds only this one action, so a receiver hears only the channel it was
	 * registered for.
	 */
	private static void registerReceiver2(Context context, String action, EventReceiver receiver) {
		IntentFilter filter = new IntentFilter();
		filter.addAction(action);
		LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
	}
	
	/**
	 * Does nothing when the context or receiver is null, and swallows any IllegalArgumentException
	 * from the manager, so the caller never sees that exception.
	 */
	public static void unregisterReceiver2(Context context, BroadcastReceiver l) {
		if (context != null && l != null) {
			try {
				LocalBroadcastManager.getInstance(context).unregisterReceiver(l);
			} catch (IllegalArgumentException e) {
				// ignore
			}
		}
	}
	
	public static void sendUserFollow(Context c, CommUser user) {
		Intent i = createIntent(EventType.TYPE_USER_FOLLOW, USER_ACTION);
		i.putExtra("user", user);
		sendBroadcast2(c, i);
	}
	
	public static void sendUserUpdate(Context c, CommUser user) {
		Intent i = createIntent(EventType.TYPE_USER_UPDATE, USER_ACTION);
		i.putExtra("user", user);
		sendBroadcast2(c, i);
	}

	public static void sendUserCancelFollow(Context c, CommUser user) {
		Intent i = createIntent(EventType.TYPE_USER_CANCEL_FOLLOW, USER_ACTION);
		i.putExtra("user", user);
		sendBroadcast2(c, i);
	}
	
	public static void sendTopicFollow(Context c, Topic topic) {
		Intent i = createIntent(EventType.TYPE_TOPIC_FOLLOW, TOPIC_ACTION);
		i.putExtra("topic", topic);
		sendBroadcast2(c, i);
	}
	
	public static void sendTopicCancelFollow(Context c, Topic topic) {
		Intent i = createIntent(EventType.TYPE_TOPIC_CANCEL_FOLLOW, TOPIC_ACTION);
		i.putExtra("topic", topic);
		sendBroadcast2(c, i);
	}
	
	/**
	 * Count events carry a plain int under "count". getCount returns 0 when the key is absent, so
	 * a sent 0 and a missing value look the same to receivers.
	 */
	public static void sendFeedCount(Context c, int count) {
		Intent i = createIntent(EventType.TYPE_COUNT_FEED, COUNT_ACTION);
		i.putExtra("count", count);
		sendBroadcast2(c, i);
	}
	
	public static void sendUserCount(Context c, int count) {
		Intent i = createIntent(EventType.TYPE_COUNT_USER, COUNT_ACTION);
		i.putExtra("count", count);
		sendBroadcast2(c, i);
	}
	
	public static void sendFansCount(Context c, int count) {
		Intent i = createIntent(EventType.TYPE_COUNT_FANS, COUNT_ACTION);
		i.putExtra("count", count);
		sendBroadcast2(c, i);
	}
	
	public static void sendFeedPost(Context c, FeedItem feed) {
		Intent i = createIntent(EventType.TYPE_FEED_POST, FEED_ACTION);
		i.putExtra("feed", feed);
		sendBroadcast2(c, i);
	}
	
	/**
	 * Unlike the other feed events, this one is sent on the update action, so it reaches only
	 * receivers registered with registerUpdateListener, through onUpdate and not onFeedChanged.
	 */
	public static void sendFeedUpdate(Context c, FeedItem feed) {
		Intent i = createIntent(EventType.TYPE_FEED_UPDATE, UPDATE_ACTION);
		i.putExtra("feed", feed);
		sendBroadcast2(c, i);
	}
	
	public static void sendFeedDelete(Context c, FeedItem feed) {
		Intent i = createIntent(EventType.TYPE_FEED_DELETE, FEED_ACTION);
		i.putExtra("feed", feed);
		sendBroadcast2(c, i);
	}
	
	public static void sendFeedFavourite(Context c, FeedItem feed) {
		Intent i = createIntent(EventType.TYPE_FEED_FAVOURITE, FEED_ACTION);
		i.putExtra("feed", feed);
		sendBroadcast2(c, i);
	}
	
	/**
	 * With a null context the event is dropped without any error.
	 */
	private static void sendBroadcast2(Context c, Intent i) {
		if(c != null) {
			LocalBroadcastManager.getInstance(c).sendBroadcast(i);
		}
	}
	
	/**
	 * The enum is stored as a Serializable extra, which is why getType reads it back with
	 * getSerializableExtra and a cast.
	 */
	private static Intent createIntent(EventType type, String action) {
		Intent intent = new Intent();
		intent.putExtra("type", type);
		intent.setAction(action);
		return intent;
	}
	
	/**
	 * All hooks are empty by default, so a subclass overrides only the channels it cares about.
	 */
	public static class EventReceiver extends BroadcastReceiver {
		
		public void onUserChanged(Intent i) {}
		
		public void onTopicChanged(Intent i) {}
		
		public void onCountChanged(Intent i) {}
		
		public void onFeedChanged(Intent i) {}
		
		public void onUpdate(Intent i) {}
		
		/**
		 * getParcelable returns null when no "user" entry exists, for example on a topic intent,
		 * so callers should check the action or type first.
		 */
		protected CommUser getUser(Intent i) {
			return (CommUser) i.getExtras().getParcelable("user");
		}
		
		protected Topic getTopic(Intent i) {
			return (Topic) i.getExtras().getParcelable("topic");
		}
		
		protected FeedItem getFeed(Intent i) {
			return (FeedItem) i.getExtras().getParcelable("feed");
		}
		
		/**
		 * The second argument is the fallback, so a missing "count" yields 0.
		 */
		protected int getCount(Intent i) {
			return i.getIntExtra("count", 0);
		}
		
		protected EventType getType(Intent i) {
			return (EventType) i.getSerializableExtra("type");
		}
		
		/**
		 * Exactly one hook runs per intent, chosen by action. Intents with any other action are
		 * ignored.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if(USER_ACTION.equals(action)) {
				onUserChanged(intent);
			} else if(TOPIC_ACTION.equals(action)) {
				onTopicChanged(intent);
			} else if(COUNT_ACTION.equals(action)) {
				onCountChanged(intent);
			} else if(FEED_ACTION.equals(action)) {
				onFeedChanged(intent);
			} else if(UPDATE_ACTION.equals(action)) {
				onUpdate(intent);
			}
		}
	}
}
