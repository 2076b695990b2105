/*
 * Holds one poem's text, author, notes, title and number. Being Serializable lets it travel as the
 * "poetry" Intent extra, and the tests tell poems apart by dnum.
 */
package com.solbeno.shici.entity;

import java.io.Serializable;

/**
 * 诗词实体类
 */
public class Poetry implements Serializable {
    public String poetry;//内容
    public String author;//作者
    public String info;//注释
    public String title;//标题
    public int dnum;//编号

    public Poetry(String poetry, String author, String info, String title, int dnum) {
        this.poetry = poetry;
        this.author = author;
        this.info = info;
        this.title = title;
        this.dnum = dnum;
    }
}
