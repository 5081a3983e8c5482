package com.velnoria.ewin.carairfilter.presenter;

import com.velnoria.ewin.carairfilter.base.BasePresenter;
import com.velnoria.ewin.carairfilter.ble.PurifierFacade;
import com.velnoria.ewin.carairfilter.contract.RetryContract;

import javax.inject.Inject;

public class WelcomePresenter extends BasePresenter<RetryContract.View> implements RetryContract.Presenter {
    private PurifierFacade repository;

    @Inject
    public WelcomePresenter(PurifierFacade repository) {
        this.repository = repository;
    }

    public void start() {
        view.navigateToMain();
    }
}
