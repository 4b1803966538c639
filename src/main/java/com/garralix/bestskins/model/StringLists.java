/*
 * Holds the help image list and the help text list, each null until set; SkinPickerPresenter
 * indexes the text list by page position.
 */
package com.garralix.bestskins.model;

import java.util.ArrayList;

public class StringLists {

    private ArrayList<String> helpImages;
    private ArrayList<String> helpTexts;

    public ArrayList<String> getHelpImages() {
        return helpImages;
    }

    public void setHelpImages(ArrayList<String> helpImages) {
        this.helpImages = helpImages;
    }

    public ArrayList<String> getHelpTexts() {
        return helpTexts;
    }

    public void setHelpTexts(ArrayList<String> helpTexts) {
        this.helpTexts = helpTexts;
    }

}
