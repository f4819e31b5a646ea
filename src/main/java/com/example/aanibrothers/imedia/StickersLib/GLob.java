/*
 * Holds one shared StickerPack in a static field, null until assigned.
 */
package com.example.aanibrothers.imedia.StickersLib;

public class GLob {
    public static StickerPack stickerPack;
}
