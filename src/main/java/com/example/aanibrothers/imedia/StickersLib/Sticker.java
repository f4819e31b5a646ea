package com.example.aanibrothers.imedia.StickersLib;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One sticker of a pack: its image file (a URL for online packs) and its emojis.
 */
public class Sticker {
    @SerializedName("image_file")
    public String imageFileName;
    @SerializedName("emojis")
    public List<String> emojis;

    public Sticker(String imageFileName, List<String> emojis) {
        this.imageFileName = imageFileName;
        this.emojis = emojis;
    }
}
