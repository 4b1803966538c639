/*
 * Holds one category and one set of help lists, each null until its setter is called; the getters
 * return the stored objects as given.
 */
package com.garralix.bestskins.model;

public class Catalog {

    private StringLists lists;
    private Category category;

    public Category getCategory() {
        return category;
    }

    public void setLists(StringLists lists) {
        this.lists = lists;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public StringLists getLists() {
        return lists;
    }

}
