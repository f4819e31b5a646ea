package com.example.aanibrothers.imedia.StickersLib.model;

/**
 * Element type of the fragments' (unused) sticker model lists.
 */
public class StickerModel {
}
