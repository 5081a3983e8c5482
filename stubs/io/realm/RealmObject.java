/*
 * Stand-in for io.realm.RealmObject (see Realm.java): the base class of the app's Realm models.
 */
package io.realm;

/**
 * Empty here, whereas Realm's RealmObject provides methods such as isValid and deleteFromRealm.
 */
public abstract class RealmObject {
}
