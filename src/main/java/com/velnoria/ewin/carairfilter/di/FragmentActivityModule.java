/*
 * Dagger module that hands out the activity a fragment's component was built with;
 * BaseViewInjector passes the host activity.
 */
package com.velnoria.ewin.carairfilter.di;

import android.app.Activity;

import dagger.Module;
import dagger.Provides;

@Module
public class FragmentActivityModule {
    private final Activity activity;

    public FragmentActivityModule(Activity activity) {
        this.activity = activity;
    }

    @Provides
    public Activity provideActivity() {
        return activity;
    }
}
