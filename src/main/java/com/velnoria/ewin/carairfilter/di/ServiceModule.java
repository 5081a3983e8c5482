/*
 * Dagger module that hands the service given to its constructor to whatever in the service
 * component asks for a Service.
 */
package com.velnoria.ewin.carairfilter.di;

import android.app.Service;

import dagger.Module;
import dagger.Provides;

@Module
public class ServiceModule {
    private final Service service;

    public ServiceModule(Service service) {
        this.service = service;
    }

    @Provides
    public Service provideService() {
        return service;
    }
}
