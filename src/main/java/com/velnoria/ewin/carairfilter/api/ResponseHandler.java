/*
 * Empty interface with no members, so it imposes no methods.
 */
package com.velnoria.ewin.carairfilter.api;

public interface ResponseHandler {
}
