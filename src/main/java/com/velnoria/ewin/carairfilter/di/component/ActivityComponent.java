/*
 * Dagger component for activities that depends on AppComponent and ActivityModule; each inject
 * method fills one activity's presenter, and DaggerActivityComponent implements it.
 */
package com.velnoria.ewin.carairfilter.di.component;

import com.velnoria.ewin.carairfilter.di.ActivityModule;
import com.velnoria.ewin.carairfilter.view.activity.AboutVersionActivity;
import com.velnoria.ewin.carairfilter.view.activity.MainActivity;
import com.velnoria.ewin.carairfilter.view.activity.SettingActivity;
import com.velnoria.ewin.carairfilter.view.activity.WelcomeActivity;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = ActivityModule.class)
public interface ActivityComponent {

    void injectWelcome(WelcomeActivity welcomeActivity);

    void injectMain(MainActivity mainActivity);

    /**
     * SettingActivity is wired with LockPresenter in DaggerActivityComponent.
     */
    void injectSetting(SettingActivity settingActivity);

    void injectAboutVersion(AboutVersionActivity aboutVersionActivity);


}
