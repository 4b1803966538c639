/*
 * Adds a share action to the lifecycle; BasePresenter supplies an implementation.
 */
package com.garralix.bestskins.presenter;

public interface Sharable extends Presenter {

    void share();
}
