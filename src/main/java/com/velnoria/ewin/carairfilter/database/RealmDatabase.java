/*
 * Opens a Realm database named framework.realm at schema version 1 when constructed by injection,
 * and hands it to the RealmManager singleton. A migration need deletes the stored data instead of
 * migrating it.
 */
package com.velnoria.ewin.carairfilter.database;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import javax.inject.Inject;

public class RealmDatabase implements RealmProvider{
    private Realm realm;
    private RealmManager manager;

    @Inject
    public RealmDatabase(){
        realm = Realm.getInstance(new RealmConfiguration.Builder()
                .deleteRealmIfMigrationNeeded()
                .name("framework.realm")
                .schemaVersion(1L)
                .build());
        manager = RealmManager.getInstance(realm);
    }


}
