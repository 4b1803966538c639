/*
 * Parses the main catalog JSON string in the background into a Catalog and hands it to a
 * MainDataListener on the main thread. The "main" object supplies the category (title, type,
 * content skins). The first element of its content array supplies the help image and help text
 * lists. Input that is not a JSON object yields a null catalog.
 */
package com.garralix.bestskins.tasks;

import com.garralix.bestskins.model.Catalog;
import com.garralix.bestskins.model.Category;
import com.garralix.bestskins.model.Skin;
import com.garralix.bestskins.model.StringLists;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainDataTask extends JsonTask<String,Void,Catalog> {

    public interface MainDataListener {
        void onMainDataLoaded(Catalog catalog);
    }

    private MainDataListener listener;
    public MainDataTask(MainDataListener listener){
        this.listener = listener;
    }



    private Category parsePage(JSONObject pageObject){
        Category category = new Category();
        category.setName(getString(pageObject,"title"));
        category.setSlug(getString(pageObject,"type"));
        // The content array is the same one whose element 0 feeds the string lists, which is why
        // parseSkins starts at index 1.
        category.setSkins(parseSkins(getArray(pageObject,"content")));

        return category;
    }

    private ArrayList<Skin> parseSkins(JSONArray array){

        ArrayList<Skin> skins = new ArrayList<>();
        // the first entry holds the string lists, not a skin
        for(int i = 1; i < array.length(); i++){
            // A non-object entry gives null here; the JsonTask getters then return "" and false,
            // so an empty Skin is still added.
            JSONObject skinObj = getObjectAt(array,i);
            Skin skin = new Skin(getString(skinObj,"title"),getString(skinObj,"image"));
            // JSON keys are matched exactly as written, including "paidTwo" and "saven image".
            skin.setPaid(getBoolean(skinObj,"paidTwo"));
            skin.setDescription(getString(skinObj,"text"));
            skin.setDownloadUrl(getString(skinObj,"saven image"));
            skin.setSearchText(getString(skinObj,"search_text"));
            skins.add(skin);
        }

        return skins;
    }

    private StringLists parseContent(JSONObject object){
        StringLists lists = new StringLists();
        lists.setHelpImages(parseStrings(getArray(object,"content")));
        lists.setHelpTexts(parseStrings(getArray(object,"text_array")));
        return lists;
    }

    private ArrayList<String> parseStrings(JSONArray array){

        ArrayList<String> strings = new ArrayList<>();
        for(int i = 0; i < array.length(); i++){
            // The loop keeps the index in range, so getStringAt does not return null here.
            strings.add(getStringAt(array,i));
        }

        return strings;
    }

    protected Catalog parseMainData(String... params){
        Catalog catalog = null;
        try {

            // Only the first parameter is parsed. If it is not a JSON object, this throws before
            // the Catalog exists and the method returns null.
            JSONObject mainDataObject = new JSONObject(params[0]);
            catalog = new Catalog();

            JSONObject mainObject = getObject(mainDataObject,"main");
            // Element 0 of main.content becomes the help lists; parsePage below reads the rest of
            // that array as skins.
            catalog.setLists(parseContent(getObjectAt(getArray(mainObject,"content"),0)));

            catalog.setCategory(parsePage(mainObject));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return catalog;
    }

    protected void deliverResult(Catalog catalog){
        super.onPostExecute(catalog);
        // Called on the main thread with the parsed catalog, or null.
        listener.onMainDataLoaded(catalog);
    }

    @Override
    protected Catalog doInBackground(String... params) {
        return parseMainData(params);
    }

    @Override
    protected void onPostExecute(Catalog catalog) {
        deliverResult(catalog);
    }
}
