/*
 * Static helpers that each load one fixed font file from the app's assets folder under font/ as a
 * Typeface. The class also exposes shared static fields for a filter index, a folder name, a store
 * link and two bitmaps, which any class can read or overwrite.
 */
package com.selnelix.romantictruelovephotoframe.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;

public class Utils {

    /**
     * Starts at -1, outside the 0-based index range, until some code assigns it.
     */
    public static int filterIndex=-1;
    public static String Edit_Folder_name="Heart Rhythm Frames";
    public static String APP_URL = "https://play.google.com/store/apps/developer?id=SampleDeveloper";
    /**
     * These bitmaps stay referenced by the class, and so are kept from collection, until they are
     * overwritten or set to null.
     */
    public static Bitmap rotbitmap,tempbitmap;

    /**
     * Calls getAssets on the context first, so _context must not be null. The method keeps no
     * cache of its own, so each call asks the platform for the typeface again.
     */
    public static Typeface GetCircleOfLove(final Context _context){

        return Typeface.createFromAsset(_context.getAssets(), "font/font1.ttf");

    }
    public static Typeface GetEvelynsHeart(final Context _context){

        return Typeface.createFromAsset(_context.getAssets(), "font/font2.ttf");

    }
    public static Typeface GetFilxGirl(final Context _context){

        return Typeface.createFromAsset(_context.getAssets(), "font/font3.ttf");

    }
    public static Typeface GetHeartsNormal(final Context _context){

        return Typeface.createFromAsset(_context.getAssets(), "font/font4.ttf");

    }
    public static Typeface GetHeather(final Context _context){

        return Typeface.createFromAsset(_context.getAssets(), "font/font5.ttf");

    }
    public static Typeface GetJeanSunHoBold(final Context _context){

        return Typeface.createFromAsset(_context.getAssets(), "font/font6.ttf");

    }
    public static Typeface GetKissMeQuick(final Context _context){

        return Typeface.createFromAsset(_context.getAssets(), "font/font7.ttf");

    }
    public static Typeface GetLoveLetters(final Context _context){

        return Typeface.createFromAsset(_context.getAssets(), "font/font8.ttf");

    }
    public static Typeface GetPiny(final Context _context){

        return Typeface.createFromAsset(_context.getAssets(), "font/font9.ttf");

    }
    public static Typeface GetWordSoftLove(final Context _context){

        return Typeface.createFromAsset(_context.getAssets(), "font/font10.ttf");

    }
    public static Typeface GetQueenLeela(final Context _context){

        return Typeface.createFromAsset(_context.getAssets(), "font/font11.ttf");

    }
    public static Typeface GetRomentic(final Context _context){

        return Typeface.createFromAsset(_context.getAssets(), "font/font12.ttf");

    }
    public static Typeface GetTimes(final Context _context){

        return Typeface.createFromAsset(_context.getAssets(), "font/font13.ttf");

    }
    public static Typeface GetValentine(final Context _context){

        return Typeface.createFromAsset(_context.getAssets(), "font/font14.ttf");

    }
    /**
     * Follows the same pattern as the other getters; font15 is the highest-numbered file these
     * methods load.
     */
    public static Typeface GetVanessasValentine(final Context _context){

        return Typeface.createFromAsset(_context.getAssets(), "font/font15.ttf");

    }

}
