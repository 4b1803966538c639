/*
 * Holds a category's name, slug and list of skins, each null until set; the slug has a setter but
 * no getter, and getSkins returns the stored list itself.
 */
package com.garralix.bestskins.model;

import java.util.ArrayList;

public class Category {

    private String name;

    private String slug;

    private ArrayList<Skin> skins;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSkins(ArrayList<Skin> skins) {
        this.skins = skins;
    }

    public ArrayList<Skin> getSkins() {
        return skins;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

}
