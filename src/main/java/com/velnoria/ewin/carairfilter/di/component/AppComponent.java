/*
 * Singleton-scoped root Dagger graph built from AppModule and NetworkModule. It exposes only
 * PurifierFacade, the one binding that the dependent activity, fragment and service components can
 * reach.
 */
package com.velnoria.ewin.carairfilter.di.component;

import com.velnoria.ewin.carairfilter.di.AppModule;
import com.velnoria.ewin.carairfilter.di.NetworkModule;
import com.velnoria.ewin.carairfilter.ble.PurifierFacade;

import dagger.Component;

import javax.inject.Singleton;

@Component(modules = {
        AppModule.class,
        NetworkModule.class})
@Singleton
public interface AppComponent {

    PurifierFacade getDataManager();

}
