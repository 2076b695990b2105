/*
 * Groups four lists, dpc, gpc, jwc and qgc, whose entries each hold a name, a type and a list of
 * num strings.
 */
package com.solbeno.shici.bean;

import java.util.List;

public class NamesBean {


    /**
     * All four lists use QgcBean as the element type, so an entry from any list has the same name,
     * type and num fields.
     */
    public List<QgcBean> dpc;
    public List<QgcBean> gpc;
    public List<QgcBean> jwc;
    public List<QgcBean> qgc;

    public static class JwcBean {

        public String name;
        public String type;
        public List<String> num;
    }

    public static class DpcBean {

        public String name;
        public String type;
        public List<String> num;
    }

    public static class GpcBean {

        public String name;
        public String type;
        public List<String> num;
    }

    public static class QgcBean {

        public String name;
        public String type;
        public List<String> num;
    }
}
