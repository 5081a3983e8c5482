/*
 * Checked exception with no state of its own; only the implicit no-argument constructor exists.
 */
package com.velnoria.ewin.carairfilter.error;

public class CarAirfilterException extends Exception {
}
