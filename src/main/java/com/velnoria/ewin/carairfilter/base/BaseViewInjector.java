/*
 * Base for the app's fragments. onCreateView inflates the layout through createView, has
 * attachPresenter set presenter, and attaches the presenter with the fragment as its view. It then
 * calls initContent before returning the view. The presenter is detached in onDestroyView, so its
 * subscriptions end with the view even if the fragment lives on. Text passed to onInfo shows as a
 * toast.
 */
package com.velnoria.ewin.carairfilter.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velnoria.ewin.carairfilter.app.App;
import com.velnoria.ewin.carairfilter.di.FragmentActivityModule;
import com.velnoria.ewin.carairfilter.di.component.DaggerFragmentComponent;
import com.velnoria.ewin.carairfilter.di.component.FragmentComponent;
import com.velnoria.ewin.carairfilter.util.ToastUtil;

import javax.inject.Inject;

/**
 * Fragment base: creates the view, has the presenter injected and attached, then fills the view.
 */
public abstract class BaseViewInjector<T extends BasePresenter> extends Fragment implements MvpView {
    @Inject
    protected T presenter;

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createView(inflater, container);
        attachPresenter();
        // Throws NullPointerException if attachPresenter left presenter null.
        presenter.attachView(this);
        initContent();
        return view;
    }

    @Override
    public void onDestroyView() {
        presenter.detachView();
        super.onDestroyView();
    }

    /**
     * Call only while the fragment is attached, because the module takes getActivity(), which is
     * null otherwise.
     */
    protected FragmentComponent getComponent() {
        return DaggerFragmentComponent.builder()
                .fragmentModule(new FragmentActivityModule(getActivity()))
                .appComponent(App.getAppComponent())
                .build();
    }

    @Override
    public void onInfo(String info) {
        ToastUtil.show(info);
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup container);

    protected abstract void initContent();

    protected abstract void attachPresenter();
}
