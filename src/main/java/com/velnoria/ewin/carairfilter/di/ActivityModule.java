/*
 * Dagger module that hands the activity given to its constructor to whatever in the activity
 * component asks for an Activity.
 */
package com.velnoria.ewin.carairfilter.di;

import android.app.Activity;

import dagger.Module;
import dagger.Provides;

@Module
public class ActivityModule {
    private final Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }

    @Provides
    public Activity provideActivity() {
        return activity;
    }
}
