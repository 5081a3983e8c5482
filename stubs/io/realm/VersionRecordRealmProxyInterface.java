/*
 * Stand-in for the proxy interface that Realm's annotation processor generates for the app's
 * VersionRecord model (see Realm.java): a getter and a setter for each of its fields.
 */
package io.realm;

public interface VersionRecordRealmProxyInterface {
    String realmGet$version();

    void realmSet$version(String version);

    int realmGet$versionCode();

    void realmSet$versionCode(int versionCode);

    String realmGet$url();

    void realmSet$url(String url);

    String realmGet$urlServer();

    void realmSet$urlServer(String urlServer);

    int realmGet$force();

    void realmSet$force(int force);
}
