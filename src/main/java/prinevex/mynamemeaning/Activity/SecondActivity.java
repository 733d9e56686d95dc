/*
 * Builds a picture from a name: each character of the "Name" extra is written into the main text
 * view, followed by a random quote that the database returns for that character, and the text sits
 * over a chosen background image. Toolbar buttons toggle three panels (a background strip, a
 * sticker strip and a text-size seek bar). Other buttons open a font popup, a colour dialog and
 * the gallery picker. Stickers added to flEditor are tracked in mViews, and mCurrentView marks the
 * one in edit. Saving draws flEditor into a bitmap, crops its transparent margins, writes a JPEG,
 * fills the Glob fields and opens ShareActivity.
 */
package prinevex.mynamemeaning.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.InterstitialAd;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import prinevex.mynamemeaning.Adpter.BGAdapter;
import prinevex.mynamemeaning.Adpter.ListDataBinder;
import prinevex.mynamemeaning.Adpter.StickerAdapter;
import prinevex.mynamemeaning.Modal.BG_Model;
import prinevex.mynamemeaning.MyTouch.MultiTouchListener;
import prinevex.mynamemeaning.R;
import prinevex.mynamemeaning.SubFile.Glob;
import prinevex.mynamemeaning.View.HorizontalListView;
import prinevex.mynamemeaning.textdemo.OnTouch;
import prinevex.mynamemeaning.textdemo.StickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Random;

public class SecondActivity extends Activity {
    /**
     * Starts empty and is set to the app name string in onCreate; being static, it is shared by
     * every instance of the activity.
     */
    private static String FOLDER_NAME = "";

    String[] fontNames;
    String[] fontFiles;
    ListView list;
    private Context mContext;
    private BGAdapter bgAdapter;

    private ArrayList<BG_Model> bgList = new ArrayList<>();

    public static Bitmap bm;

    int selected = 0;
    public static String urlForShareImage;

    private Integer stickerId;

    FrameLayout flEditor;
    /**
     * Stickers in the order they were added to flEditor. A delete removes a sticker from this list
     * and from the layout together, and onTop moves a sticker to the end of the list.
     */
    private ArrayList<View> mViews = new ArrayList<>();

    public static final String TEMP_FILE_NAME2 = "temp2.jpg";
    public static final String TEMP_FILE_NAME = "temp.jpg";

    TextView textView_main;

    Bitmap bmp;
    private StickerAdapter stickerAdaptr;
    Random random;
    int quoteIndex;

    DisplayMetrics displayMetrics;

    RelativeLayout rl;
    PopupWindow fontPopup;
    String manufacturer = Build.MANUFACTURER;
    private Typeface typeFace;


    LinearLayout button_gal;
    LinearLayout gallery;
    LinearLayout txtsize;
    LinearLayout btnfont;
    LinearLayout txtcolor;
    HorizontalListView hlv_bg;
    HorizontalListView sticker_bg;
    ImageView iv_frame;
    ImageView iv_back;
    LinearLayout btncolor;
    RelativeLayout txtsave;
    LinearLayout sticker;
    ImageView imageView2;
    ImageView save;
    ImageView menuIcon;
    public static Uri selectedImageUri;
    /**
     * Static, so the flag is set for all instances and stays set after this activity finishes;
     * create_Save_Image sets it before each capture.
     */
    public static boolean fb_main_show;
    public static String _uri2;
    StickerView stickText;

    public Bitmap finalBitmapText;


    Cursor mCursor;

    TextView txt;
    TextView txt2;
    ImageView ivPhotoImage;

    ArrayList<Integer> stikerlist2;

    int SELECT_PHOTO = 2;

    private File mGalleryFolder;

    String[] StringArray;

    ArrayList<String> quotes = new ArrayList<>();
    ArrayList<String> word2 = new ArrayList<>();
    ArrayList<String> characters = new ArrayList<>();
    ArrayList<String> wordList1 = new ArrayList<>();

    private int mPickedColor = Color.WHITE;

    String name;

    private File mFileTemp;

    /**
     * Filled in pixels from the default display's metrics in onCreate.
     */
    int screenWidth, screenHeight;

    String applicationName;

    private InterstitialAd interstitialAdFB;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAdMob;

    private DatabaseActivity dbhelp;

    /**
     * The sticker whose edit frame is on; null until the first sticker is added. setCurrentEdit
     * and onEdit switch the old sticker off before switching the new one on, so those paths leave
     * a single sticker in edit.
     */
    private StickerView mCurrentView;



    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);



        // =========================================== initialize instance =========================================== //
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // When external storage is mounted, the temp file goes under its root; otherwise it
            // falls back to the app's private files directory.
            mFileTemp = new File(Environment.getExternalStorageDirectory(), TEMP_FILE_NAME);
        } else {
            mFileTemp = new File(getFilesDir(), TEMP_FILE_NAME);
        }

        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;

        // applicationName must be set before createFolders runs just below, because the folder is
        // named after it.
        applicationName = getResources().getString(R.string.app_name);

        FOLDER_NAME = applicationName;

        // =========================================== create app folder =========================================== //
        mGalleryFolder = createFolders();
        mContext = getApplicationContext();

        AssetManager am = getAssets();
        // Both arrays come from the same asset listing, so their indices match. fontFiles keeps the
        // file names needed to load a font. fontNames holds the shown labels with the extension
        // removed.
        try {
            fontFiles = am.list("fonts");
            fontNames = am.list("fonts");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Works in place on each index, so fontNames[i] stays the label for fontFiles[i]; for
        // example "Bold.ttf" becomes "Bold".
        for (int i = 0; i < fontFiles.length; i++) {
            fontNames[i] = fontNames[i].replaceAll(".ttf", "");
        }

        rl = findViewById(R.id.rl);
        // Declared final because the button listeners below show and hide this panel and read the
        // seek bar.
        final LinearLayout lay = findViewById(R.id.seek_lay);
        final SeekBar sb = findViewById(R.id.seek1);
        gallery = findViewById(R.id.btnImport);
        txtcolor = findViewById(R.id.btncolor);
        txtsize = findViewById(R.id.btnsize);
        btnfont = findViewById(R.id.btn_font);
        txtsave = findViewById(R.id.nextss);
        sticker = findViewById(R.id.sticker);
        // img and ivPhotoImage both point at R.id.ivPhotoImage: background picks go through img,
        // and gallery picks go through ivPhotoImage.
        img = findViewById(R.id.ivPhotoImage);
        textView_main = findViewById(R.id.textview_main_data);

        textView_main.setOnTouchListener(new MultiTouchListener());

        button_gal = findViewById(R.id.button_gallery);
        hlv_bg = findViewById(R.id.hlv_bg);
        // Both strips start hidden; the gallery and sticker buttons toggle them.
        hlv_bg.setVisibility(View.GONE);

        sticker_bg = findViewById(R.id.sticker_bg);
        sticker_bg.setVisibility(View.GONE);

        // Must run after hlv_bg is found, since it sets the strip's adapter and click listener.
        setBGList();

        iv_frame = findViewById(R.id.imageView2);
        flEditor = findViewById(R.id.flEditor);
        iv_back = findViewById(R.id.imageViewBack);
        save = findViewById(R.id.save);
        ivPhotoImage = findViewById(R.id.ivPhotoImage);
        btncolor = findViewById(R.id.btncolor);

        // Hides the strips and opens a colour wheel seeded with currentBackgroundColor. The live
        // selection callback is empty, so the text colour changes only when "ok" is pressed, and
        // "cancel" leaves it unchanged.
        this.findViewById(R.id.colordialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                VisibilityGone();

                ColorPickerDialogBuilder
                        .with(SecondActivity.this)
                        .setTitle("Choose color")
                        .initialColor(currentBackgroundColor)
                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                        .density(12)
                        .setOnColorSelectedListener(new OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(int selectedColor) {


                            }
                        })
                        .setPositiveButton("ok", new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                // selectedColor is the colour the wheel held when "ok" was
                                // pressed.
                                textView_main.setTextColor(selectedColor);


                            }
                        })
                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .build()
                        .show();
            }
        });

        // The range is 0 to 25, and the listener maps it to 20 to 45 sp. The listener is attached
        // further down, so this initial setProgress(10) does not resize the text; the text keeps
        // its layout size until the user moves the bar.
        sb.setMax(25);
        sb.setProgress(10);

        // Asks the system picker for any image; the result arrives in onActivityResult under
        // request code SELECT_PHOTO.
        button_gal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lay.setVisibility(View.GONE);
                hlv_bg.setVisibility(View.GONE);
                Intent pickPhoto = new Intent(Intent.ACTION_PICK);
                pickPhoto.setType("image/*");
                startActivityForResult(pickPhoto, SELECT_PHOTO);
            }
        });

        gallery.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                // Each branch hides the seek bar and the sticker strip, so opening the backgrounds
                // never leaves another panel open.
                if (hlv_bg.getVisibility() == View.VISIBLE) {
                    hlv_bg.setVisibility(View.GONE);
                    lay.setVisibility(View.GONE);
                    sticker_bg.setVisibility(View.GONE);
                } else {
                    hlv_bg.setVisibility(View.VISIBLE);
                    lay.setVisibility(View.GONE);
                    sticker_bg.setVisibility(View.GONE);
                }
            }
        });

        txtsize.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                VisibilityGone();
                lay.setVisibility(View.VISIBLE);
                hlv_bg.setVisibility(View.GONE);
            }
        });

        btnfont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lay.setVisibility(View.GONE);
                hlv_bg.setVisibility(View.GONE);
                sticker_bg.setVisibility(View.GONE);
                showFontList();
            }
        });


        sticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clears the current sticker's edit frame before the sticker strip is toggled.
                onTouch.removeBorder();
                if (sticker_bg.getVisibility() == View.VISIBLE) {
                    sticker_bg.setVisibility(View.GONE);
                    lay.setVisibility(View.GONE);
                    hlv_bg.setVisibility(View.GONE);
                } else {
                    sticker_bg.setVisibility(View.VISIBLE);
                    lay.setVisibility(View.GONE);
                    hlv_bg.setVisibility(View.GONE);
                }
                // Runs on every click, including the one that hides the strip, and rebuilds the
                // sticker list and its adapter each time.
                addStickerView();
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTouch.removeBorder();
                VisibilityGone();
                create_Save_Image();

            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same as the system back action, since onBackPressed here only finishes the
                // activity.
                onBackPressed();
            }
        });



        txtcolor.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                // Only closes the seek bar and the background strip; the colour dialog is opened
                // by the colordialog view instead.
                lay.setVisibility(View.GONE);
                hlv_bg.setVisibility(View.GONE);


            }
        });




        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setTextSize(float) takes scaled pixels: progress 0 gives 20 sp, 10 gives 30 sp,
                // and 25 gives 45 sp.
                textView_main.setTextSize(20 + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        dbhelp = new DatabaseActivity(this);
        random = new Random();

        // The name comes from the "Name" extra of the starting intent.
        name = getIntent().getExtras().getString("Name");

        // Splitting on the empty pattern breaks the name into single characters; for example "Al"
        // gives "A" and "l".
        StringArray = name.split("");

        characters = new ArrayList<>(Arrays.asList(StringArray));

        // For "Al", the text becomes "A -" plus one random quote for "A", two newlines, then "l -"
        // plus a quote for "l" and two more newlines. A space gets no label, but it is still
        // looked up and still adds the two newlines, which leaves a gap between words.
        for (int j = 0; j < characters.size(); j++) {
            if (!characters.get(j).equalsIgnoreCase(" ")) {
                textView_main.append(characters.get(j).concat(" -"));
            }
            mCursor = dbhelp.getList(characters.get(j));

            // Cleared for each character, so the random pick only draws from the current
            // character's rows.
            quotes.clear();

            if (mCursor.moveToFirst()) {
                do {
                    // Reads the column named "quote" from each row of the cursor.
                    quotes.add(mCursor.getString(mCursor.getColumnIndex("quote")));
                } while (mCursor.moveToNext());


                // This only runs after moveToFirst succeeded, so quotes has at least one entry and
                // nextInt gets a positive bound. A character with no rows keeps only its label and
                // the newlines.
                quoteIndex = random.nextInt(quotes.size());
                textView_main.append(quotes.get(quoteIndex));
            }
            // Closed on every pass, whether or not the cursor had rows.
            mCursor.close();
            textView_main.append("\n");
            textView_main.append("\n");

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        // Only a successful result for SELECT_PHOTO with a non-null intent is handled; a cancel,
        // another request code or a decode error leaves the current image in place.
        if (requestCode == SELECT_PHOTO && resultCode == Activity.RESULT_OK) {
            if (imageReturnedIntent != null) {
                try {
                    // Decodes the picked image from the content resolver at its stored size.
                    Bitmap imageBitmap = MediaStore.Images.Media.getBitmap(
                            this.getContentResolver(),
                            imageReturnedIntent.getData());
                    ivPhotoImage.setImageBitmap(imageBitmap);

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds a new full-screen, focusable popup on each call and shows it at the bottom of rl. The
     * transparent background drawable goes with setOutsideTouchable so that a touch outside the
     * popup dismisses it.
     */
    protected void showFontList() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.list_layout, null);
        fontPopup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        fontPopup.setContentView(layout);

        fontPopup.setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        fontPopup.setOutsideTouchable(true);
        fontPopup.showAtLocation(rl, Gravity.BOTTOM, 0, 0);
        list = layout.findViewById(R.id.list);

        list.setAdapter(new ListDataBinder(SecondActivity.this, fontFiles, fontNames));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // position indexes fontFiles because the adapter got fontFiles and fontNames in
                // the same order.
                typeFace = Typeface.createFromAsset(SecondActivity.this.getAssets(), "fonts/" + fontFiles[position]);
                textView_main.setTypeface(typeFace);
                // Closes the popup as soon as a font is applied, so a second change needs a fresh
                // call.
                fontPopup.dismiss();
            }
        });

        list.setDividerHeight(1);


    }

    /**
     * Opens the named asset file and decodes it into a bitmap; an open error is printed.
     */
    public Bitmap getBitmapFromAssets(String filename) {
        AssetManager assetManager = getAssets();
        InputStream istr = null;
        try {
            istr = assetManager.open(filename);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return BitmapFactory.decodeStream(istr);
    }

    /**
     * The strip's positions follow bgList's order, so a tap at position p highlights p in the
     * adapter and sets img to bgList.get(p).getBg().
     */
    private void setBGList() {
        setArrayListForBG();

        bgAdapter = new BGAdapter(SecondActivity.this, bgList);
        hlv_bg.setAdapter(bgAdapter);

        hlv_bg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                bgAdapter.selectedPosition(position);
                // Refreshes the strip so the adapter redraws with the new selected position.
                bgAdapter.notifyDataSetChanged();
                img.setImageResource(bgList.get(position).getBg());
            }
        });
    }

    /**
     * Replaces bgList with 18 entries, each pairing a thumbnail drawable with its full background
     * drawable.
     */
    private void setArrayListForBG() {
        bgList = new ArrayList<>();

        bgList.add(new BG_Model(R.drawable.small18, R.drawable.background18));
        bgList.add(new BG_Model(R.drawable.small24, R.drawable.background24));
        bgList.add(new BG_Model(R.drawable.small26, R.drawable.background26));
        bgList.add(new BG_Model(R.drawable.small27, R.drawable.background27));
        bgList.add(new BG_Model(R.drawable.small28, R.drawable.background28));
        bgList.add(new BG_Model(R.drawable.small29, R.drawable.background29));
        bgList.add(new BG_Model(R.drawable.small30, R.drawable.background30));
        bgList.add(new BG_Model(R.drawable.small32, R.drawable.background32));
        bgList.add(new BG_Model(R.drawable.small33, R.drawable.background33));
        bgList.add(new BG_Model(R.drawable.small34, R.drawable.background34));
        bgList.add(new BG_Model(R.drawable.small35, R.drawable.background35));
        bgList.add(new BG_Model(R.drawable.small36, R.drawable.background36));
        bgList.add(new BG_Model(R.drawable.small37, R.drawable.background37));
        bgList.add(new BG_Model(R.drawable.small38, R.drawable.background38));
        bgList.add(new BG_Model(R.drawable.small39, R.drawable.background39));
        bgList.add(new BG_Model(R.drawable.small40, R.drawable.background40));
        bgList.add(new BG_Model(R.drawable.small41, R.drawable.background41));
        bgList.add(new BG_Model(R.drawable.small42, R.drawable.background42));

    }

    /**
     * Captures flEditor through its drawing cache and frees the cache after the bitmap is created;
     * unlike getbitmap, it does not crop.
     */
    public Bitmap getFrameBitmap() {
        flEditor.postInvalidate();
        flEditor.setDrawingCacheEnabled(true);
        flEditor.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(flEditor.getDrawingCache());
        flEditor.destroyDrawingCache();
        return bitmap;
    }

    /**
     * Returns <external root>/<app name>, creating it when missing and reusing it when present. It
     * falls back to the external root itself when that root is null or mkdirs fails.
     */
    private File createFolders() {
        File storageDir = Environment.getExternalStorageDirectory();

        if (storageDir == null) {
            return Environment.getExternalStorageDirectory();
        }


        File file = new File(storageDir, applicationName);

        if (!file.exists()) {
            if (!file.mkdirs()) {
                return Environment.getExternalStorageDirectory();
            }
        }
        return file;
    }


    @Override
    public void onBackPressed() {
        finish();
    }

    private void addStickerView() {

        setArraylistForSticker2();

        stickerAdaptr = new StickerAdapter(this, stikerlist2);

        sticker_bg.setAdapter(stickerAdaptr);

        sticker_bg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tap creates a new StickerView, so tapping the same sticker twice places two
                // separate copies.
                final StickerView stickerView = new StickerView(SecondActivity.this);

                stickerId = stikerlist2.get(position);

                stickerView.setImageResource(stickerId);

                stickerView.setOperationListener(new StickerView.OperationListener() {
                    @Override
                    public void onDeleteClick() {
                        // Removes the sticker from both mViews and flEditor so the two stay in
                        // step.
                        mViews.remove(stickerView);
                        flEditor.removeView(stickerView);
                    }

                    @Override
                    public void onEdit(StickerView stickerView) {
                        mCurrentView.setInEdit(false);
                        mCurrentView = stickerView;
                        mCurrentView.setInEdit(true);
                    }

                    @Override
                    public void onTop(StickerView stickerView) {
                        // Moves the sticker to the end of mViews: with [a, b, c], onTop(a) gives
                        // [b, c, a], and onTop(c) returns at once.
                        int position = mViews.indexOf(stickerView);
                        if (position == mViews.size() - 1) {
                            return;
                        }
                        StickerView stickerTemp = (StickerView) mViews.remove(position);
                        mViews.add(mViews.size(), stickerTemp);
                    }
                });
                // MATCH_PARENT makes each sticker view span the whole editor frame.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                // The sticker is added to the layout, then tracked, then made current, so the new
                // sticker is the one in edit.
                flEditor.addView(stickerView, lp);
                mViews.add(stickerView);
                setCurrentEdit(stickerView);
            }


            // Turns off the previous sticker's edit frame, if there is one, and turns on the frame
            // of the newly placed sticker.
            private void setCurrentEdit(StickerView stickerView) {
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                mCurrentView = stickerView;
                stickerView.setInEdit(true);
            }
        });
    }

    /**
     * Rebuilds the 19 sticker drawable ids; the strip's positions index this list.
     */
    private void setArraylistForSticker2() {
        stikerlist2 = new ArrayList<>();
        stikerlist2.add(new Integer(R.drawable.st1));
        stikerlist2.add(new Integer(R.drawable.st2));
        stikerlist2.add(new Integer(R.drawable.st3));
        stikerlist2.add(new Integer(R.drawable.st4));
        stikerlist2.add(new Integer(R.drawable.st5));
        stikerlist2.add(new Integer(R.drawable.st6));
        stikerlist2.add(new Integer(R.drawable.st7));
        stikerlist2.add(new Integer(R.drawable.st8));
        stikerlist2.add(new Integer(R.drawable.st9));
        stikerlist2.add(new Integer(R.drawable.st10));
        stikerlist2.add(new Integer(R.drawable.st11));
        stikerlist2.add(new Integer(R.drawable.st12));
        stikerlist2.add(new Integer(R.drawable.st13));
        stikerlist2.add(new Integer(R.drawable.st14));
        stikerlist2.add(new Integer(R.drawable.st15));
        stikerlist2.add(new Integer(R.drawable.st16));
        stikerlist2.add(new Integer(R.drawable.st17));
        stikerlist2.add(new Integer(R.drawable.st18));
        stikerlist2.add(new Integer(R.drawable.st19));
    }

    static ImageView img;


    /**
     * Leaves the size seek bar as it is, because that layout is a local variable in onCreate.
     */
    public void VisibilityGone() {
        sticker_bg.setVisibility(View.GONE);
        hlv_bg.setVisibility(View.GONE);
    }

    /**
     * Used only as the starting colour of the colour dialog.
     */
    private int currentBackgroundColor = Color.WHITE;


    /**
     * Draws the view onto an ARGB_8888 bitmap of its current size and then crops it. The view must
     * be laid out with a non-zero width and height, or createBitmap throws.
     */
    private Bitmap getbitmap(View v) {
        Bitmap returnedBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        v.draw(canvas);
        return CropBitmapTransparency(returnedBitmap);
    }

    /**
     * Finds the bounding box of every pixel with non-zero alpha. minX and minY start past the far
     * edge and maxX and maxY start at -1, so if no pixel qualifies, max stays below min. For
     * example, in a 10x10 bitmap whose only visible pixels are at (2,3) and (5,7), the crop starts
     * at (2,3) and is 4 wide and 5 tall. getPixel is called once per pixel, so the cost grows with
     * width times height.
     */
    Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                // The & 255 removes the sign bits left by shifting a negative ARGB int; for
                // example 0x80FF0000 gives alpha 128.
                int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
                if (alpha > 0)   // pixel is not 100% transparent
                {
                    if (x < minX)
                        minX = x;
                    if (x > maxX)
                        maxX = x;
                    if (y < minY)
                        minY = y;
                    if (y > maxY)
                        maxY = y;
                }
            }
        }
        if ((maxX < minX) || (maxY < minY))
            return null; // Bitmap is entirely transparent

        // crop bitmap to non-transparent area and return:
        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 to <external
     * root>/Glob.Edit_Folder_name/<yyyyMMdd_HHmmss>.jpeg and returns true. Any exception makes it
     * return false. Two saves within the same second share one name, so the second one overwrites
     * the file.
     */
    private boolean saveImage(Bitmap bmp) {
        Log.v("TAG", "saveImageInCache is called");
        File extStore = Environment
                .getExternalStorageDirectory();

        File myPath = new File(extStore.getAbsolutePath() + "/"
                + Glob.Edit_Folder_name);
        myPath.mkdirs();
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyyMMdd_HHmmss");
        Date now = new Date();
        String FILE_NAME = dateFormat.format(now) + ".jpeg";
        File file = new File(myPath, FILE_NAME);
        file.renameTo(file);

        String saved_uri = "file://" + extStore.getAbsolutePath() + "/"
                + Glob.Edit_Folder_name + "/" + FILE_NAME;
        Glob.shareuri = extStore.getAbsolutePath() + "/"
                + Glob.Edit_Folder_name + "/" + FILE_NAME;
        Log.d("cache uri=", saved_uri);

        try {
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            Intent mediaScanIntent = new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            // Sends a media scan broadcast so the new file shows up in gallery apps.
            this.sendBroadcast(mediaScanIntent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The capture runs on flEditor, which holds the background image, the text and any stickers.
     * Callers clear the sticker edit border and hide the pickers first, so neither appears in the
     * saved picture. The result is cropped, so fully transparent edges are dropped. The share
     * screen only opens once the picture is written.
     */
    private void create_Save_Image() {
        fb_main_show = true;
        // If the capture is fully transparent, getbitmap returns null; compress then throws inside
        // saveImage's try block, saveImage returns false, and the failure toast is shown.
        Glob.finalBitmap = getbitmap(flEditor);
        if (saveImage(Glob.finalBitmap)) {
            startActivity(new Intent(this, ShareActivity.class));
        } else {
            Toast.makeText(this, R.string.save_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Turns off the edit frame but keeps mCurrentView, so a later setCurrentEdit still switches
     * that sticker off before the new one.
     */
    OnTouch onTouch = new OnTouch() {

        @Override
        public void removeBorder() {
            if (mCurrentView != null) {
                mCurrentView.setInEdit(false);
            }
        }
    };

    /**
     * Places finalBitmapText as a sticker through setBitmap, with the same delete, edit and
     * bring-to-top handling as stickers picked from the strip.
     */
    private void addStickerView1() {
        final StickerView stickerView = new StickerView(this);

        stickerView.setBitmap(finalBitmapText);

        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                mViews.remove(stickerView);
                flEditor.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(StickerView stickerView) {
                int position = mViews.indexOf(stickerView);
                if (position == mViews.size() - 1) {
                    return;
                }
                StickerView stickerTemp = (StickerView) mViews.remove(position);
                mViews.add(mViews.size(), stickerTemp);
            }
        });
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        flEditor.addView(stickerView, lp);
        mViews.add(stickerView);
        setCurrentEdit(stickerView);
    }

    /**
     * Same switch as the one inside addStickerView's listener: the old sticker leaves edit mode
     * and the given sticker becomes current and enters it.
     */
    private void setCurrentEdit(StickerView stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }


}
