/*
 * Empty marker interface that the view contracts such as CloseView and SkinListView extend.
 */
package com.garralix.bestskins.view;

public interface BaseView {
}
