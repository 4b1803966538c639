/*
 * Common lifecycle contract that the presenter interfaces extend: start, pause and stop.
 */
package com.garralix.bestskins.presenter;

public interface Presenter {

    void start();

    void pause();

    void stop();
}
