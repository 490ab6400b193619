package com.valsadex.bankindigo.di;

import android.app.Application;

import dagger.Module;

/**
 * Application-level module; the component takes it but uses none of its bindings.
 */
@Module
public class AppModule {
    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }
}
