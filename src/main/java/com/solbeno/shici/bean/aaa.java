/*
 * Empty public class with no fields or methods.
 */
package com.solbeno.shici.bean;

public class aaa {
}
