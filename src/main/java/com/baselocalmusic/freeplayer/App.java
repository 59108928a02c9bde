package com.baselocalmusic.freeplayer;

import android.app.Application;

/** Entry of the local music module: keeps the host application, the context its player uses. */
public class App {
    private static Application app;

    public static void initApp(Application application) {
        app = application;
    }

    public static Application getApp() {
        return app;
    }
}
