/*
 * Holds the database file name and folder, and the author and poetry table names that SQLdm uses
 * to copy and query the bundled database.
 */
package com.solbeno.shici.config;

/**
 * 常量
 */
public class Constant {
    public static final String DB_NAME = "shishi.db";//数据库名
    /**
     * DB_PATH must stay equal to DB_PATH_STRING plus "/" plus DB_NAME, because openDatabase
     * creates the folder from one constant and writes the file through the other.
     */
    public static final String DB_PATH = "data/data/com.solbeno.shici/"+DB_NAME;
    public static final String DB_PATH_STRING = "data/data/com.solbeno.shici";//数据库文件夹名
    public static final String TABBLE_AUTHOR = "t_author";//作者表名
    public static final String TABBLE_POETRY = "t_poetry";//诗(词)表名
}
