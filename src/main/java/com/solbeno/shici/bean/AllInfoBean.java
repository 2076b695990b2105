/*
 * Public-field holder for a response: a code and info string, a row count, and a list of DataBean
 * entries with three strings and an int timestamp.
 */
package com.solbeno.shici.bean;

import java.util.List;

public class AllInfoBean {

    public String code;
    public String info;
    public int rows;
    public List<DataBean> data;

    public static class DataBean {

        public String expect;
        public String opencode;
        public String opentime;
        public int opentimestamp;
    }
}
