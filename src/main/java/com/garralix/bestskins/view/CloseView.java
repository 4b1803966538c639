/*
 * View contract with one callback for closing.
 */
package com.garralix.bestskins.view;

public interface CloseView extends BaseView {
    void onClose();
}
