package com.velnoria.ewin.carairfilter.di.component;

import com.velnoria.ewin.carairfilter.di.FragmentActivityModule;
import com.velnoria.ewin.carairfilter.view.fragment.AirQualityFragment;
import com.velnoria.ewin.carairfilter.view.fragment.ControlCenterFragment;

import dagger.Component;

/**
 * Fragment graph on AppComponent: one inject method for each of the two fragments.
 */
@Component(dependencies = AppComponent.class, modules = FragmentActivityModule.class)
public interface FragmentComponent {

    void injectControlCenter(ControlCenterFragment controlCenterFragment);

    void injectAirQuality(AirQualityFragment airQualityFragment);
}
