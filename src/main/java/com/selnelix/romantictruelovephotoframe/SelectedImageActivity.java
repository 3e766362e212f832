/*
 * Runs the photo-frame editor: the chosen photo sits in a movable view over a blurred copy of
 * itself, and the screen adds a frame overlay, filter thumbnails, image stickers and text. Gallery
 * and camera results arrive in onActivityResult, which stores the photo in the Global application
 * object and in preferences as base64, then rebuilds the blurred backdrop through makeMaskImage or
 * makeMaskImageGallery2. onClick opens and closes the bottom panels, using flagForFrame,
 * flagForTheme and flagForSticker to remember which are open. Filter thumbnails are rendered by
 * GPUImage on a background task and added to the list on the UI thread by responseListener. save
 * hides sticker handles, draws the main RelativeLayout into a PNG on a background task, then opens
 * ShareActivity.
 */
package com.selnelix.romantictruelovephotoframe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.commit451.nativestackblur.NativeStackBlur;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.selnelix.romantictruelovephotoframe.Filter.IF1977Filter;
import com.selnelix.romantictruelovephotoframe.Filter.IFAmaroFilter;
import com.selnelix.romantictruelovephotoframe.Filter.IFBrannanFilter;
import com.selnelix.romantictruelovephotoframe.Filter.IFEarlybirdFilter;
import com.selnelix.romantictruelovephotoframe.Filter.IFHefeFilter;
import com.selnelix.romantictruelovephotoframe.Filter.IFHudsonFilter;
import com.selnelix.romantictruelovephotoframe.Filter.IFInkwellFilter;
import com.selnelix.romantictruelovephotoframe.Filter.IFLomoFilter;
import com.selnelix.romantictruelovephotoframe.Filter.IFLordKelvinFilter;
import com.selnelix.romantictruelovephotoframe.Filter.IFNashvilleFilter;
import com.selnelix.romantictruelovephotoframe.Filter.IFRiseFilter;
import com.selnelix.romantictruelovephotoframe.Filter.IFSierraFilter;
import com.selnelix.romantictruelovephotoframe.Filter.IFSutroFilter;
import com.selnelix.romantictruelovephotoframe.Filter.IFToasterFilter;
import com.selnelix.romantictruelovephotoframe.Filter.IFValenciaFilter;
import com.selnelix.romantictruelovephotoframe.Filter.IFWaldenFilter;
import com.selnelix.romantictruelovephotoframe.Filter.IFXprollFilter;
import com.selnelix.romantictruelovephotoframe.Sticker.DrawableSticker;
import com.selnelix.romantictruelovephotoframe.Sticker.Fragment_Sticker;
import com.selnelix.romantictruelovephotoframe.Sticker.Fragment_Sticker.StickerAdapter;
import com.selnelix.romantictruelovephotoframe.Sticker.Sticker;
import com.selnelix.romantictruelovephotoframe.Sticker.StickerData;
import com.selnelix.romantictruelovephotoframe.Sticker.TextSticker;
import com.selnelix.romantictruelovephotoframe.Sticker.TextStickerView;
import com.selnelix.romantictruelovephotoframe.Text.StickerClickListner;
import com.selnelix.romantictruelovephotoframe.Text.StickerImageView;
import com.selnelix.romantictruelovephotoframe.Text.StickerTextView;
import com.selnelix.romantictruelovephotoframe.view.AddTextDialog;
import com.selnelix.romantictruelovephotoframe.view.Constants;
import com.selnelix.romantictruelovephotoframe.view.FileUtils;
import com.selnelix.romantictruelovephotoframe.view.FrameAdapter;
import com.selnelix.romantictruelovephotoframe.view.FrameModel;
import com.selnelix.romantictruelovephotoframe.view.Global;
import com.selnelix.romantictruelovephotoframe.view.HorizontalListView;
import com.selnelix.romantictruelovephotoframe.view.MultiTouchListener;
import com.selnelix.romantictruelovephotoframe.view.Utils;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import yuku.ambilwarna.AmbilWarnaDialog;

public class SelectedImageActivity extends AppCompatActivity implements StickerClickListner, View.OnClickListener {

    public final int RESTORE_SAVED_BITMAP = 0;
    public static final int RESTORE_PREVIEW_BITMAP = 1;
    /**
     * galSelected starts at 1, which selects the gallery branch in onActivityResult.
     * galleryPosition, default 0, indexes the parallel mask and frame arrays. currentalpha is the
     * blur amount passed to NativeStackBlur.process whenever the backdrop is rebuilt.
     */
    int galSelected = 1,category,galleryPosition,currentimg,currentalpha=25;
    ImageLoaderConfiguration config;
    GPUImage mGpuImage;
    DisplayMetrics displayMetrics;
    GalleryImageAdapter1 galImageAdapter1;
    /**
     * One ninth of the screen height and one fifth of its width, set in onCreate and passed to
     * Gallery.LayoutParams for every item GalleryImageAdapter1 builds.
     */
    int heightmain, widthmain;
    LinearLayout llGallery, llFilter, llFrame, llCamera;
    HorizontalListView grid_Frame;
    HorizontalScrollView HsList;
    ImageView imageview_id,mMovImage,btnBack, mFrameIv;
    /**
     * maskBitmap and frameBitmap keep the last decoded mask and frame. result is the backdrop
     * shown in imageview_id and is recycled before each rebuild. mask and original are temporaries
     * that are recycled once drawn.
     */
    Bitmap effectsBitmap, mask,original,result,maskBitmap,frameBitmap;
    SharedPreferences mPref,preferences;
    /**
     * Filled by getpip2 and getpip3 from indexed preference keys, newest index first;
     * GalleryImageAdapter1 reads pip3 for its downloaded entries.
     */
    List<String> pip2,pip3;
    Global mGlobal;
    RelativeLayout mainlayout;
    /**
     * Request codes that onActivityResult uses to tell a camera capture from a gallery pick.
     */
    protected static final int REQUEST_CAMERA = 111;
    protected static final int SELECT_FILE = 222;
    /**
     * Each flag is true while its panel is closed, so the next click opens it; closing a panel
     * sets the flags back to true.
     */
    private Boolean flagForSticker = true;
    private Boolean flagForFrame = true, flagForTheme = true;
    private LinearLayout llSticker, llText;
    private FrameAdapter frameAdapter;
    /**
     * text_id holds the random positive id given to the newest StickerTextView, so removeBorder
     * can find the view again.
     */
    private int view_id, text_id;
    private StickerAdapter stickerAdapter;
    ArrayList<FrameModel> frameList;
    ArrayList<Integer> stickerList;

    /**
     * The image sticker most recently tapped; onStickerClick sets it to null when a text sticker
     * is tapped.
     */
    private StickerImageView sticker;
    LinearLayout stickerCross,stickerCheck;
    TextSticker temp_sticker;
    TextStickerView stickerView;
    TextSticker textsticker;


    /**
     * Fifteen entries, all the same drawable. makeMaskImage decodes the entry at galleryPosition,
     * so that resource fixes the size of the blurred backdrop.
     */
    Integer[] maskImagesSimple = {R.drawable.blank,R.drawable.blank,R.drawable.blank,
            R.drawable.blank,R.drawable.blank, R.drawable.blank,
            R.drawable.blank,R.drawable.blank,R.drawable.blank,
            R.drawable.blank,R.drawable.blank,R.drawable.blank,
            R.drawable.blank,R.drawable.blank,R.drawable.blank,
    };
    /**
     * Full-size frames, in the same order as the thumbnails in iconImagesSimple1 and the pairs
     * built by setArraylistForFrame.
     */
    Integer[] frameImagesSimple1 = {R.drawable.frame1,R.drawable.frame2,R.drawable.frame3,
            R.drawable.frame4,R.drawable.frame5,R.drawable.frame6,
            R.drawable.frame7,R.drawable.frame8,R.drawable.frame9,
            R.drawable.frame10,R.drawable.frame11,R.drawable.frame12,
            R.drawable.frame13, R.drawable.frame14, R.drawable.frame15
    };


    /**
     * Built-in thumbnails shown after any downloaded entries in GalleryImageAdapter1; its length
     * also marks where built-in positions end in onActivityResult.
     */
    Integer[] iconImagesSimple1 = {R.drawable.sframe1,R.drawable.sframe2,R.drawable.sframe3,
            R.drawable.sframe4,R.drawable.sframe5, R.drawable.sframe6,
            R.drawable.sframe7,R.drawable.sframe8,R.drawable.sframe9,
            R.drawable.sframe10, R.drawable.sframe11,R.drawable.sframe12,
            R.drawable.sframe13,R.drawable.sframe14,R.drawable.sframe15
    };

    /**
     * Process-wide loader; onCreate initialises it with config before any adapter asks it to
     * display an image.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    ViewPager viewPager;
    SmartTabLayout viewPagerTab;
    /**
     * Ids of text views added to mainlayout by _addtext; removeBorder walks this list to hide each
     * view's control items.
     */
    ArrayList<Integer> stickerviewId = new ArrayList<Integer>();
    LinearLayout stickerFullLayout;
    TextView stickerCount;
    InterstitialAd interstitialAd;
    AdView adView;
    /**
     * Builds an interstitial ad from the id in the string resources and starts loading it; the
     * listener shows it once loaded, and its other callbacks do nothing. onCreate calls this once.
     */
    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.InterialFB));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Show the ad as soon as it is loaded
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });

        interstitialAd.loadAd();
    }

    /**
     * Returns true while the active network is connected or connecting, and false when there is no
     * active network.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Clears the handles of every tracked sticker first, so only the tapped one shows its controls
     * afterwards.
     */
    @Override
    public void onStickerClick(View view, int id) {
        Log.d("Sticke Clicked","Id : "+view.getId()+" : "+id);
        removeBorder();
        if (view instanceof StickerImageView) {
            StickerImageView stickerView = (StickerImageView) view;
            stickerView.setControlItemsHidden(false);
            sticker = stickerView;
        }
        if (view instanceof StickerTextView) {
            StickerTextView stickerView = (StickerTextView) view;
            stickerView.setControlItemsHidden(false);
            sticker = null;
        }
    }

    /**
     * Callback that AddTextDialog receives, so the dialog can add finished text to the layout or
     * ask for a colour picker without holding the activity's views.
     */
    public interface AddText {
        void setTextview(String text, int color, String font, String texture);
        void selectcolor(String text,String font);
    }

    /**
     * Activity side of AddText: setTextview places a new StickerTextView on mainlayout, and
     * selectcolor runs the colour picker and reopens the text dialog.
     */
    AddText _addtext = new AddText() {
        @Override
        public void setTextview(String text, int color, String font, String texture) {
            StickerTextView tv = new StickerTextView(SelectedImageActivity.this, SelectedImageActivity.this);
            tv.setText(text);
            mainlayout.addView(tv);
            tv.setColor(color);
            tv.setFont(font);
            // The random id lets removeBorder find the view through findViewById; it is recorded
            // in stickerviewId below.
            Random r = new Random();
            text_id = r.nextInt();
            // make the random view id positive
            if (text_id < 0) {
                text_id = -text_id;
            }
            tv.setId(text_id);
            stickerviewId.add(text_id);
        }

        // Opens a colour picker seeded with a fixed colour. Either button reopens AddTextDialog
        // with the same text and font, so the user's input survives the detour. OK passes the
        // picked colour; Cancel passes the seed colour.
        @Override
        public void selectcolor(final String text, final String font) {
            AmbilWarnaDialog dialog = new AmbilWarnaDialog(SelectedImageActivity.this, -12285748,
                    new AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onOk(AmbilWarnaDialog dialog, int color) {
                    AddTextDialog addTextDialog = new AddTextDialog(SelectedImageActivity.this, _addtext, color, text, font);
                    addTextDialog.show();
                }

                @Override
                public void onCancel(AmbilWarnaDialog dialog) {
                    AddTextDialog addTextDialog = new AddTextDialog(SelectedImageActivity.this, _addtext, -12285748, text, font);
                    addTextDialog.show();
                }
            });
            dialog.show();
        }
    };

    //filter thumbnail views
    ArrayList<LinearLayout> ivFilterEffect;
    /**
     * Filters in the same order as thumbName; onclickFilterApply reaches them by thumbnail
     * position minus one.
     */
    List<GPUImageFilter> fList = new ArrayList<>();
    /**
     * Index into thumbName for the next filter thumbnail; responseListener advances it and
     * addFilters and addThumbToHs2 reset it to 0.
     */
    int thumbIndex;
    LinearLayout llHsList;
    /**
     * Gate checked by responseListener twice, once before posting to the UI thread and once before
     * attaching a thumbnail; when false, rendered thumbnails are dropped.
     */
    boolean addEffectThumbsAsync = true;
    /**
     * Frame views that wrap each thumbnail image, in the order the thumbnails were added.
     */
    ArrayList<FrameLayout> hsViewsFilterList = new ArrayList<>();

    //add filters in list
    public void addFilters() {
        try {
            fList.add(new IF1977Filter(getApplicationContext()));
            fList.add(new IFAmaroFilter(getApplicationContext()));
            fList.add(new IFBrannanFilter(getApplicationContext()));
            fList.add(new IFEarlybirdFilter(getApplicationContext()));
            fList.add(new IFHefeFilter(getApplicationContext()));
            fList.add(new IFHudsonFilter(getApplicationContext()));
            fList.add(new IFInkwellFilter(getApplicationContext()));
            fList.add(new IFLomoFilter(getApplicationContext()));
            fList.add(new IFLordKelvinFilter(getApplicationContext()));
            fList.add(new IFNashvilleFilter(getApplicationContext()));
            fList.add(new IFRiseFilter(getApplicationContext()));
            fList.add(new IFSierraFilter(getApplicationContext()));
            fList.add(new IFSutroFilter(getApplicationContext()));
            fList.add(new IFToasterFilter(getApplicationContext()));
            fList.add(new IFValenciaFilter(getApplicationContext()));
            fList.add(new IFWaldenFilter(getApplicationContext()));
            fList.add(new IFXprollFilter(getApplicationContext()));
            thumbIndex = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //async class for adding the filter thumbs to the horizontal list
    private class addThumbToHs2 extends AsyncTask<Void, Void, Bitmap> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ivFilterEffect = new ArrayList<>();
            // The Original thumbnail has to come first, because onclickFilterApply treats index 0
            // as unfiltered and shifts every other index down by one.
            addDefaultThumb();
        }
        @Override
        protected void onPostExecute(Bitmap result) {
            thumbIndex = 0;
        }
        @Override
        protected Bitmap doInBackground(Void... params) {
            try {
                // Each filter is run on a 120x120 thumbnail, and responseListener is called once
                // per result.
                GPUImage.getBitmapForMultipleFilters(ThumbnailUtils
                        .extractThumbnail(mGlobal.getImage(), 120,
                                120), fList, responseListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    //add default thumb in filter list
    public void addDefaultThumb(){
        final LinearLayout layout = new LinearLayout(getApplicationContext());
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        layout.setGravity(Gravity.CENTER);
        // Dimension resources are returned in pixels and truncated to int here, for the top/bottom
        // and left/right padding.
        int hslaypadding = (int) getResources().getDimension(
                R.dimen.effect_thumb_padding);
        int lhslaypadding = (int) getResources().getDimension(
                R.dimen.effect_thumb_paddingleft);
        layout.setPadding(lhslaypadding,hslaypadding,lhslaypadding,hslaypadding);
        View child = getLayoutInflater()
                .inflate(R.layout.lay_thumb, null);
        LinearLayout fl = (LinearLayout) child.findViewById(R.id.llThumb);

        ImageView iv = (ImageView) child.findViewById(R.id.ivThumb);
        iv.setImageBitmap(ThumbnailUtils.extractThumbnail(
                mGlobal.getImage(), 120, 120));

        TextView tvEffect = (TextView) child.findViewById(R.id.tvEffectName);
        tvEffect.setText("Original");
        tvEffect.setTextColor(Color.WHITE);

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMovImage.setImageDrawable(new BitmapDrawable(mGlobal.getImage()));
            }
        });

        // Tag 0 marks the Original entry. Its row listener finds no match, because
        // onclickFilterApply starts its scan at index 1.
        fl.setTag(0);
        fl.setOnClickListener(onclickFilterApply);
        ivFilterEffect.add(fl);
        layout.addView(child);
        // The ivThumb parent in lay_thumb must be a FrameLayout, or this cast throws
        // ClassCastException.
        hsViewsFilterList.add((FrameLayout)iv.getParent());
        llHsList.addView(layout);
    }


    /**
     * Finds the clicked row by identity in ivFilterEffect and applies the filter at that index
     * minus one. For example, the third row, at index 2, applies fList[1], Amaro. The filter
     * always runs on mGlobal.getImage(), so choosing another filter replaces the previous effect
     * rather than stacking on it. The filtered bitmap is kept in Utils.tempbitmap and
     * Utils.rotbitmap for use elsewhere.
     */
    View.OnClickListener onclickFilterApply = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            for (int i = 1; i < ivFilterEffect.size(); i++) {
                if (v == ivFilterEffect.get(i)) {
                    Utils.filterIndex = i - 1;
                    Utils.tempbitmap = mGlobal.getImage();
                    mGpuImage.setFilter(fList.get(Utils.filterIndex));
                    mGpuImage.setImage(Utils.tempbitmap);
                    Utils.tempbitmap = mGpuImage.getBitmapWithFilterApplied();
                    Utils.rotbitmap = Utils.tempbitmap;
                    mMovImage.setImageBitmap(mGpuImage.getBitmapWithFilterApplied(mGlobal.getImage()));
                }
            }
        }
    };


    /**
     * Called once per rendered filter, possibly off the UI thread, so all view work is posted with
     * runOnUiThread. Names are taken in arrival order: the first result gets thumbName[0], "1977",
     * thumbIndex becomes 1, and the row is tagged 1 and added at ivFilterEffect index 1, which
     * maps back to fList[0]. Names and filters line up only if results arrive in fList order.
     */
    GPUImage.ResponseListener<Bitmap> responseListener = new GPUImage.ResponseListener<Bitmap>() {
        @Override
        public void response(final Bitmap item) {
            if (addEffectThumbsAsync) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final LinearLayout layout = new LinearLayout(
                                getApplicationContext());
                        layout.setLayoutParams(new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.MATCH_PARENT));
                        layout.setGravity(Gravity.CENTER);
                        int hslaypadding = (int) getResources().getDimension(
                                R.dimen.effect_thumb_padding);
                        int lhslaypadding = (int) getResources().getDimension(
                                R.dimen.effect_thumb_paddingleft);
                        layout.setPadding(lhslaypadding, hslaypadding,
                                lhslaypadding, hslaypadding);

                        View child = getLayoutInflater().inflate(
                                R.layout.lay_thumb, null);

                        LinearLayout fl = (LinearLayout) child
                                .findViewById(R.id.llThumb);

                        ImageView iv = (ImageView) child
                                .findViewById(R.id.ivThumb);
                        iv.setImageBitmap(item);

                        TextView tvEffect = (TextView) child.findViewById(R.id.tvEffectName);
                        tvEffect.setText(thumbName[thumbIndex]);
                        tvEffect.setTextColor(Color.BLACK);

                        thumbIndex++;

                        fl.setTag(thumbIndex);
                        fl.setOnClickListener(onclickFilterApply);
                        if (addEffectThumbsAsync) {
                            ivFilterEffect.add(fl);
                            layout.addView(child);
                            hsViewsFilterList.add((FrameLayout)iv.getParent());
                            llHsList.addView(layout);
                        }
                    }
                });
            }
        }
    };

    /**
     * Display names in the same order as the filters in addFilters; responseListener reads this
     * array by thumbIndex.
     */
    String[] thumbName = {"1977", "Amaro", "Brannan", "Earlybird", "Hefe", "Hudson", "Inkwell", "Lomo", "Lord Kelvin", "Nashville", "Rise", "Sierra", "Sutro", "Toaster", "Valencia", "Walden", "Xp roll", };

    /**
     * Dispatches clicks for the back button and the six tool buttons registered in onCreate.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.llGallery:
                grid_Frame.setVisibility(View.GONE);
                HsList.setVisibility(View.GONE);
                // The picked image comes back to onActivityResult under SELECT_FILE.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, SELECT_FILE);
                break;
            case R.id.llCamera:
                grid_Frame.setVisibility(View.GONE);
                HsList.setVisibility(View.GONE);
                // The camera writes the full-size photo to temp.jpg at the root of external
                // storage, and onActivityResult looks for that file by name.
                Intent intentC = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intentC.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")));
                startActivityForResult(intentC, REQUEST_CAMERA);

                break;
            case R.id.llSticker:

                // Opens the sticker picker. The five Fragment_Sticker pages and a new adapter are
                // rebuilt on every click. The tab icons come from the TabProvider set in
                // openDialog, which only handles positions 0 to 4, so adding a sixth page would
                // make it throw.
                removeBorder();
                flagForSticker = true;
                HsList.setVisibility(View.GONE);
                grid_Frame.setVisibility(View.GONE);

                stickerFullLayout.setVisibility(View.VISIBLE);
                HsList.setVisibility(View.INVISIBLE);
                grid_Frame.setVisibility(View.INVISIBLE);

                FragmentPagerItems pages = new FragmentPagerItems(SelectedImageActivity.this);
                pages.add(FragmentPagerItem.of("Fragment_Sticker1", Fragment_Sticker.class));
                pages.add(FragmentPagerItem.of("Fragment_Sticker2", Fragment_Sticker.class));
                pages.add(FragmentPagerItem.of("Fragment_Sticker3", Fragment_Sticker.class));
                pages.add(FragmentPagerItem.of("Fragment_Sticker4", Fragment_Sticker.class));
                pages.add(FragmentPagerItem.of("Fragment_Sticker5", Fragment_Sticker.class));

                FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);

                viewPager.setAdapter(adapter);
                viewPagerTab.setViewPager(viewPager);
                break;


            // Resets the sticker and frame flags and opens an empty text dialog. The finished text
            // reaches the layout through _addtext.setTextview.
            case R.id.llText:
                removeBorder();
                HsList.setVisibility(View.GONE);
                flagForSticker = true;
                flagForFrame = true;
                grid_Frame.setVisibility(View.GONE);

                AddTextDialog addTextDialog = new AddTextDialog(SelectedImageActivity.this, "", _addtext);
                addTextDialog.show();
                break;
            // Toggles the frame strip. Closing it also resets the filter flag, so the next Filter
            // click opens that panel instead of closing it.
            case R.id.llFrame:
                removeBorder();
                if (flagForFrame) {
                    flagForFrame = false;
                    grid_Frame.setVisibility(View.VISIBLE);
                    HsList.setVisibility(View.GONE);
                } else {
                    HsList.setVisibility(View.GONE);
                    grid_Frame.setVisibility(View.GONE);
                    flagForSticker = true;
                    flagForFrame = true;
                    flagForTheme = true;
                }
                break;
            // Needs a photo in mMovImage first. On the first open the thumbnail list is empty, so
            // only the thumbnail build starts and the flag stays true. A later click, once
            // children exist, shows the panel and marks it open.
            case R.id.llFilter:
                removeBorder();
                if (flagForTheme) {
                    if(mMovImage.getDrawable()!=null) {
                        if (flagForTheme) {
                            if (llHsList.getChildCount() < 1) {
                                new addThumbToHs2().execute();
                            } else {
                                HsList.setVisibility(View.VISIBLE);
                                grid_Frame.setVisibility(View.GONE);
                                flagForTheme = false;
                            }
                        }
                    }else {
                        Toast.makeText(SelectedImageActivity.this,"Image is not selected ",Toast.LENGTH_SHORT).show();
                    }
                } else {
                    HsList.setVisibility(View.GONE);
                    grid_Frame.setVisibility(View.GONE);
                    flagForSticker = true;
                    flagForTheme = true;
                }
                break;
            default:
                break;
        }
    }


    /**
     * Wires up the sticker picker and is called at the end of onCreate. It binds the views,
     * installs the tab icons through openDialog, sets the Cross and Check handlers, and starts
     * fetchSticker to fill Constants.stickerArrayList.
     */
    public void StickerAndText (){
        stickerFullLayout = (LinearLayout) findViewById(R.id.stickerFullLayout);
        stickerFullLayout.setVisibility(View.INVISIBLE);
        stickerCount = (TextView) findViewById(R.id.stickerCount);
        stickerView= (TextStickerView) findViewById(R.id.sticker_view);
        stickerCross = (LinearLayout) findViewById(R.id.stickerCross);
        stickerCheck = (LinearLayout) findViewById(R.id.stickerCheck);
        stickerView.setBackgroundColor(Color.WHITE);
        // Unlocked so stickers can be moved while editing; save locks the view again before
        // capturing.
        stickerView.setLocked(false);
        stickerView.setConstrained(true);

        // Only text stickers react to a tap: the tapped one is passed to replace and kept in
        // temp_sticker. The other callbacks are left empty.
        stickerView.setOnStickerOperationListener(new TextStickerView.OnStickerOperationListener() {
            @Override
            public void onStickerClicked(Sticker sticker) {
                if (sticker instanceof TextSticker) {
                    stickerView.replace(sticker);
                    temp_sticker = (TextSticker) sticker;
                    stickerView.invalidate();
                }


            }

            @Override
            public void onStickerDeleted(Sticker sticker) {

            }

            @Override
            public void onStickerDragFinished(Sticker sticker) {

            }

            @Override
            public void onStickerZoomFinished(Sticker sticker) {

            }

            @Override
            public void onStickerFlipped(Sticker sticker) {

            }

            @Override
            public void onStickerDoubleTapped(Sticker sticker) {

            }
        });

        openDialog();


        stickerCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stickerLayout();
            }
        });

        stickerCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each selected entry is resolved by name to a drawable id and added as a sticker.
                for(int i=0; i< Constants.stickerArrayList.size(); i++){
                    if(Constants.stickerArrayList.get(i).isSelected()){
                        stickerView.addSticker(new DrawableSticker(ContextCompat.getDrawable(getApplicationContext(), getResources()
                                .getIdentifier(Constants.stickerArrayList.get(i).getName(), "drawable", getPackageName()))));
                    }

                }
                // Closes the picker and rebuilds the list, which clears every selection for next
                // time.
                stickerLayout();
            }
        });

        new fetchSticker().execute();

    }

    public class fetchSticker extends AsyncTask<String, Void, Void>{
        // Filled off the UI thread; onPostExecute hands it to the shared list on the UI thread.
        ArrayList<StickerData> fetched = new ArrayList<StickerData>();

        @Override
        protected Void doInBackground(String... params) {

            try {

                // j runs from 0 to 391 inclusive, giving 392 entries named s0 to s391, all
                // unselected.
                for (int j=0; j<=391; j++){

                    String nameStr = "s"+j;

                    fetched.add(new StickerData(nameStr, false));
                }
            }
            catch (Exception e){
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            // The list is cleared on the UI thread before onPostExecute fills it again, so
            // entries are not doubled across runs.
            Constants.stickerArrayList.clear();
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            Constants.stickerArrayList.addAll(fetched);
            super.onPostExecute(aVoid);
        }
    }


    /**
     * Adds a text sticker drawn over a transparent drawable; resizeText runs after setText so the
     * size follows the text. temp_sticker then points at the new sticker.
     */
    public void loadSticker(String text){

        Drawable bubble = ContextCompat.getDrawable(getApplicationContext(), R.drawable.transparent_background);


        textsticker = new TextSticker(getApplicationContext());
        textsticker.setDrawable(bubble);
        textsticker.setText(text);
        textsticker.resizeText();
        stickerView.addSticker(textsticker);
        temp_sticker =textsticker;
    }

    /**
     * Hides the picker, sets the count label and Constants.stickerValue back to 0, and refetches
     * the list so no entry stays selected.
     */
    public void stickerLayout(){
        stickerFullLayout.setVisibility(View.INVISIBLE);
        stickerCount.setText("0");
        Constants.stickerValue =0;
        new fetchSticker().execute();
    }

    /**
     * Inflates the custom tab row into R.id.tab and binds the pager and tab strip used by the
     * Sticker button. Positions 0 to 4 each get a fixed icon; any other position throws
     * IllegalStateException.
     */
    private void openDialog() {
        ViewGroup tab = (ViewGroup) findViewById(R.id.tab);
        tab.addView(LayoutInflater.from(this).inflate(R.layout.demo_custom_tab_icons, tab, false));

        viewPager = (ViewPager) findViewById(R.id.viewpager);

        viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);

        final LayoutInflater inflater = LayoutInflater.from(viewPagerTab.getContext());

        viewPagerTab.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(final ViewGroup container, final int position, final PagerAdapter adapter) {
                ImageView icon = (ImageView) inflater.inflate(R.layout.custom_tab_icon, container, false);

                switch (position) {
                    case 0:
                        icon.setImageDrawable(getResources().getDrawable(R.drawable.s1));
                        break;
                    case 1:
                        icon.setImageDrawable(getResources().getDrawable(R.drawable.s103));
                        break;
                    case 2:
                        icon.setImageDrawable(getResources().getDrawable(R.drawable.s144));
                        break;
                    case 3:
                        icon.setImageDrawable(getResources().getDrawable(R.drawable.s174));
                        break;
                    case 4:
                        icon.setImageDrawable(getResources().getDrawable(R.drawable.s279));
                        break;
                    default:
                        throw new IllegalStateException("Invalid position: " + position);
                }
                return icon;
            }
        });
    }

    /**
     * Shows the given text as the selected-sticker count in the picker header.
     */
    public void stickerCounting(String counting){
        stickerCount.setText(counting);

    }


    /**
     * Setup order matters: mGlobal is assigned before makeMaskImage reads it, grid_Frame is bound
     * in setFrameList before any click can reach it, and llHsList, fList and mGpuImage are all
     * ready before the filter panel can be opened.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_selected_image);
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // This preferences file holds the category, the downloaded-entry counts and keys, and the
        // base64 foreground and background that makeMaskImage falls back to.
        mPref = getSharedPreferences("com.selnelix.beautifullovepictureframes.prefs.default", Context.MODE_PRIVATE);
        loadInterstitialAd();

        imageview_id = (ImageView) findViewById(R.id.imageview_id);
        mMovImage = (ImageView) findViewById(R.id.iv_mov);
        mFrameIv = (ImageView) findViewById(R.id.mFrameIv);

        // Read before the commit below stores 1, so this instance keeps the category saved by an
        // earlier screen; makeMaskImageGallery2 builds its keys from this field.
        category = mPref.getInt("category", 1);

        // Disk cache with hashed file names in a folder under external storage; imageLoader.init
        // below uses this configuration.
        config = new ImageLoaderConfiguration.Builder(
                SelectedImageActivity.this).discCache(
                new UnlimitedDiscCache(
                        StorageUtils.getOwnCacheDirectory(this,
                        Environment.getExternalStorageDirectory().getAbsoluteFile()
                                + "/Gop"))).
                discCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .build();
        System.gc();
        SharedPreferences.Editor mEditor1 = mPref.edit();
        pip2 = new ArrayList<>();
        pip3 = new ArrayList<>();

        // Reads the lists only when the unsuffixed Pip_size count is nonzero.
        if (mPref.getInt("Pip_size", 0) != 0) {
            pip2 =getpip2();
            pip3 =getpip3();
        }

        imageLoader.init(config);
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.image_for_empty_url)
                .showImageOnFail(R.drawable.image_for_empty_url)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        setFrameList();

        mainlayout = (RelativeLayout) findViewById(R.id.rl);

        // The adapter reads Pip_size1 once, while its fields are initialised, so it has to be
        // rebuilt later to reflect a changed count.
        galImageAdapter1 = new GalleryImageAdapter1(SelectedImageActivity.this);

        mEditor1.putInt("category", 1);
        mEditor1.commit();

        // Runs after category 1 has been committed, so getpip2 and getpip3 now read the category-1
        // keys.
        if (mPref.getInt("Pip_size1", 0) != 0) {
            pip2 =getpip2();
            pip3 =getpip3();

        }

        // The application object holds the current image and the foreground bitmap shared with
        // other screens.
        mGlobal = (Global) getApplication();

        // When Constants.selection is 0, the stored image is shown at once and the backdrop is
        // built with the first mask and frame.
        if (Constants.selection == 0)
            mMovImage.setImageBitmap(mGlobal.getImage());

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        // Integer division truncates; on a 1080 by 1920 screen heightmain is 213 and widthmain is
        // 216.
        heightmain = (displayMetrics.heightPixels / 9);
        widthmain = (displayMetrics.widthPixels / 5);
        if (Constants.selection == 0) {
            makeMaskImage(imageview_id, maskImagesSimple[0],frameImagesSimple1[0]);
        }

        mMovImage.setOnTouchListener(new MultiTouchListener());

        llText = (LinearLayout) findViewById(R.id.llText);
        llText.setOnClickListener(this);

        btnBack = (ImageView) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);

        llSticker = (LinearLayout) findViewById(R.id.llSticker);
        llSticker.setOnClickListener(this);

        llCamera = (LinearLayout) findViewById(R.id.llCamera);
        llCamera.setOnClickListener(this);

        llGallery = (LinearLayout) findViewById(R.id.llGallery);
        llGallery.setOnClickListener(this);

        llFilter = (LinearLayout) findViewById(R.id.llFilter);
        llFilter.setOnClickListener(this);

        llFrame = (LinearLayout) findViewById(R.id.llFrame);
        llFrame.setOnClickListener(this);

        llHsList = (LinearLayout) findViewById(R.id.llhsList);
        HsList = (HorizontalScrollView) findViewById(R.id.hsFilterList);
        // Filters are listed and GPUImage is created before any thumbnail task or filter click can
        // use them.
        addFilters();
        mGpuImage = new GPUImage(this);
        StickerAndText();
    }

    /**
     * Lists downloaded entries first, then the built-in icons. With len 2, positions 0 and 1 show
     * pip3 entries through the image loader, and position 2 shows iconImagesSimple1[0] through
     * Picasso; getCount is 15 plus len.
     */
    public class GalleryImageAdapter1 extends BaseAdapter {

        private Activity context;
        int imageBackground;
        private ImageView imageView;
        private ViewHolder holder;
        /**
         * Read once, when the adapter is created; makeMaskImageGallery2 builds a new adapter after
         * changing the count.
         */
        int len = mPref.getInt("Pip_size1", 0);

        public GalleryImageAdapter1(Activity localContext) {
            context = localContext;
            // Reads galleryItemBackground from the Gallery1 styleable; the TypedArray must be
            // recycled once the value is read.
            TypedArray typedArray = obtainStyledAttributes(R.styleable.Gallery1);
            imageBackground = typedArray.getResourceId(R.styleable.Gallery1_android_galleryItemBackground, 1);
            typedArray.recycle();
        }

        public int getCount() {
            return iconImagesSimple1.length + len;
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        private class ViewHolder {
            ImageView imageView;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // Standard holder pattern: a new view keeps its holder in its tag so recycled views
            // can skip building. holder and imageView are adapter fields overwritten on every
            // call.
            if (convertView == null) {
                holder = new ViewHolder();
                imageView = new ImageView(context);
                imageView.setPadding(1,1,1,1);
                holder.imageView = imageView;
                imageView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (position < len) {
                imageLoader.init(config);
                imageLoader.displayImage(pip3.get(position), holder.imageView, options);
            } else {
                Picasso.with(context).load(iconImagesSimple1[position - len]).into(holder.imageView);
            }

            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Size is set on every call, so a recycled view always gets the current heightmain and
            // widthmain.
            holder.imageView.setLayoutParams(new Gallery.LayoutParams(heightmain, widthmain));


            return holder.imageView;
        }
    }

    /**
     * Loads a downloaded mask from the key pip1String_ plus category plus position+1; for category
     * 1 and position 3 that is pip1String_14. The decoded image becomes mFrameIv's background, and
     * the blank drawable is cut out of the blurred foreground to make the new backdrop. This
     * relies on makeMaskImage having run earlier, since it stores the Constants sizes used here.
     */
    public void makeMaskImageGallery2(ImageView mImageView,int position) {
        String pipString = mPref.getString("pip1String_" + category + (position + 1), "Gopal");
        // "Gopal" is the marker for a missing download
        if (pipString.equals("Gopal")) {
            Toast.makeText(this, "Download failed...", Toast.LENGTH_LONG).show();
            SharedPreferences.Editor mEditor1 = mPref.edit();
            // When the key is missing, the entry is dropped: its count is decreased, its four keys
            // are removed, the lists are reread and, for category 1, the strip gets a fresh
            // adapter. Nothing is drawn in that case.
            int len = mPref.getInt("Pip_size" + category, 0);
            if (len > 0) {
                mEditor1.putInt("Pip_size" + category, len - 1);
                mEditor1.remove("pip1String_" + category + (position + 1));
                mEditor1.remove("pip3String_" + category + (position + 1));
                mEditor1.remove("pip2_" + category + (position + 1));
                mEditor1.remove("pip3_" + category + (position + 1));
                mEditor1.commit();
                pip2 =getpip2();
                pip3 =getpip3();
                switch (category) {
                    case 1:
                        galImageAdapter1 = new GalleryImageAdapter1(SelectedImageActivity.this);
                        grid_Frame.setAdapter(galImageAdapter1);
                        break;
                }
            }
            return;
        }
        Bitmap bmp1 = decodeBase64(pipString);
        Bitmap bmp2 = BitmapFactory.decodeResource(getResources(),R.drawable.blank);

        mFrameIv.setBackgroundDrawable(new BitmapDrawable(getResources(), bmp1));

        maskBitmap = bmp1;
        frameBitmap = bmp2;

        // On first use result is still null, so recycle throws NullPointerException, which is
        // caught and printed.
        try {
            result.recycle();
            result = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // getResizedBitmap takes height before width.
        mask = getResizedBitmap(bmp2, Constants.hmask, Constants.wmask);

        result = Bitmap.createBitmap(Constants.wres, Constants.hres, Bitmap.Config.ARGB_8888);
        original = NativeStackBlur.process(getResizedBitmap(mGlobal.getBitmap_forground(), Constants.hmask, Constants.wmask), currentalpha);

        Canvas mCanvas = new Canvas(result);
        mCanvas.drawBitmap(original, 0, 0, null);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_OUT erases the blurred pixels wherever the mask is opaque, in proportion to its
        // alpha; where the mask is transparent the blur is left intact.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        mCanvas.drawBitmap(mask, 0, 0, paint);
        paint.setXfermode(null);
        imageview_id.setImageBitmap(result);
        // mFrameIv is sized to imageview_id's laid-out size at this moment.
        mFrameIv.setLayoutParams( new RelativeLayout.LayoutParams( imageview_id.getWidth(), imageview_id.getHeight()));
        mImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // drawBitmap has already copied the pixels into result, so the source bitmaps are recycled
        // here to free their memory.
        try {
            mask.recycle();
            mask = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            original.recycle();
            original = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.gc();
    }

    /**
     * Reloads the preferences and reads pip2_ plus category plus i from len-1 down to 0, so the
     * newest index comes first. For category 1 with Pip_size1 equal to 3, the keys read are
     * pip2_12, pip2_11 and pip2_10. A missing key adds a null entry.
     */
    public List<String> getpip2() {
        List<String> pip2 = new ArrayList<String>();
        mPref = getSharedPreferences("com.selnelix.beautifullovepictureframes.prefs.default", Context.MODE_PRIVATE);
        int categoryValue = mPref.getInt("category", 1);
        int len = mPref.getInt("Pip_size" + categoryValue, 0);
        for (int i = len - 1; i >= 0; i--) {
            pip2.add(mPref.getString("pip2_" + categoryValue + i, null));

        }

        return pip2;
    }

    /**
     * Same walk as getpip2 over the pip3_ keys; GalleryImageAdapter1 displays these entries by
     * position.
     */
    public List<String> getpip3() {
        List<String> pip3 = new ArrayList<String>();
        mPref = getSharedPreferences("com.selnelix.beautifullovepictureframes.prefs.default", Context.MODE_PRIVATE);
        int categoryValue = mPref.getInt("category", 1);
        int len = mPref.getInt("Pip_size" + categoryValue, 0);
        Log.e("cattttttttttttt:..", ""+categoryValue);
        for (int i = len - 1; i >= 0; i--) {
            pip3.add(mPref.getString("pip3_" + categoryValue + i, null));


        }

        return pip3;
    }

    /**
     * Rebuilds the backdrop from a mask and frame resource. If Global has no foreground, the
     * images are first restored from preferences. The blurred, resized foreground is drawn into a
     * new bitmap the size of the mask and shown in imageview_id, and the sizes are saved in
     * Constants for makeMaskImageGallery2.
     */
    public void makeMaskImage(ImageView mImageView, int maskimg, int frame) {

        Bitmap maskDecoded=BitmapFactory.decodeResource(getResources(),maskimg );
        Bitmap frameDecoded=BitmapFactory.decodeResource(getResources(),frame );
        // copy with true gives mutable copies, so the decoded originals can be recycled straight
        // away.
        maskBitmap = maskDecoded.copy(maskDecoded.getConfig(), true);
        frameBitmap = frameDecoded.copy(frameDecoded.getConfig(), true);

        maskDecoded.recycle();
        frameDecoded.recycle();
        try
        {
            result.recycle();
            result=null;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Decoded again, this time only for its dimensions, since the earlier decode was just
        // recycled.
        mask=BitmapFactory.decodeResource(getResources(),maskimg );

        // After the process has been restarted Global is empty, so both images come back from the
        // base64 strings written by saveForgroundBitmap and saveBackgroundBitmap. The decoded
        // foreground is shown and the decoded background becomes the source for the blur.
        if(mGlobal.getBitmap_forground() == null){
            Bitmap fg = getForgroundBitmap();
            Bitmap bg = getBackgroundBitmap();
            mMovImage.setImageBitmap(fg);
            mGlobal.setBitmap_forground(bg);
            mGlobal.setImage(fg);
        }
        result = Bitmap.createBitmap( mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
        // The blurred image is drawn at 0,0 without cropping. For a 1000 by 500 source and an 800
        // by 600 mask, the scale is 800/500 = 1.6, giving 1600 by 800, so the part beyond 600
        // pixels falls outside result.
        original =  NativeStackBlur.process(getResizedBitmap(mGlobal.getBitmap_forground(), mask.getHeight(), mask.getWidth()),currentalpha);
        Canvas mCanvas = new Canvas(result);
        mCanvas.drawBitmap(original, 0, 0, null);
        imageview_id.setImageBitmap(result);
        Constants.hmask = mask.getHeight();
        Constants.wmask = mask.getWidth();
        Constants.horig = original.getHeight();
        Constants.worig = original.getWidth();
        Constants.hres = result.getHeight();
        Constants.wres = result.getWidth();
        Constants.hcanv = mCanvas.getHeight();
        Constants.wcanv = mCanvas.getWidth();
        // When this runs from onCreate the views have not been laid out yet, so these four values
        // are 0.
        Constants.himag_id = imageview_id.getHeight();
        Constants.wimag_id = imageview_id.getWidth();
        Constants.hfram = mFrameIv.getHeight();
        Constants.wfram = mFrameIv.getWidth();

        mImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        try {
            mask.recycle();
            mask = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            original.recycle();
            original = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.gc();

    }

    /**
     * Base64.decode throws IllegalArgumentException on malformed input, and decodeByteArray
     * returns null when the bytes are not an image.
     */
    public  static Bitmap decodeBase64(String input)
    {
        byte[] decodedByte = Base64.decode(input, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
    }

    /**
     * Decodes the string saved under "forground"; a missing key is read as the empty default.
     */
    public Bitmap getForgroundBitmap() {
        return decodeBase64(mPref.getString("forground", ""));
    }

    /**
     * Decodes the string saved under "background", the counterpart written by
     * saveBackgroundBitmap.
     */
    public Bitmap getBackgroundBitmap() {
        return decodeBase64(mPref.getString("background", ""));
    }

    /**
     * PNG is lossless, so the quality value of 100 has no effect; the result is the standard
     * base64 text that decodeBase64 reverses.
     */
    public static String encodeTobase64(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] b = baos.toByteArray();
        return Base64.encodeToString(b, Base64.DEFAULT);
    }



    /**
     * Scales both axes by one factor: a portrait source is fitted to newWidth, while a landscape
     * or square source is fitted to newHeight. A 400 by 800 source with newWidth 600 gets a factor
     * of 1.5 and becomes 600 by 1200, so the other side may overshoot the target.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth;
        float scaleHeight;
        if (width < height) {
            scaleWidth = ((float) newWidth) / width;
            scaleHeight =scaleWidth;
        } else {
            scaleHeight = ((float) newHeight) / height;
            scaleWidth =scaleHeight;
        }

        // CREATE A MATRIX FOR THE MANIPULATION
        Matrix matrix = new Matrix();
        // RESIZE THE BIT MAP
        matrix.postScale(scaleWidth, scaleHeight);

        // "RECREATE" THE NEW BITMAP
        return Bitmap.createBitmap(
                bm, 0, 0, width, height, matrix, false);
    }



    // Saves the composed image to external storage, then opens the share screen.

    public void save(View view){
        // Locking the sticker view and hiding handles before the capture keeps controls out of the
        // saved image.
        stickerView.setLocked(true);
        removeBorder();
        new ShareAsynctask().execute("");
    }

    /**
     * Runs captureImage in doInBackground, then on the UI thread either reports the failure or
     * opens the share screen and closes this one.
     */
    private class ShareAsynctask extends AsyncTask<String, Void, File>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected File doInBackground(String... input_effects) {
            return captureImage();
        }

        @Override
        protected void onPostExecute(File file) {
            super.onPostExecute(file);
            // No file: writing it failed, so the editor stays open with its stickers unlocked.
            if (file == null) {
                Toast.makeText(SelectedImageActivity.this, "Save failed...", Toast.LENGTH_SHORT).show();
                stickerView.setLocked(false);
                return;
            }
            Intent intent1 = new Intent(SelectedImageActivity.this, ShareActivity.class);
            startActivity(intent1);
            // ShareActivity reads the output location from Constants.path.
            finish();
        }
    }


    /**
     * Draws the whole main RelativeLayout, at its current size, into an ARGB bitmap and writes it
     * as PNG into a "Heart Rhythm Frames" folder under external storage, named image plus the
     * current time in milliseconds. It returns null if opening or writing the file fails, and asks
     * the media scanner to index a successful file.
     */
    private File captureImage() {
        Calendar cal = Calendar.getInstance();
        RelativeLayout capturelayout = (RelativeLayout) findViewById(R.id.rl);
        Bitmap bitmap = Bitmap.createBitmap(capturelayout.getWidth(), capturelayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        capturelayout.draw(canvas);
        File filepath = Environment.getExternalStorageDirectory();
        File dir = new File(filepath.getAbsolutePath() + "/Heart Rhythm Frames/");
        // mkdirs returns false when the folder already exists; its result is ignored and the write
        // below reports any real failure.
        dir.mkdirs();
        String mImagename = "image" + cal.getTimeInMillis() + ".png";
        // Constants.path is set before writing, so it holds the path even when the write later
        // fails.
        Constants.path = filepath.getAbsolutePath() + "/Heart Rhythm Frames/" + mImagename;
        File file = new File(dir, mImagename);
        // try-with-resources closes the stream even when compress or flush throws.
        try (OutputStream fOut = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        MediaScannerConnection.scanFile(this, new String[]{file.getPath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
            public void onScanCompleted(String path, Uri uri) {
            }
        });
        return file;
    }

    // Hides the control items of every sticker view added to the main layout.
    private void removeBorder() {
        for(int i=0; i< stickerviewId.size(); i++){
            // findViewById returns null for an id that is no longer in the layout, and both
            // instanceof checks are false for null, so such ids are skipped.
            View view = mainlayout.findViewById(stickerviewId.get(i));
            if(view instanceof StickerImageView){
                StickerImageView stickerView = (StickerImageView) view;
                stickerView.setControlItemsHidden(true);
            }
            if(view instanceof StickerTextView){
                StickerTextView stickerView = (StickerTextView) view;
                stickerView.setControlItemsHidden(true);
            }
        }
    }


    // This Method is setFrameLIst ..... setting Frame Adapter
    private void setFrameList() {
        // The list must be filled before the adapter is built from it.
        setArraylistForFrame();
        grid_Frame = (HorizontalListView) findViewById(R.id.grid_Frame);
        frameAdapter = new FrameAdapter(this, frameList);
        grid_Frame.setAdapter(frameAdapter);
        grid_Frame.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped entry's full frame drawable is laid over the photo in mFrameIv; the
                // backdrop itself is not rebuilt.
                int FrameId = frameList.get(position).getFrmId();
                mFrameIv.setImageDrawable(getResources().getDrawable(FrameId));
            }
        });
    }


    // This method is setting value in frameList
    private void setArraylistForFrame() {
        // Each entry pairs a thumbnail with its full frame, in the same order as iconImagesSimple1
        // and frameImagesSimple1.
        frameList = new ArrayList<>();
        frameList.add(new FrameModel(R.drawable.sframe1, R.drawable.frame1));
        frameList.add(new FrameModel(R.drawable.sframe2, R.drawable.frame2));
        frameList.add(new FrameModel(R.drawable.sframe3, R.drawable.frame3));
        frameList.add(new FrameModel(R.drawable.sframe4, R.drawable.frame4));
        frameList.add(new FrameModel(R.drawable.sframe5, R.drawable.frame5));
        frameList.add(new FrameModel(R.drawable.sframe6, R.drawable.frame6));
        frameList.add(new FrameModel(R.drawable.sframe7, R.drawable.frame7));
        frameList.add(new FrameModel(R.drawable.sframe8, R.drawable.frame8));
        frameList.add(new FrameModel(R.drawable.sframe9, R.drawable.frame9));
        frameList.add(new FrameModel(R.drawable.sframe10, R.drawable.frame10));
        frameList.add(new FrameModel(R.drawable.sframe11, R.drawable.frame11));
        frameList.add(new FrameModel(R.drawable.sframe12, R.drawable.frame12));
        frameList.add(new FrameModel(R.drawable.sframe13, R.drawable.frame13));
        frameList.add(new FrameModel(R.drawable.sframe14, R.drawable.frame14));
        frameList.add(new FrameModel(R.drawable.sframe15, R.drawable.frame15));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled; a cancelled pick or capture leaves the current
        // image unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CAMERA) {

                // Scans the storage root for temp.jpg; if it is not found, f stays the directory
                // itself.
                File f = new File(Environment.getExternalStorageDirectory().toString());
                for (File temp : f.listFiles()) {
                    if (temp.getName().equals("temp.jpg")) {
                        f = temp;
                        break;
                    }
                }
                // EXIF orientation maps to 90, 180 or 270; any other value leaves 0.
                int rotate = 0;
                try {
                    ExifInterface exif = new ExifInterface(f.getAbsolutePath());
                    int orientation = exif.getAttributeInt(
                            ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_NORMAL);

                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            rotate = 270;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            rotate = 180;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            rotate = 90;
                            break;
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
                final int finalRotate = rotate;
                try {
                    // Glide decodes asynchronously at a 912 by 912 target and calls
                    // onResourceReady on the main thread, so the views can be updated there
                    // directly.
                    Glide.with(this).load(f).asBitmap().into(new SimpleTarget<Bitmap>(912, 912) {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation anim) {
                            Matrix matrix = new Matrix();

                            // Glide already turns the picture by its EXIF rotation while it decodes,
                            // so the matrix adds no second turn.
                            mGlobal.setImage(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
                            saveForgroundBitmap(mGlobal.getImage());
                            mMovImage.setImageBitmap(mGlobal.getImage());
                            mGlobal.setBitmap_forground(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
                            effectsBitmap = mGlobal.getBitmap_forground();
                            saveBackgroundBitmap(mGlobal.getBitmap_forground());
                            // galSelected stays 1, so the backdrop is rebuilt from the mask and
                            // frame at galleryPosition.
                            switch (galSelected) {
                                case 1: // Gallery
                                    makeMaskImage(imageview_id, maskImagesSimple[galleryPosition], frameImagesSimple1[galleryPosition]);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (requestCode == SELECT_FILE) {


                try {
                    // The content URI is resolved to a file by FileUtils.getFile; any exception
                    // thrown while the request is set up is caught and printed below.
                    Glide.with(this).load(FileUtils.getFile(SelectedImageActivity.this, data.getData()))
                            .asBitmap().into(new SimpleTarget<Bitmap>(912, 912) {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation anim) {
                            // Unlike the camera path, one bitmap object serves as the shown image,
                            // the blur source and effectsBitmap.
                            mGlobal.setImage(bitmap);
                            mMovImage.setImageBitmap(mGlobal.getImage());
                            saveForgroundBitmap(bitmap);
                            mGlobal.setBitmap_forground(bitmap);
                            saveBackgroundBitmap(bitmap);

                            effectsBitmap = bitmap;

                            switch (galSelected) {
                                case 1: // Gallery
                                    // Positions below 15 are built-in frames; larger ones are
                                    // downloaded masks, so Constants.pos 16 reads the key
                                    // pip1String_ plus category plus 17.
                                    if (Constants.pos < iconImagesSimple1.length) {

                                        makeMaskImage(imageview_id, maskImagesSimple[galleryPosition], frameImagesSimple1[galleryPosition]);

                                    } else {
                                        makeMaskImageGallery2(imageview_id, Constants.pos);
                                    }
                                    break;
                                default:
                                    break;
                            }

                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Stored as base64 PNG so makeMaskImage can restore the blur source after Global loses it;
     * commit writes synchronously.
     */
    public void saveBackgroundBitmap(Bitmap bitmap) {
        SharedPreferences.Editor editor = mPref.edit();
        editor.putString("background", encodeTobase64(bitmap));
        editor.commit();
    }

    /**
     * Counterpart of saveBackgroundBitmap for the shown image, read back by getForgroundBitmap.
     */
    public void saveForgroundBitmap(Bitmap bitmap) {
        SharedPreferences.Editor editor = mPref.edit();
        editor.putString("forground", encodeTobase64(bitmap));
        editor.commit();
    }
}
