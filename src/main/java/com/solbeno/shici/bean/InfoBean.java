/*
 * Carries one public int field, code, and nothing else.
 */
package com.solbeno.shici.bean;

public class InfoBean {

    public int code;
}
