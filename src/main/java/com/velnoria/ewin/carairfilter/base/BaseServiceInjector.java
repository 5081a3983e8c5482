/*
 * Base for services that have a presenter. onCreate calls attachPresenter, which must set
 * presenter, then attaches the presenter with the service as its view. onDestroy detaches the
 * presenter before the service stops. Concrete subclasses must supply onInfo, which this class
 * does not implement.
 */
package com.velnoria.ewin.carairfilter.base;

import android.app.Service;

import com.velnoria.ewin.carairfilter.app.App;
import com.velnoria.ewin.carairfilter.di.ServiceModule;
import com.velnoria.ewin.carairfilter.di.component.DaggerServiceComponent;
import com.velnoria.ewin.carairfilter.di.component.ServiceComponent;

import javax.inject.Inject;

/**
 * Service base: the presenter is injected and attached when the service is created.
 */
public abstract class BaseServiceInjector<T extends BasePresenter> extends Service implements MvpView {
    @Inject
    protected T presenter;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate() {
        super.onCreate();
        attachPresenter();
        presenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    /**
     * Builds a new component on each call from this service and the App-wide component.
     */
    protected ServiceComponent getComponent() {
        return DaggerServiceComponent.builder()
                .serviceModule(new ServiceModule(this))
                .appComponent(App.getAppComponent())
                .build();
    }

    protected abstract void attachPresenter();
}
