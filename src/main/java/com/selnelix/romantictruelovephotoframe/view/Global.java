/*
 * Application subclass that keeps three bitmaps in instance fields, reached through the
 * application object with getters and setters, plus static lists, bitmaps and flags shared without
 * an instance.
 */
package com.selnelix.romantictruelovephotoframe.view;

import android.app.Application;
import android.graphics.Bitmap;

import java.util.List;

public class Global extends Application
{
	Bitmap image;
	Bitmap bitmap_background;
	Bitmap bitmap_forground;

    public static List<Bitmap> pip1bitmap;
    public static List<Bitmap> pip2bitmap;
    public static Bitmap pip1bitmap1;
    public static Bitmap pip2bitmap2;

	public Bitmap getbitmap_background() {
		return bitmap_background;
	}

	/**
	 * Stores only the background bitmap, despite the parameter name.
	 */
	public void setbitmap_background(Bitmap image) {
		this.bitmap_background = image;
	}

	public Bitmap getImage() {
		return image;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}
	
	public Bitmap getBitmap_forground() {
		return bitmap_forground;
	}

	public void setBitmap_forground(Bitmap bitmap_forground) {
		this.bitmap_forground = bitmap_forground;
	}
    /**
     * Static flags start false and true, and any code in the process can flip them.
     */
    public static  boolean download=false;

    public static boolean isAdVisible=true;
}
