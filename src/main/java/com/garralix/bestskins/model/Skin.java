/*
 * Describes one skin: the name and preview URL come from NamedEntry through the constructor, and
 * everything else is filled in through setters afterwards. The fields it adds are all primitive or
 * String, so they serialize directly.
 */
package com.garralix.bestskins.model;

import java.io.Serializable;

/**
 * A skin entry; id defaults to 0 and paid to false until set, and name and URL come from the
 * constructor.
 */
public class Skin extends NamedEntry implements Serializable {

    private int id;
    /**
     * Text that SkinListPresenter searches by case-sensitive substring; it stays null unless set,
     * and a null value throws during filtering.
     */
    private String searchText;
    private String description;
    /**
     * DownloadPresenter treats null or an empty string as no download available.
     */
    private String downloadUrl;
    private boolean paid;

    public Skin(String name, String url) {
        super(name, url);
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public boolean isPaid() {
        return paid;
    }

    public String getSearchText() {
        return searchText;
    }

    public int getId() {
        return id;
    }

}
