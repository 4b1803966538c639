package com.garralix.bestskins.model;

import java.io.Serializable;

/**
 * A skin entry; id defaults to 0 and favorite to false until set, and name and URL come from the
 * constructor.
 */
public class Skin extends NamedEntry implements Serializable {

    private int id;
    private String fileName;
    private String imageUrl;
    private String downloadUrl;
    private boolean favorite;

    public Skin(String name, String url) {
        super(name, url);
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public String getFileName() {
        return fileName;
    }

    public int getId() {
        return id;
    }

}
