/*
 * Stand-in for the proxy interface that Realm's annotation processor generates for the app's
 * VersionRecord model (see Realm.java), with the accessor names VersionRecord implements.
 */
package io.realm;

public interface d {
    void a(int versionCode);

    void a(String version);

    int b();

    void b(int force);

    void b(String url);

    String c();

    void c(String urlServer);

    String d();

    int e();

    String f();
}
