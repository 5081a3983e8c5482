/*
 * Empty interface with no members; RealmDatabase implements it.
 */
package com.velnoria.ewin.carairfilter.database;

public interface RealmProvider {
}
