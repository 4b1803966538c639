/*
 * Adds page selection by position, plus a share action, on top of the lifecycle.
 */
package com.garralix.bestskins.presenter;

public interface SkinPicker extends Presenter {

    void selectItem(int position);

    void share();
}
