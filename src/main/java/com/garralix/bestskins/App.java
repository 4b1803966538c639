package com.garralix.bestskins;

import android.app.Application;

import com.garralix.bestskins.model.Catalog;

/**
 * Holds the catalog that the launcher loads and that every list reads.
 */
public class App extends Application {

    /**
     * Null until setCatalog is called; nothing here loads it.
     */
    private Catalog catalog;

    public Catalog getCatalog() {
        return catalog;
    }

    public void setCatalog(Catalog catalog) {
        this.catalog = catalog;
    }
}
