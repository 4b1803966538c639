/*
 * Marker interface that adds no methods to the Presenter lifecycle.
 */
package com.garralix.bestskins.presenter;

public interface ContentView extends Presenter {
}
