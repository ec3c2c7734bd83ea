package com.dorrelin.imageeditor.ws.controllers;

import android.app.Application;
import android.content.Context;

/**
 * The application. It hands its context to the classes that have none, such as
 * SharedPreferencesHelper.
 */
public class NetworkController extends Application {

    private static NetworkController instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static Context getContext() {
        return instance;
    }
}
