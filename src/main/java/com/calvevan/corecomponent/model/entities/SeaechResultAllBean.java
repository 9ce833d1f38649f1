/*
 * Groups one combined search response into four sections (courses, news, tweets and topics), each
 * pairing a display-name string with a list bean of its kind. The accessors only store and return
 * references. Nothing ties a name to its list, so a section's name can be set while its list stays
 * null. The class is not Serializable.
 */
package com.calvevan.corecomponent.model.entities;

import com.melnovia.teach.model.SearchResultCourseListBean;
import com.melnovia.teach.model.SearchResultDynamicListBean;
import com.melnovia.teach.model.SearchResultNewsListBean;
import com.melnovia.teach.model.TopicListsBean;

public class SeaechResultAllBean {

    /**
     * courseName : 课包
     * newsName : 资讯
     * tweetName : 动态
     * topicName : 话题
     */

    private String courseName;
    /**
     * The four name strings label the sections whose list beans follow below in the same order:
     * course, news, tweet, topic.
     */
    private String newsName;
    private String tweetName;
    private String topicName;
    /**
     * These hold whole list beans rather than single items. Any of them is null if never set, so
     * code that shows a section should check it before reading into it.
     */
    private SearchResultCourseListBean simpleCourses;
    private SearchResultNewsListBean newsForSearches;
    private SearchResultDynamicListBean tweetForSearches;
    private TopicListsBean topicList;

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getNewsName() {
        return newsName;
    }

    public void setNewsName(String newsName) {
        this.newsName = newsName;
    }

    public String getTweetName() {
        return tweetName;
    }

    /**
     * The accessors are not grouped strictly by field: the topic name getter and setter sit
     * between the tweet name getter and setter.
     */
    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public void setTweetName(String tweetName) {
        this.tweetName = tweetName;
    }

    public SearchResultCourseListBean getSimpleCourses() {
        return simpleCourses;
    }

    public void setSimpleCourses(SearchResultCourseListBean simpleCourses) {
        this.simpleCourses = simpleCourses;
    }

    public SearchResultNewsListBean getNewsForSearches() {
        return newsForSearches;
    }

    public void setNewsForSearches(SearchResultNewsListBean newsForSearches) {
        this.newsForSearches = newsForSearches;
    }

    public SearchResultDynamicListBean getTweetForSearches() {
        return tweetForSearches;
    }

    public void setTweetForSearches(SearchResultDynamicListBean tweetForSearches) {
        this.tweetForSearches = tweetForSearches;
    }

    public TopicListsBean getTopicList() {
        return topicList;
    }

    public void setTopicList(TopicListsBean topicList) {
        this.topicList = topicList;
    }
}
