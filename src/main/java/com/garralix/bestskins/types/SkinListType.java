/*
 * Distinguishes the full skin list from the favourites list.
 */
package com.garralix.bestskins.types;

public enum SkinListType {

    SKINS,
    FAVORITES
}
