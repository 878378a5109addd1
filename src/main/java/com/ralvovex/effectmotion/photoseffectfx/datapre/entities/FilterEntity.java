package com.ralvovex.effectmotion.photoseffectfx.datapre.entities;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One filter or icon of a list. link is an asset path, an https URL, or the local path of an
 * earlier download.
 */
public class FilterEntity {

    private String id;
    private String name;
    private String link;
    private String thumb;
    private boolean keepRatio;

    public FilterEntity(String id, String name, String link, String thumb, boolean keepRatio) {
        this.id = id;
        this.name = name;
        this.link = link;
        this.thumb = thumb;
        this.keepRatio = keepRatio;
    }

    /**
     * Builds the list from a JSON array of {name, link, thumb, keepRatio}. The id is prefix + name,
     * so the same name in the filter and icon lists gives two ids. A non-empty value stored in
     * saved under that id is the path of an earlier download and replaces the JSON link. saved may
     * be null, which means nothing was saved.
     */
    public static List<FilterEntity> getListDataFilter(String prefix, String json, JSONObject saved) throws JSONException {
        List<FilterEntity> list = new ArrayList<>();
        JSONArray jsonArray = new JSONArray(json);
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject item = jsonArray.getJSONObject(i);
            String name = item.getString("name");
            String id = prefix + name;
            String link = item.getString("link");
            if (saved != null && !TextUtils.isEmpty(saved.optString(id))) {
                link = saved.optString(id);
            }
            list.add(new FilterEntity(id, name, link, item.getString("thumb"), item.optBoolean("keepRatio")));
        }
        return list;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getThumb() {
        return thumb;
    }

    public boolean isKeepRatio() {
        return keepRatio;
    }
}
