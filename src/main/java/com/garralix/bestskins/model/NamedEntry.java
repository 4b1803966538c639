/*
 * Abstract base that fixes a name and URL at construction; both have getters and no setters, so
 * they cannot change afterwards.
 */
package com.garralix.bestskins.model;

public abstract class NamedEntry {

    private String name;
    private String url;

    public NamedEntry(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

}
