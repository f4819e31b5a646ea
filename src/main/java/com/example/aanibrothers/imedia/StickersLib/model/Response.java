/*
 * Holds a sticker pack listing as Gson maps it from JSON: the sticker_packs array fills
 * stickerPacks and android_play_store_link fills androidPlayStoreLink, with plain getters and
 * setters for both.
 */
package com.example.aanibrothers.imedia.StickersLib.model;

import com.example.aanibrothers.imedia.StickersLib.StickerPack;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Response {
    @SerializedName("android_play_store_link")
    private String androidPlayStoreLink;
    @SerializedName("sticker_packs")
    private List<StickerPack> stickerPacks;


    public void setStickerPacks(List<StickerPack> stickerPacks) {
        this.stickerPacks = stickerPacks;
    }

    public List<StickerPack> getStickerPacks() {
        return stickerPacks;
    }

    public void setAndroidPlayStoreLink(String androidPlayStoreLink) {
        this.androidPlayStoreLink = androidPlayStoreLink;
    }

    public String getAndroidPlayStoreLink() {
        return androidPlayStoreLink;
    }

    @Override
    public String toString() {
        // Serializes this object back to JSON with a default Gson, so keys follow the
        // SerializedName values and null fields are left out.
        return new GsonBuilder()
                .create()
                .toJson(this, Response.class);
    }
}
