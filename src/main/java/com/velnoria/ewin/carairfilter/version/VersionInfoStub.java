/*
 * An empty class with no fields, methods or behavior.
 */
package com.velnoria.ewin.carairfilter.version;

public class VersionInfoStub {
}
