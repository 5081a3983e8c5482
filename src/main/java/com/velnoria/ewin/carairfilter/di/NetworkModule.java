/*
 * Dependency chain: the builders feed the OkHttpClient, the client and builder feed the Retrofit
 * instance, and that instance creates the DownloadApi. Each is kept once per component.
 */
package com.velnoria.ewin.carairfilter.di;

import com.velnoria.ewin.carairfilter.api.DownloadApi;
import com.velnoria.ewin.carairfilter.app.AppConstants;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

/**
 * The update server's client: Retrofit on AppConstants.baseUrl, reading XML, with RxJava calls.
 */
@Module
public class NetworkModule {

    @Provides
    @Singleton
    public Retrofit.Builder retrofitBuilder() {
        return new Retrofit.Builder();
    }

    @Provides
    @Singleton
    public OkHttpClient.Builder okHttpBuilder() {
        return new OkHttpClient.Builder();
    }

    @Provides
    @Singleton
    public OkHttpClient okHttpClient(OkHttpClient.Builder builder) {
        // Client settings must be on the builder before this runs, because build copies them into
        // the client.
        return builder.build();
    }

    @Provides
    @Singleton
    public Retrofit baiduRetrofit(Retrofit.Builder builder, OkHttpClient client) {
        // SimpleXml is the only converter, so response bodies are parsed as XML; the RxJava
        // adapter lets DownloadApi methods return Observables.
        return builder.baseUrl(AppConstants.baseUrl)
                .client(client)
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    @Provides
    @Singleton
    public DownloadApi provideDownloadApi(Retrofit retrofit) {
        // Retrofit implements the DownloadApi interface, turning its annotated methods into HTTP
        // calls.
        return retrofit.create(DownloadApi.class);
    }
}
