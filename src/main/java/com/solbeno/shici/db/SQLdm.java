/*
 * Gives access to a SQLite database shipped in the app assets. openDatabase copies the asset to a
 * fixed path on first use and then opens it. Each query method opens its own connection, reads the
 * author or poetry table row by row into entity objects, and closes the cursor and the database
 * before returning. No connection is kept between calls; the stored context is the only shared
 * state and is used only to reach the assets. Callers get plain lists that are empty when no row
 * matches.
 */
package com.solbeno.shici.db;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.solbeno.shici.config.Constant;
import com.solbeno.shici.entity.Author;
import com.solbeno.shici.entity.Poetry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SQLdm {
    /**
     * Used only for getAssets() during the first copy, so a null context matters only when the
     * database file does not exist yet.
     */
    private Context mContext = null;

    public SQLdm(Context context) {
        mContext = context;
    }

    /**
     * If the file exists, it is opened directly. Otherwise the asset is copied to DB_PATH and the
     * method calls itself once more. That second call takes the exists branch, so the recursion
     * goes only one level deep after a successful copy.
     */
    public SQLiteDatabase openDatabase() {
        SQLiteDatabase db = null;
        File dbFile = new File(Constant.DB_PATH);
        // 查看数据库文件是否存在
        if (dbFile.exists()) {
            // 存在则直接返回打开的数据库
            Log.i("test","存在数据库");
            db = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
        } else {
            //  不存在先创建文件夹
            File path = new File(Constant.DB_PATH_STRING);
            Log.i("test","pathStr="+path);
            // mkdir creates only the last folder and returns false if it already exists or its
            // parent is missing; either result is only logged, and a missing parent then surfaces
            // as an IOException from the FileOutputStream below.
            if (path.mkdir()) {
                Log.i("test","创建成功");
            } else {
                Log.i("test","创建失败");
            }
            try {
                // 得到资源
                AssetManager am = mContext.getAssets();
                // 得到数据库的输入流
                InputStream is = am.open(Constant.DB_NAME);

                Log.i("test",is + "");
                // 用输出流写到数据库路径
                FileOutputStream fos = new FileOutputStream(dbFile);
                Log.i("test","fos="+fos);
                Log.i("test","dbFile="+dbFile);
                // 创建byte数组  用于1KB写一次
                byte[] buffer = new byte[1024];
                // read returns -1 at end of stream, which ends the loop; for example, a 2,500-byte
                // asset is written as chunks of 1024, 1024 and 452 bytes.
                int count = 0;
                while ((count = is.read(buffer)) > 0) {
                    // Logs once per chunk, so a large asset produces one log line per KB.
                    Log.i("test","得到");
                    fos.write(buffer, 0, count);
                }
                // 最后关闭就行
                fos.flush();
                fos.close();
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
                // A partial copy is removed so that the next call copies again; db is still null
                // here, so the caller gets null.
                dbFile.delete();
                return db;
            }
            // 数据库文件已经复制到数据库路径，再执行一次这个方法就可以返回数据库了
            db = openDatabase();
        }
        return db;
    }
    //按 orderBy 排序查询全部作者
    public List<Author> getAllAuthor(String orderBy){
        // orderBy becomes the ORDER BY clause as given, for example "d_num DESC"; null leaves
        // SQLite's default row order.
        List<Author> list=new ArrayList<>();
        // A fresh connection is opened per call and closed at the end, so the returned Author
        // objects hold copied values rather than a live cursor.
        SQLiteDatabase db=openDatabase();

//        (String table,String[] columns,String selection,String[] selectionArgs,String groupBy,String having,String orderBy,String limit)
//        第一个参数String：表名
//        第二个参数String[]:要查询的列名
//        第三个参数String：查询条件
//        第四个参数String[]：查询条件的参数
//        第五个参数String:对查询的结果进行分组
//        第六个参数String：对分组的结果进行限制
//        第七个参数String：对查询的结果进行排序
//        第八个参数String：进行分页Limit


        Cursor cursor=db.query(Constant.TABBLE_AUTHOR,null,null,null,
                null,null,
                orderBy,null);
        // Columns are looked up by name on every row; getColumnIndex returns -1 for a column that
        // is absent, and reading index -1 throws, so the table must have all six columns.
        while (cursor.moveToNext()){
            String name =cursor.getString(cursor.getColumnIndex("d_author"));
            String info = cursor.getString(cursor.getColumnIndex("d_intro"));
            String dynasty = cursor.getString(cursor.getColumnIndex("d_dynasty"));
            String Ename = cursor.getString(cursor.getColumnIndex("en_name"));
            int dNum = cursor.getInt(cursor.getColumnIndex("d_num"));
            int pNum = cursor.getInt(cursor.getColumnIndex("p_num"));
            // Argument order must match the Author constructor: d_author, d_intro, d_dynasty,
            // en_name, d_num, p_num.
            list.add(new Author(name,info,dynasty,Ename,dNum,pNum));
        }

        // The cursor is closed before the database that produced it.
        cursor.close();
        db.close();
        return list;
    }
    //selection 查询条件 例如"d_author = ?"  selectionArgs 查询条件的参数
    public List<Author> getSelectionAuthor(String selection,String selectionArgs,String orderBy){
        List<Author> list=new ArrayList<>();
        SQLiteDatabase db=openDatabase();
        Cursor cursor;
        // When selection is null, selectionArgs is ignored and every column of every row comes
        // back, sorted by orderBy.
        if (selection==null){
            cursor = db.query(Constant.TABBLE_AUTHOR,null,null,null,
                    null,null,
                    orderBy,null);
        }else {
            // selectionArgs is wrapped in a one-element array, so this form binds exactly one
            // value, for example "d_dynasty = ?" with one dynasty name; the six listed columns are
            // exactly the ones the loop reads.
            cursor = db.query(Constant.TABBLE_AUTHOR, new String[]{"d_author", "d_intro", "d_dynasty", "d_num", "p_num", "en_name"}, selection,
                    new String[]{selectionArgs},
                    null, null,
                    orderBy, null);

//        (String table,String[] columns,String selection,String[] selectionArgs,String groupBy,String having,String orderBy,String limit)
//        第一个参数String：表名
//        第二个参数String[]:要查询的列名
//        第三个参数String：查询条件
//        第四个参数String[]：查询条件的参数
//        第五个参数String:对查询的结果进行分组
//        第六个参数String：对分组的结果进行限制
//        第七个参数String：对查询的结果进行排序
//        第八个参数String：进行分页Limit

        }
        while (cursor.moveToNext()){
            String name =cursor.getString(cursor.getColumnIndex("d_author"));
            String info = cursor.getString(cursor.getColumnIndex("d_intro"));
            String dynasty = cursor.getString(cursor.getColumnIndex("d_dynasty"));
            String Ename = cursor.getString(cursor.getColumnIndex("en_name"));
            int dNum = cursor.getInt(cursor.getColumnIndex("d_num"));
            int pNum = cursor.getInt(cursor.getColumnIndex("p_num"));
            list.add(new Author(name,info,dynasty,Ename,dNum,pNum));
        }
        cursor.close();
        db.close();
        return list;
    }

    //selection 查询条件 例如"d_author = ? and d_dynasty = ?"  selectionArgs 查询条件的参数数组
    public List<Author> getSelectionAuthor2(String selection,String[] selectionArgs,String orderBy){
        List<Author> list=new ArrayList<>();
        SQLiteDatabase db=openDatabase();
        Cursor cursor;
        // Handles null the same way getSelectionAuthor does, ignoring selectionArgs.
        if (selection==null){
            cursor = db.query(Constant.TABBLE_AUTHOR,null,null,null,
                    null,null,
                    orderBy,null);
        }else {
            // The array is passed as given, so its length and order must match the ? marks in
            // selection, one value per mark from left to right.
            cursor = db.query(Constant.TABBLE_AUTHOR, new String[]{"d_author", "d_intro", "d_dynasty", "d_num", "p_num", "en_name"}, selection,
                    selectionArgs,
                    null, null,
                    orderBy, null);

//        (String table,String[] columns,String selection,String[] selectionArgs,String groupBy,String having,String orderBy,String limit)
//        第一个参数String：表名
//        第二个参数String[]:要查询的列名
//        第三个参数String：查询条件
//        第四个参数String[]：查询条件的参数
//        第五个参数String:对查询的结果进行分组
//        第六个参数String：对分组的结果进行限制
//        第七个参数String：对查询的结果进行排序
//        第八个参数String：进行分页Limit

        }
        // Row mapping is identical to getAllAuthor, so a change to the Author columns must be made
        // in all three author methods.
        while (cursor.moveToNext()){
            String name =cursor.getString(cursor.getColumnIndex("d_author"));
            String info = cursor.getString(cursor.getColumnIndex("d_intro"));
            String dynasty = cursor.getString(cursor.getColumnIndex("d_dynasty"));
            String Ename = cursor.getString(cursor.getColumnIndex("en_name"));
            int dNum = cursor.getInt(cursor.getColumnIndex("d_num"));
            int pNum = cursor.getInt(cursor.getColumnIndex("p_num"));
            list.add(new Author(name,info,dynasty,Ename,dNum,pNum));
        }
        cursor.close();
        db.close();
        return list;
    }

    //selection 从t_poetry表查询的条件 例如"d_author = ?"  selectionArgs 查询条件的参数
    public List<Poetry> getSelectionPoetry(String selection,String selectionArgs){
        List<Poetry> list=new ArrayList<>();
        SQLiteDatabase db=openDatabase();
        Cursor cursor;
        // A null selection returns all poems; this method takes no orderBy, so rows come in
        // SQLite's default order.
        if (selection==null){
            cursor = db.query(Constant.TABBLE_POETRY,null,null,null,
                    null,null,
                    null,null);
        }else {
            // Fetches the five columns the loop reads and binds one value, so selection should
            // contain a single ? mark.
            cursor = db.query(Constant.TABBLE_POETRY, new String[]{"d_poetry", "d_author", "d_intro", "d_title", "d_num"}, selection,
                    new String[]{selectionArgs},
                    null, null,
                    null, null);

//        (String table,String[] columns,String selection,String[] selectionArgs,String groupBy,String having,String orderBy,String limit)
//        第一个参数String：表名
//        第二个参数String[]:要查询的列名
//        第三个参数String：查询条件
//        第四个参数String[]：查询条件的参数
//        第五个参数String:对查询的结果进行分组
//        第六个参数String：对分组的结果进行限制
//        第七个参数String：对查询的结果进行排序
//        第八个参数String：进行分页Limit

        }
        while (cursor.moveToNext()){
            String poetry =cursor.getString(cursor.getColumnIndex("d_poetry"));
            String author =cursor.getString(cursor.getColumnIndex("d_author"));
            String intro = cursor.getString(cursor.getColumnIndex("d_intro"));
            String title = cursor.getString(cursor.getColumnIndex("d_title"));
            int dNum = cursor.getInt(cursor.getColumnIndex("d_num"));
            // Argument order must match the Poetry constructor: d_poetry, d_author, d_intro,
            // d_title, d_num.
            list.add(new Poetry(poetry,author,intro,title,dNum));
        }
        cursor.close();
        db.close();
        return list;
    }

}
