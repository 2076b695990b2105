/*
 * Saves and loads a whole list of strings as one Gson JSON value per tag, inside a named private
 * SharedPreferences file. SheQuActivity reads the "beiwang" file this way.
 */
package com.solbeno.shici.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 把字符串列表以 JSON 存进名为 name 的 SharedPreferences
 */
public class ListDataSave {

    private SharedPreferences mPreferences;

    public ListDataSave(Context context, String name) {
        mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void setDataList(String tag, List<String> list) {
        // Replaces the whole stored list. apply writes to disk in the background, but a later
        // getDataList on the same preferences already sees the new value.
        mPreferences.edit().putString(tag, new Gson().toJson(list)).apply();
    }

    /**
     * 没有存过时返回空列表，返回的列表可以修改
     */
    public List<String> getDataList(String tag) {
        String json = mPreferences.getString(tag, null);
        if (json == null) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(json, new TypeToken<ArrayList<String>>() {
        }.getType());
    }
}
