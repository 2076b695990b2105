/*
 * Serializable value object for one author row, filled by SQLdm from the author table with a name,
 * intro, dynasty, English name and two counts. These values are reachable both as public fields
 * and through getters and setters that add no checks.
 */
package com.solbeno.shici.entity;

import java.io.Serializable;

/**
 * 作者实体类
 */
public class Author implements Serializable {
    public String name; //作者名字
    public String info;//作者简介
    public String dynasty;//朝代
    public String Ename;//英文名
    public int dnum;//参考值
    public int pnumm;//诗歌数量

    /**
     * Parameters follow the order in which SQLdm reads the columns; dnum and pnumm are both ints,
     * so swapping them would still compile.
     */
    public Author(String name, String info, String dynasty, String ename, int dnum, int pnumm) {
        this.name = name;
        this.info = info;
        this.dynasty = dynasty;
        // Assigned without this. because the field Ename and the parameter ename differ in case,
        // so the names do not clash.
        Ename = ename;
        this.dnum = dnum;
        this.pnumm = pnumm;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getDynasty() {
        return dynasty;
    }

    public void setDynasty(String dynasty) {
        this.dynasty = dynasty;
    }

    public String getEname() {
        return Ename;
    }

    public void setEname(String ename) {
        Ename = ename;
    }

    public int getDnum() {
        return dnum;
    }

    public void setDnum(int dnum) {
        this.dnum = dnum;
    }

    /**
     * The accessors keep the field's spelling pnumm, so any lookup by property name must use that
     * spelling.
     */
    public int getPnumm() {
        return pnumm;
    }

    public void setPnumm(int pnumm) {
        this.pnumm = pnumm;
    }


}
