/*
 * Base for the app's activities. onCreate registers the activity with App, has the subclass lay
 * out the screen and inject its presenter, attaches the presenter with the activity as its view,
 * then lets the subclass set up views. onDestroy undoes this, detaching the presenter before
 * unregistering. Text passed to onInfo shows as a toast.
 */
package com.velnoria.ewin.carairfilter.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.gyf.barlibrary.ImmersionBar;
import com.velnoria.ewin.carairfilter.app.App;
import com.velnoria.ewin.carairfilter.di.ActivityModule;
import com.velnoria.ewin.carairfilter.di.component.ActivityComponent;
import com.velnoria.ewin.carairfilter.di.component.DaggerActivityComponent;
import com.velnoria.ewin.carairfilter.util.ToastUtil;

import javax.inject.Inject;

/**
 * Lays out the screen, has its presenter injected and attached, then lets the subclass set up its
 * views. The activity is registered with App while it lives.
 */
public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity implements MvpView {
    @Inject
    protected T presenter;
    protected Context context;
    protected Intent intent;
    protected boolean immersive;
    protected ImmersionBar immersionBar;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        App.getInstance().addActivity(this);
        bindLayout();
        // injectDependencies must set presenter, because the next line calls it and throws
        // NullPointerException if it is still null.
        injectDependencies();
        presenter.attachView(this);
        // Runs last so that subclasses can use both the laid-out views and the attached presenter.
        initComponents();
    }

    @Override
    protected void onDestroy() {
        // Detaching first ends the presenter's subscriptions before the activity is torn down.
        presenter.detachView();
        App.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * Builds a fresh component on every call, wired to this activity and the App-wide component.
     */
    protected ActivityComponent getComponent() {
        return DaggerActivityComponent.builder()
                .activityModule(new ActivityModule(this))
                .appComponent(App.getAppComponent())
                .build();
    }

    @Override
    public boolean isImmersive() {
        return immersive;
    }

    protected void startIntent(Intent intent) {
        startActivity(intent);
    }

    protected void goBack() {
        finish();
    }

    @Override
    public void onInfo(String info) {
        ToastUtil.show(info);
    }

    protected abstract void bindLayout();

    protected abstract void injectDependencies();

    protected void initComponents() {
    }
}
