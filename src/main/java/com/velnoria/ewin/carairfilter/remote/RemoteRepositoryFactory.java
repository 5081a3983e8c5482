/*
 * Dagger factory that builds a new RemoteRepository on every get() call. Each one is given
 * whatever DownloadApi the stored provider returns at that moment.
 */
package com.velnoria.ewin.carairfilter.remote;

import com.velnoria.ewin.carairfilter.api.DownloadApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteRepositoryFactory implements Factory {
    private final Provider<DownloadApi> apiProvider;

    public RemoteRepositoryFactory(final Provider<DownloadApi> provider){
        // The assert only runs when assertions are enabled, so without that a null provider is
        // stored and fails on the first get().
        assert provider!=null;
        apiProvider = provider;
    }

    public static Factory<RemoteRepository> create(final Provider<DownloadApi> provider){
        return new RemoteRepositoryFactory(provider);
    }

    @Override
    public Object get() {
        return newRepository();
    }

    public RemoteRepository newRepository(){
        // The provider is consulted on each call, not once at construction.
        return new RemoteRepository(apiProvider.get());
    }
}
