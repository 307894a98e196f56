/*
 * SQLiteOpenHelper that creates a files_cache table keyed by name, with text columns for content
 * and time, when the database is first created; onUpgrade does nothing, so raising the version
 * keeps the existing schema.
 */
package cn.quarelin.library.services;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Sqlite 数据库操作封装类
 */
public class M_SQLiteData extends  SQLiteOpenHelper{

    public static final int VERSION=1;

    public M_SQLiteData( Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
    {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db){
        db.execSQL("create table if not exists files_cache (name varchar(200) primary key,content varchar(5000),time varchar(20))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db,int oldVersion,int newVersion){

    }

}
