/*
 * Turns plain text in a TextView into clickable text. Both public methods copy the text into a
 * SpannableStringBuilder and use findOccurrences to locate every non-overlapping match of each
 * target string. applySpan then lays a click span over each match, and the result is set back on
 * the view with a movement method so the spans receive taps. Feed text gets spans for its topic
 * list, its @-mentioned users and the hashtags found by TopicParser. User text gets spans for user
 * names and hashtags. Spans never change characters, so offsets taken from the original string
 * stay valid.
 */
package com.umeng.comm.ui.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.utils.LoginHelper;
import com.umeng.comm.ui.widgets.TextViewFixTouchConsume;

import java.util.LinkedList;
import java.util.List;

/**
 * 通过链接Feed中的#话题#和@好友来处理Feed展示；
 */
public final class TextLinkifier {

    /**
     * The plain text is set first, then replaced by the spanned copy at the end. One range can
     * carry several spans, for example a topic span and a hashtag span.
     */
    public static void linkifyFeed(TextView textView, FeedItem feed) {
        textView.setClickable(true);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(feed.text);

        String text = feed.text;
        Context context = textView.getContext();
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);

        // Linkify topics and at friends
        linkifyTopics(context, feed, ssb);
        linkifyAtFriends(context, feed, ssb);

        // Linkify hashtags
        linkifyHashtags(context, feed.text, ssb);

        // The space is added only after all spans are placed, so every offset computed from
        // feed.text still lines up.
        final String endWith1 = " ";
        ssb.append(endWith1);
        textView.setText(ssb);
    }

    /**
     * {@link ClickSpans.HashtagSpan}标签
     * 
     * @param context
     * @param text 原始文本
     */
    private static void linkifyHashtags(Context context, String text, SpannableStringBuilder ssb) {
        List<String> topics = TopicParser.extractTopics(text);
        if (!LoginHelper.isListEmpty(topics)) {
            for (String topic : topics) {
                List<Range> occurrences = findOccurrences(text, topic);
                for (Range occur : occurrences) {
                    ClickSpans.HashtagSpan span = new ClickSpans.HashtagSpan(context, topic);
                    applySpan(ssb, occur.start, occur.text, span);
                }
            }
        }
    }

    /**
     * {@link ClickSpans.UserSpan}标示
     * 
     * @param context
     * @param feed 链接对象
     * @param ssb 链接内容
     */
    private static void linkifyAtFriends(Context context, FeedItem feed, SpannableStringBuilder ssb) {
        // Each mention is searched as "@" plus the name with plain substring matching, so "@bob"
        // also matches the start of "@bobby".
        List<CommUser> atFriends = feed.atFriends;
        for (CommUser user : atFriends) {
            String atFriend = "@" + user.name;

            List<Range> occurrences = findOccurrences(feed.text, atFriend);
            for (Range occur : occurrences) {
                ClickSpans.UserSpan span = new ClickSpans.UserSpan(context, user);
                applySpan(ssb, occur.start, occur.text, span);
            }
        }
    }

    /**
     * 查找指定的词在原文本中位置
     * 
     * @param text 原文本
     * @param trim 需要查找的词
     * @return
     */
    private static List<Range> findOccurrences(String text, String trim) {
        // Example: text "@a @a" and trim "@a" match at 0, searching resumes at 2, then match at 3,
        // resume at 5, then -1 ends the loop, giving two ranges. Skipping past each match keeps
        // results non-overlapping, so "aaa" searched for "aa" yields only 0.
        int searchFrom = 0;
        List<Range> results = new LinkedList<Range>();
        // an empty word would match at the same index forever
        if (TextUtils.isEmpty(trim)) {
            return results;
        }
        while (searchFrom != -1) {
            searchFrom = text.indexOf(trim, searchFrom);
            if (searchFrom != -1) {
                results.add(new Range(searchFrom, trim));
                searchFrom += trim.length();
            }
        }
        return results;
    }

    /**
     * The text is read from the view, so the caller must set it before calling. Names are matched
     * bare, without an "@" prefix.
     */
    public static void linkifyUsers(Context context, TextView textView, List<CommUser> users) {
        textView.setClickable(true);
        textView.setMovementMethod(TextViewFixTouchConsume.Movement.getInstance());

        String text = textView.getText().toString();
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        for (CommUser user : users) {
            List<Range> occurrences = findOccurrences(text, user.name);
            for (Range occur : occurrences) {
                ClickSpans.UserSpan span = new ClickSpans.UserSpan(context, user);
                applySpan(ssb, occur.start, occur.text, span);
            }
        }
        // linkifyHashtags
        linkifyHashtags(context, textView.getText().toString(), ssb);
        textView.setText(ssb);
    }

    /**
     * {@link ClickSpans.TopicSpan}
     * 
     * @param context
     * @param feed
     * @param ssb
     */
    private static void linkifyTopics(Context context, FeedItem feed, SpannableStringBuilder ssb) {
        // Topic names are matched exactly as stored, with no "#" added. Empty names are skipped
        // before searching.
        List<Topic> topics = feed.topics;
        for (Topic topic : topics) {
            String name = topic.name;
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            List<Range> occurrences = findOccurrences(feed.text, name);
            for (Range occur : occurrences) {
                ClickSpans.TopicSpan span = new ClickSpans.TopicSpan(context, topic);
                applySpan(ssb, occur.start, occur.text, span);
            }
        }
    }

    /**
     * 为链接标示接入事件
     * 
     * @param ssb
     * @param start
     * @param name
     * @param span
     */
    private static void applySpan(SpannableStringBuilder ssb, int start, String name,
            ClickableSpan span) {
        // The end offset is start plus the matched text length, so a match at 3 of "@a" covers 3
        // to 5.
        ssb.setSpan(span, start, name.length() + start, 0);
    }

    /**
     * Holds a match's start offset together with the matched text, whose length gives the span
     * end.
     */
    static class Range {
        int start;

        String text;

        public Range(int start, String text) {
            this.start = start;
            this.text = text;
        }
    }
}
