/*
 * Dagger component for services, layered on AppComponent with ServiceModule; its single inject
 * method fills an UpgradeService.
 */
package com.velnoria.ewin.carairfilter.di.component;

import com.velnoria.ewin.carairfilter.di.ServiceModule;
import com.velnoria.ewin.carairfilter.view.service.UpgradeService;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = ServiceModule.class)
public interface ServiceComponent {

    void injectUpgradeService(UpgradeService upgradeService);
}
