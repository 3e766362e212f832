/*
 * Holds app-wide values as static fields: fixed request codes and string keys, plus mutable fields
 * that any class can read and overwrite, so they act as process-wide shared state.
 */
package com.selnelix.romantictruelovephotoframe.view;

import com.selnelix.romantictruelovephotoframe.Sticker.StickerData;

import java.util.ArrayList;

public class Constants
{
    /**
     * The two request codes are distinct, so code that compares a returned code against them can
     * tell the two apart.
     */
    public static final int REQUEST_CAMERA = 0;
    public static final int REQUEST_GALLERY = 1;
    public static String Category = null;

    public static int wfram, wcanv, wres, worig, hfram, hcanv, hres,
            horig,wmask,hmask,wimag_id,himag_id;

    public static final String KEY_BITMAP="a1";
    public static final String KEY_URL="a2";
    public static final String KEY_EFFECTS_LIST="a3";
    public static final String EXTRA_KEY_IMAGE_SOURCE="e1";
    public static final String EXTRA_KEY_EFFECT="e2";
    public static final String KEY_SOURCE_ID="a5";
    public static int color=-1;
    public static String name;
    public static String path="";
    public static int selection=0;
    public static int styleposition=0;
    public static int transition=1;
    public static String xyz;
    public static int pos;

    /**
     * The list is created once when the class loads, and every reader shares it. Adding or
     * clearing affects all users, and ArrayList is not synchronized.
     */
    public static ArrayList<StickerData> stickerArrayList = new ArrayList<StickerData>();
    public static int stickerValue=0;


}
