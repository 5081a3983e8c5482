package com.velnoria.ewin.carairfilter.di.component;

import com.velnoria.ewin.carairfilter.di.FragmentActivityModule;
import com.velnoria.ewin.carairfilter.view.fragment.AirQualityFragment;
import com.velnoria.ewin.carairfilter.view.fragment.ControlCenterFragment;

import dagger.Component;

/**
 * Fragment graph on AppComponent. injectPrimaryView takes ControlCenterFragment and
 * injectSecondaryView takes AirQualityFragment.
 */
@Component(dependencies = AppComponent.class, modules = FragmentActivityModule.class)
public interface FragmentComponent {

    void injectPrimaryView(ControlCenterFragment controlCenterFragment);

    void injectSecondaryView(AirQualityFragment airQualityFragment);
}
