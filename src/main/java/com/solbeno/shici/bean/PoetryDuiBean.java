/*
 * Holds a nested response: field d carries a type string, a string of sets and a list of generated
 * sets, each with a pattern, candidate strings and word candidates grouped per column.
 */
package com.solbeno.shici.bean;

import java.util.List;

public class PoetryDuiBean {

    public D d;

    /**
     * D and XialianSystemGeneratedSets are inner, not static, classes, so creating one directly
     * needs an enclosing PoetryDuiBean instance.
     */
    public class D {

        public String __type;
        public String XialianWellKnownSets;
        public List<XialianSystemGeneratedSets> XialianSystemGeneratedSets;

    }

    public class XialianSystemGeneratedSets {

        public String SegmentPattern;
        public List<String> XialianCandidates;
        public List<List<String>> WordCandidatesInColumnOrder;

    }
}
