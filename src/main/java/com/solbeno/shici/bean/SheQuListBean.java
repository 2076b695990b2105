/*
 * Holds a page of entries: an offset plus ResultsBean items, each with poster details, counters, a
 * liked flag, a location and distance, a nested UserBean and a list of attachments.
 */
package com.solbeno.shici.bean;

import java.io.Serializable;
import java.util.List;

public class SheQuListBean {

    public int offset;
    public List<ResultsBean> results;

    public static class ResultsBean {

        public int id;
        public int topic_id;
        public String content;
        public int praise_count;
        public int created_at;
        public String kind;
        public String username;
        public String nickname;
        public String avatar;
        public int uid;
        public int gender;
        public boolean liked;
        public double latitude;
        public double longitude;
        public int comments;
        public double distance;//距离
        /**
         * The nested user repeats uid, username, nickname, gender and avatar, which ResultsBean
         * also holds at its top level.
         */
        public UserBean user;
        public List<AttachmentsBean> attachments;
        public int comment_count;
        public int praises;

        /**
         * Only AttachmentsBean implements Serializable, so attachment entries can be passed where
         * Serializable is required, while ResultsBean and UserBean cannot.
         */
        public static class AttachmentsBean implements Serializable{

            public int id;
            public int created_at;
            public int uid;
            public String module;
            public String file_path;
            public String thumb;
            public String metadata;
        }

        public static class UserBean {
            public int uid;
            public String username;
            public String nickname;
            public int gender;
            public String avatar;

        }
    }
}
