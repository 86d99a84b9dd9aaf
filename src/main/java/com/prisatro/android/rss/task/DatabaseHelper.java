/*
 * Opens myDatabase.db at schema version 1. When the file does not exist yet, it creates three
 * tables with identical columns: myDatabase for the user's own feeds, leadDatabase for saved
 * feeds, and storeDatabase. Callers locate stored files through the NAME, store and folder columns
 * and look up feeds by DATA1_title. onCreate runs only when the database file is first created.
 * onUpgrade does nothing, so raising the version leaves existing tables unchanged.
 */
package com.prisatro.android.rss.task;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * @file DatabaseHelper.java
 * Helper来在第一次启动应用的时候读取数据库，访问数据库时打开数据库
 */

public class DatabaseHelper extends SQLiteOpenHelper {

    //创建或打开指定数据库
    public DatabaseHelper(Context context) {
        // A different name would open a different, empty file, and a higher version would trigger
        // onUpgrade.
        super(context, "myDatabase.db", null, 1);
    }

    /*第一个参数：上下文环境
    第二个参数：数据库名称
    第三个参数：允许我们在查询数据的时候返回一个自定制的Cursor，一般传入null
    第四个参数：表示当前数据库的版本号，可用于对数据库进行升级操作
    * */

    //创建数据库
    public void onCreate(SQLiteDatabase db) {

        //问津自有的用户个人RSS源表格

        db.execSQL("CREATE TABLE myDatabase (_id INTEGER PRIMARY KEY ,"
                + "IDINTEGER,"   // reserved，id号
                + "NAME TEXT ,"     //文件名
                + "URL TEXT ,"      //网址
                + "store TEXT ,"    //存储位置
                + "folder TEXT ,"   //文件夹名
                + "DATA1_title TEXT ,"   //文件标题
                + "DATA1_d TEXT ,"
                + "DATA3_d TEXT ,"
                + "DATA4_d TEXT ,"
                + "DATA5_d TEXT ,"
                + "DATA6_d TEXT ,"
                + "DATA7_d TEXT );"
        );

        //用户收藏RSS源的表格
        db.execSQL("CREATE TABLE leadDatabase (_id INTEGER PRIMARY KEY ,"
                + "IDINTEGER,"   // reserved，id号
                + "NAME TEXT ,"     //文件名
                + "URL TEXT ,"      //网址
                + "store TEXT ,"    //存储位置
                + "folder TEXT ,"   //文件夹名
                + "DATA1_title TEXT ,"   //文件标题
                + "DATA1_d TEXT ,"
                + "DATA3_d TEXT ,"
                + "DATA4_d TEXT ,"
                + "DATA5_d TEXT ,"
                + "DATA6_d TEXT ,"
                + "DATA7_d TEXT );"
        );

        //storeDatabase表格
        db.execSQL("CREATE TABLE storeDatabase (_id INTEGER PRIMARY KEY ,"
                + "IDINTEGER,"   // reserved，id号
                + "NAME TEXT ,"     //文件名
                + "URL TEXT ,"      //网址
                + "store TEXT ,"    //存储位置
                + "folder TEXT ,"   //文件夹名
                + "DATA1_title TEXT ,"   //文件标题
                + "DATA1_d TEXT ,"
                + "DATA3_d TEXT ,"
                + "DATA4_d TEXT ,"
                + "DATA5_d TEXT ,"
                + "DATA6_d TEXT ,"
                + "DATA7_d TEXT );"
        );

    }

    //数据库升级的时候执行这个方法
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
