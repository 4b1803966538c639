/*
 * Adds a long-press hook to sharing; it receives the list position and the item id.
 */
package com.garralix.bestskins.presenter;

public interface ActionsPresenter extends Sharable {

    void onItemLongClick(int position, int id);
}
