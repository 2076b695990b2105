/*
 * Carries four public fields: an int code and the message, mobile and validate strings.
 */
package com.solbeno.shici.bean;

public class VerifyCodeBean {

    public int code;
    public String message;
    public String mobile;
    public String validate;
}
