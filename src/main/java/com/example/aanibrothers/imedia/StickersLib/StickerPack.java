/*
 * Plain data for one pack. Each field is tied to a snake_case JSON key by @SerializedName, so
 * renaming a Java field leaves the JSON shape unchanged. stickers is the only private field and is
 * reached through its getter and setter.
 */
package com.example.aanibrothers.imedia.StickersLib;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One sticker pack of the feed (newfile.json or the bucket's index); the names are the JSON keys,
 * so Gson (Hawk, Response) reads and writes the same shape.
 */
public class StickerPack {
    /**
     * The provider compares this value with Category rows' identifier; without matching rows, the
     * pack is not listed.
     */
    @SerializedName("identifier")
    public String identifier;
    @SerializedName("name")
    public String name;
    @SerializedName("publisher")
    public String publisher;
    /**
     * The provider keeps only its last path segment and publishes it with a .png extension.
     */
    @SerializedName("tray_image_file")
    public String trayImageFile;
    @SerializedName("publisher_email")
    public String publisherEmail;
    @SerializedName("publisher_website")
    public String publisherWebsite;
    @SerializedName("privacy_policy_website")
    public String privacyPolicyWebsite;
    @SerializedName("license_agreement_website")
    public String licenseAgreementWebsite;
    /**
     * None of the provider's metadata columns uses this.
     */
    @SerializedName("cat_image")
    public String cat_image;
    @SerializedName("stickers")
    private List<Sticker> stickers;

    /**
     * Gson uses this no-arg constructor when it is present, so any key missing from the JSON
     * leaves its field null.
     */
    public StickerPack() {
    }

    /**
     * Leaves stickers null until setStickers is called.
     */
    public StickerPack(String identifier, String name, String publisher, String trayImageFile, String publisherEmail, String publisherWebsite, String privacyPolicyWebsite, String licenseAgreementWebsite, String cat_image) {
        this.identifier = identifier;
        this.name = name;
        this.publisher = publisher;
        this.trayImageFile = trayImageFile;
        this.publisherEmail = publisherEmail;
        this.publisherWebsite = publisherWebsite;
        this.privacyPolicyWebsite = privacyPolicyWebsite;
        this.licenseAgreementWebsite = licenseAgreementWebsite;
        this.cat_image = cat_image;
    }

    public List<Sticker> getStickers() {
        return stickers;
    }

    public void setStickers(List<Sticker> stickers) {
        this.stickers = stickers;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }
}
