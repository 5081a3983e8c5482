/*
 * Enum-singleton Dagger factory; each get() call constructs a new RealmDatabase, which opens
 * another Realm instance.
 */
package com.velnoria.ewin.carairfilter.database;

import dagger.internal.Factory;

public enum RealmDatabaseFactory implements Factory{
    INSTANCE;

    public static Factory<RealmDatabase> provideFactory(){
        return INSTANCE;
    }

    public RealmDatabase createDatabase(){
        return new RealmDatabase();
    }

    @Override
    public Object get() {
        return createDatabase();
    }
}
