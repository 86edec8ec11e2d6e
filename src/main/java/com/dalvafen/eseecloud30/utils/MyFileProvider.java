/*
 * A FileProvider subclass whose constructor and onCreate only delegate to FileProvider.
 */
package com.dalvafen.eseecloud30.utils;

import android.support.v4.content.FileProvider;

/**
 * 自定义ContentProvider 路径生成工具
 */
public class MyFileProvider extends FileProvider {
    public MyFileProvider() {
        super();
    }

    @Override
    public boolean onCreate() {
        return super.onCreate();
    }
}
