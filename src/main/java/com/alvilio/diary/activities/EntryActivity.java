/*
 * Edits one diary entry: it either loads a stored entry through an observed database query or
 * builds a new one for a chosen or current date, then shows its date, mood, title, text and
 * attachment list, and writes it back by update or insert. Attachments come from camera or gallery
 * images that pass through an in-screen crop overlay, from a separate drawing screen, or from
 * microphone recordings, and each is appended to the shared photoPaths list that the adapter shows
 * and the save stores. Text edits, crops, recordings, mood picks and removals set
 * hasUnsavedChanges, which decides whether leaving goes through a discard prompt. Permission
 * dialogs, lock dialogs raised when the app returns to the foreground, and banner and interstitial
 * ads are tied together through callbacks and the suppressLockOnReturn flag, which is set before
 * any outside screen is opened so that coming back does not lock.
 */
package com.alvilio.diary.activities;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.diary.core.adapters.PhotoAdapter;
import app.diary.core.data.entities.Entry;
import app.diary.core.data.database.DatabaseFactory;
import app.diary.core.data.database.EntryDao;
import app.diary.core.dialogs.ConfirmDialog;
import app.diary.core.dialogs.PasswordDialog;
import app.diary.core.dialogs.PasswordLockDialog;
import app.diary.core.dialogs.PatternLockDialog;
import app.diary.core.dialogs.PhotoOptionsDialog;
import app.diary.core.dialogs.SecondWarningDialog;

import com.google.android.gms.ads.AdView;
import com.alvilio.diary.helpers.AdManager;
import com.alvilio.diary.helpers.DrawingSaver;
import com.alvilio.diary.helpers.LayoutHelper;
import com.alvilio.diary.helpers.LocalizationHelper;
import com.alvilio.diary.helpers.MyForegroundListenerApplication;
import com.alvilio.diary.helpers.PhotoPathLoader;
import com.alvilio.diary.helpers.ThemeManager;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.tsua.my.secret.diary.lock.photo.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * The activity implements the listener interfaces of its dialogs, photo adapter, ad helper and
 * application, so every such callback returns here; callbacks are told apart by integer codes,
 * with 1000, 1001, 1004 and 1005 for confirm dialogs, 0, 1002, 1003 and 1006 for activity results,
 * and 0, 1 and 2 for permission requests.
 */
public class EntryActivity extends AppCompatActivity implements View.OnClickListener, PhotoAdapter.Listener, TextWatcher, ConfirmDialog.Listener, PhotoOptionsDialog.Listener, MyForegroundListenerApplication.ForegroundListener, PasswordLockDialog.Listener, PasswordDialog.Listener, PatternLockDialog.Listener, AdManager.AdActionListener, AdManager.AdListener, SecondWarningDialog.Listener
{

    int paperIndex;
    int accentColor;
    private int backgroundIndex;
    /**
     * Set just before the camera, gallery, drawing screen or an interstitial is opened;
     * onForeground consumes it once, so returning from that screen skips the lock dialog.
     */
    private boolean suppressLockOnReturn;

    LayoutHelper screenLayout;
    Display display;
    Typeface typeface;
    ThemeManager appSettings;

    /**
     * The entity being edited, taken from the database observer for stored entries or built in
     * onCreate for new ones; saveEntry mutates it in place before writing it back.
     */
    Entry entry;
    EntryDao entryRepository;

    TextView dayOfWeekText;
    TextView dateText;
    TextView timeText;
    TextView cropButton;
    EditText titleEdit;
    EditText textEdit;
    ImageView backButton;
    ImageView deleteButton;
    ImageView saveButton;
    ImageView addPhotoButton;
    ImageView moodButton;

    RecyclerView photoList;

    RelativeLayout backgroundLayout;
    RelativeLayout paperOverlay;
    RelativeLayout entryContentHolder;
    RelativeLayout calendarHeader;
    RelativeLayout newImageHolder;
    ImageView cameraGalleryCloseButton;
    ImageView galleryButton;
    ImageView cameraButton;
    ImageView drawButton;
    ImageView microphoneButton;

    /**
     * Current mood value shown on the mood button and written by saveEntry; it comes from the
     * entry, with 0 shown as 1, or from the mood list result.
     */
    int mood;
    /**
     * Target file for the next cropped image: openCamera sets it to the capture file, otherwise it
     * is empty and the crop listener creates a fresh file; it is emptied again after each crop.
     */
    String pendingPhotoPath;
    /**
     * Ordered attachment paths, images and audio alike, that are handed to photoAdapter and stored
     * into the entry on save; populateEntry replaces it with the paths loaded from the entry.
     */
    ArrayList<String> photoPaths = new ArrayList<String>();
    /**
     * Paths removed from the list in this session; their files are deleted from disk only inside
     * saveEntry, so discarding the changes leaves the files in place.
     */
    ArrayList<String> deletedPhotoPaths;
    /**
     * Paths of attachments created in this session, appended in step with photoPaths whenever a
     * crop, drawing or recording is added.
     */
    ArrayList<String> addedPhotoPaths;

    PhotoAdapter photoAdapter;
    PhotoOptionsDialog photoOptionsDialog;

    /**
     * True only while both title and text hold non-blank content; it gates the save button and the
     * save offered by the discard prompt.
     */
    private boolean saveEnabled;
    ConfirmDialog confirmDialog;
    SecondWarningDialog secondWarningDialog;
    ProgressDialog progressDialog;

    Date entryDate;
    Calendar entryCalendar;
    Calendar nowCalendar;

    RelativeLayout cropHolder;
    ImageView rotateLeftButton;
    ImageView rotateRightButton;
    CropImageView cropView;
    /**
     * True while the crop overlay is visible; exitEntry ignores back presses until the crop
     * completes or fails.
     */
    boolean isCropping;
    /**
     * Set by any text change, crop, drawing, recording, mood pick or removal; cleared after
     * loading and after a save, and checked by exitEntry to decide on the discard prompt.
     */
    boolean hasUnsavedChanges;

    RelativeLayout.LayoutParams newImageHolderParams;
    String keyword;
    /**
     * Overwritten in onCreate from the ENTRY_ID extra, where -1 means none; a value above zero
     * marks a stored entry and chooses update over insert, shows the delete button and keeps the
     * stored time.
     */
    private int entryId = 1;

    /**
     * Lock dialogs are built lazily the first time a foreground lock needs them and then reused;
     * which one appears depends on the stored KEY_PASSWORD_TYPE.
     */
    PatternLockDialog pinLockDialog;
    PasswordDialog patternLockDialog;
    PasswordLockDialog fingerprintLockDialog;

    /**
     * Non-null only between a successful start and its stop; stopAudioRecording and onDestroy use
     * null to tell whether a recording is live.
     */
    private MediaRecorder mediaRecorder;
    private String audioFilePath;
    private RelativeLayout audioRecordHolder;
    private ImageView audioRecordStop;
    /**
     * Pulse animation on the stop icon; whether it is running also marks a recording in progress
     * for setRecording.
     */
    private ObjectAnimator recordingAnimator;

    private boolean audioPermissionGranted;
    private boolean storagePermissionGranted;
    private boolean cameraPermissionGranted;
    private static String[] storagePermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * The camera request asks for storage read and camera together, so its grant results hold two
     * entries, which onRequestPermissionsResult checks pairwise.
     */
    private static String[] cameraPermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    private static String[] audioPermissions = new String[]{Manifest.permission.RECORD_AUDIO};
    /**
     * These request codes route permission answers in onRequestPermissionsResult: 2 for camera, 0
     * for storage, 1 for audio.
     */
    private static int cameraRequestCode = 2;
    private static int storageRequestCode = 0;
    private static int audioRequestCode = 1;
    private int pendingPermissionAction = 0; // 0: gallery, 1: camera, 2: audio, 3: draw
    /**
     * Set after a confirmed delete so that exitEntry leaves without the discard prompt even when
     * edits are pending.
     */
    private boolean entryDeleted = false;

    AdView adView;
    /**
     * Holder the banner is placed into once onAdLoaded reports a successful load.
     */
    RelativeLayout bannerHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry);
        bannerHolder = (RelativeLayout) findViewById(R.id.BannerHolder);

        // The display is handed to the shared LayoutHelper before initViews asks it for the sizes
        // of header, buttons, title and photo list.
        screenLayout = LayoutHelper.getInstance();
        display = getWindowManager().getDefaultDisplay();
        screenLayout.setDisplay(display);

        // Theme values are read here for the dialogs and views built in initViews; applyTheme
        // reads them again on each resume.
        appSettings = ThemeManager.getInstance();
        appSettings.init(getApplicationContext());
        typeface = appSettings.getTypeface();
        accentColor = appSettings.getAccentColor();
        backgroundIndex = appSettings.getBackgroundIndex();
        paperIndex = appSettings.getPaperIndex();

        // From Android 6.0 permissions are granted at run time, so the current grants are read;
        // older versions grant at install, so all three flags are set true. onResume repeats the
        // same check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            // Camera capture counts as allowed only when both storage read and camera are granted.
            cameraPermissionGranted = (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) &&
                    (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
            storagePermissionGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            audioPermissionGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        }
        else
        {
            cameraPermissionGranted = true;
            storagePermissionGranted = true;
            audioPermissionGranted = true;
        }

        Intent intent = getIntent();
        // A missing extra yields -1, which sends the code below down the new-entry path.
        entryId = intent.getIntExtra("ENTRY_ID", -1);

        entryDate = new Date();
        // A missing DATE_SELECTED extra leaves the time at -1, one millisecond before the epoch,
        // and that exact value is tested below to fall back to the current time.
        entryDate.setTime(intent.getLongExtra("DATE_SELECTED", -1));
        entryCalendar = Calendar.getInstance();
        entryCalendar.setTime(entryDate);

        // Captured once here; saveEntry and populateEntry compare against this snapshot rather
        // than the moment of saving.
        nowCalendar = Calendar.getInstance();

        // Views must exist before populateEntry fills them, so initViews runs first on both paths
        // below.
        initViews();

        entryRepository = new DatabaseFactory(getApplication()).create(EntryDao.class);
        // Runs on each emission of the entry query; a null result, such as after the entry is
        // deleted, leaves the screen as it is.
        Observer<Entry> entryObserver = new Observer<Entry>()
        {
            @Override
            public void onChanged(Entry retrievedEntry)
            {
                if (retrievedEntry != null)
                {
                    entry = retrievedEntry;
                    entryId = entry.getEntryId();
                    populateEntry();
                    // populateEntry calls setText on both edit fields, which fires onTextChanged
                    // and marks the entry changed, so the flag is cleared afterwards; this also
                    // covers emissions that arrive after onCreate has returned.
                    hasUnsavedChanges = false;
                }
            }
        };

        if (entryId > 0)
        {
            // The query result arrives later through the observer, which is bound to this
            // activity's lifecycle and stops with it.
            entryRepository.getEntryForId(entryId).observe(this, entryObserver);
        }
        else
        {
            // Example: opened with no date extra, getTime() is -1 and the new entry gets the
            // current date and time; with a picked day it gets that day's timestamp.
            if (entryDate.getTime() == -1)
            {
                entry = new Entry(nowCalendar.getTime(), "", 0, "", photoPaths);
            }
            else
            {
                entry = new Entry(entryDate, "", 0, "", photoPaths);
            }
            populateEntry();
        }

        // A missing KEYWORD extra is stored as an empty string rather than null.
        keyword = intent.getStringExtra("KEYWORD");
        if (keyword == null)
        {
            keyword = "";
        }

        // Cleared again for the new-entry path, where populateEntry's setText calls have just
        // marked the entry as changed.
        hasUnsavedChanges = false;
        entryDeleted = false;

        // The banner view is created now but placed on screen only when onAdLoaded reports
        // success.
        adView = AdManager.getInstance().loadBanner(this, this);
    }

    /**
     * True while the picker bar slides; toggleNewImageHolder ignores calls until its animation
     * ends.
     */
    boolean headerAnimating = false;

    /**
     * Whether the attachment picker bar is on screen; initViews sets it false after moving the bar
     * below the bottom edge.
     */
    boolean newImageHolderShown = true;

    /**
     * Finds every view, sizes it from LayoutHelper values, wires click and text listeners, sets up
     * the photo list, crop overlay and recording indicator, and ends with applyTheme.
     */
    private void initViews()
    {
        backgroundLayout = (RelativeLayout) findViewById(R.id.background_layout);
        paperOverlay = (RelativeLayout) findViewById(R.id.entry_paper_overlay);
        // Starts with no pending lock suppression and an empty target path, so the first crop
        // creates a new file and the first foreground event can lock.
        suppressLockOnReturn = false;
        pendingPhotoPath = "";

        entryContentHolder = (RelativeLayout) findViewById(R.id.entry_content_holder);
        RelativeLayout.LayoutParams contentHolderParams = screenLayout.getContentHolderParams();
        entryContentHolder.setLayoutParams(contentHolderParams);

        calendarHeader = (RelativeLayout) findViewById(R.id.calendar_header);
        RelativeLayout.LayoutParams calendarHeaderParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, screenLayout.getHeaderHeight());
        calendarHeader.setLayoutParams(calendarHeaderParams);

        dayOfWeekText = (TextView) findViewById(R.id.entry_day_in_week_text);
        dateText = (TextView) findViewById(R.id.entry_date_text);

        // The header is split between two lines: the day-of-week line gets floor(h / 1.6) and the
        // date line the remainder; for a 160 px header that is 100 px and 60 px.
        RelativeLayout.LayoutParams dayOfWeekTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) Math.floor(screenLayout.getHeaderHeight() / 1.6f));
        dayOfWeekTextParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        RelativeLayout.LayoutParams dateTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (Math.floor(screenLayout.getHeaderHeight() - dayOfWeekTextParams.height)));
        dateTextParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        dayOfWeekText.setLayoutParams(dayOfWeekTextParams);
        dateText.setLayoutParams(dateTextParams);

        backButton = (ImageView) findViewById(R.id.entry_back_button);
        backButton.setLayoutParams(screenLayout.getHeaderButtonParams());
        backButton.setOnClickListener(this);

        moodButton = (ImageView) findViewById(R.id.entry_mood);
        moodButton.setLayoutParams(screenLayout.getMoodButtonParams());
        moodButton.setOnClickListener(this);

        timeText = (TextView) findViewById(R.id.time_text);
        titleEdit = (EditText) findViewById(R.id.entry_title);
        RelativeLayout.LayoutParams titleEditParams = screenLayout.getTitleParams();
        titleEditParams.addRule(RelativeLayout.BELOW, R.id.time_text);
        titleEdit.setLayoutParams(titleEditParams);
        titleEdit.addTextChangedListener(this);
        titleEdit.clearFocus();

        // Gap between header buttons is a third of one button width, floored, e.g. 30 px for a 90
        // px button.
        int buttonSpacing = (int) Math.floor(((float) screenLayout.getHeaderButtonParams().width) / 3.0f);

        // Delete sits just right of back; save is aligned to the right edge and add-photo sits
        // left of save, each separated by the same gap.
        RelativeLayout.LayoutParams deleteButtonParams = new RelativeLayout.LayoutParams(screenLayout.getHeaderButtonParams().width, screenLayout.getHeaderButtonParams().height);
        deleteButtonParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        deleteButtonParams.addRule(RelativeLayout.RIGHT_OF, R.id.entry_back_button);
        deleteButtonParams.setMargins(buttonSpacing, 0, 0, 0);
        deleteButton = (ImageView) findViewById(R.id.entry_delete_button);
        deleteButton.setLayoutParams(deleteButtonParams);
        deleteButton.setOnClickListener(this);

        RelativeLayout.LayoutParams saveButtonParams = new RelativeLayout.LayoutParams(screenLayout.getHeaderButtonParams().width, screenLayout.getHeaderButtonParams().height);
        saveButtonParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        saveButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        saveButtonParams.setMargins(0, 0, buttonSpacing, 0);
        saveButton = (ImageView) findViewById(R.id.entry_save_button);
        saveButton.setLayoutParams(saveButtonParams);
        saveButton.setOnClickListener(this);

        RelativeLayout.LayoutParams addButtonParams = new RelativeLayout.LayoutParams(screenLayout.getHeaderButtonParams().width, screenLayout.getHeaderButtonParams().height);
        addButtonParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        addButtonParams.addRule(RelativeLayout.LEFT_OF, R.id.entry_save_button);
        addButtonParams.setMargins(0, 0, buttonSpacing, 0);
        addPhotoButton = (ImageView) findViewById(R.id.entry_add_photo_button);
        addPhotoButton.setLayoutParams(addButtonParams);
        addPhotoButton.setOnClickListener(this);

        photoList = (RecyclerView) findViewById(R.id.entry_photo_list);
        photoList.setLayoutParams(screenLayout.getPhotoListParams());

        // The picker bar is 1.5 times the title height, 120 px for an 80 px title, and starts
        // moved down by its own height so it is hidden below the bottom edge.
        newImageHolderParams = new RelativeLayout.LayoutParams(screenLayout.getContentHolderParams().width, (int) Math.floor(1.5f * screenLayout.getTitleParams().height));
        newImageHolderParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        newImageHolder = (RelativeLayout) findViewById(R.id.entry_new_image_holder);
        newImageHolder.setLayoutParams(newImageHolderParams);
        newImageHolder.setTranslationY(newImageHolderParams.height);
        newImageHolderShown = false;

        // The close button is a square a third of the bar height with top and right margins of 0.3
        // times its size: a 120 px bar gives 39 px and 11 px.
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams((int) Math.floor(0.33f * newImageHolderParams.height), (int) Math.floor(0.33f * newImageHolderParams.height));
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        closeParams.setMargins(0, (int) Math.floor(0.3f * closeParams.height), (int) Math.floor(0.3f * closeParams.height), 0);
        cameraGalleryCloseButton = (ImageView) findViewById(R.id.camera_gallery_holder_close_button);
        cameraGalleryCloseButton.setLayoutParams(closeParams);
        cameraGalleryCloseButton.setOnClickListener(this);

        // Each icon is half the bar height tall and 1.33 times that wide, with side margins of a
        // fifth of its width: a 120 px bar gives 79 by 60 px with 15 px margins. One params object
        // is shared by all four icons.
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams((int) Math.floor((1.33f * (newImageHolderParams.height * 0.5f))), (int) Math.floor(newImageHolderParams.height * 0.5f));
        iconParams.setMargins((int) Math.floor(0.2f * iconParams.width), 0, (int) Math.floor(0.2f * iconParams.width), 0);

        galleryButton = (ImageView) findViewById(R.id.gallery_button);
        galleryButton.setLayoutParams(iconParams);
        galleryButton.setOnClickListener(this);

        cameraButton = (ImageView) findViewById(R.id.camera_button);
        cameraButton.setLayoutParams(iconParams);
        cameraButton.setOnClickListener(this);

        microphoneButton = (ImageView) findViewById(R.id.microphone_button);
        microphoneButton.setLayoutParams(iconParams);
        microphoneButton.setOnClickListener(this);

        drawButton = (ImageView) findViewById(R.id.draw_button);
        drawButton.setLayoutParams(iconParams);
        drawButton.setOnClickListener(this);

        LinearLayout cameraHolder = (LinearLayout) findViewById(R.id.camera_holder);

        LinearLayout galleryHolder = (LinearLayout) findViewById(R.id.gallery_holder);

        LinearLayout microphoneHolder = (LinearLayout) findViewById(R.id.microphone_holder);

        // Fresh lists are made here; onCreate builds a new Entry with this photoPaths list after
        // initViews returns.
        photoPaths = new ArrayList<String>();
        deletedPhotoPaths = new ArrayList<String>();
        addedPhotoPaths = new ArrayList<String>();
        // The adapter reports taps through onSelected and removals through onPhotoRemoved on this
        // activity.
        photoAdapter = new PhotoAdapter(this, this, display, backgroundIndex);
        photoList.setHasFixedSize(true);
        photoList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        DefaultItemAnimator photoListAnimator = new DefaultItemAnimator();
        photoList.setItemAnimator(photoListAnimator);
        photoList.setAdapter(photoAdapter);

        textEdit = (EditText) findViewById(R.id.entry_text);
        // The text field fills the space between the title above and the photo list below.
        RelativeLayout.LayoutParams textEditParams = new RelativeLayout.LayoutParams(screenLayout.getContentHolderParams().width, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textEditParams.addRule(RelativeLayout.BELOW, R.id.entry_title);
        textEditParams.addRule(RelativeLayout.ABOVE, R.id.entry_photo_list);
        textEdit.setLayoutParams(textEditParams);
        textEdit.addTextChangedListener(this);

        photoOptionsDialog = new PhotoOptionsDialog(this, this, typeface, accentColor, display);
        // Not cancelable, so it closes only through its own buttons.
        photoOptionsDialog.setCancelable(false);

        cropHolder = (RelativeLayout) findViewById(R.id.crop_holder);
        // Hidden until a camera or gallery result arrives in onActivityResult.
        cropHolder.setVisibility(View.GONE);

        rotateLeftButton = (ImageView) findViewById(R.id.rotate_left);
        rotateLeftButton.setOnClickListener(this);
        rotateLeftButton.setColorFilter(accentColor);
        rotateRightButton = (ImageView) findViewById(R.id.rotate_right);
        rotateRightButton.setOnClickListener(this);
        rotateRightButton.setColorFilter(accentColor);

        cropButton = (TextView) findViewById(R.id.crop_button);
        cropButton.setOnClickListener(this);

        cropView = (CropImageView) findViewById(R.id.cropImageView);
        cropView.setScaleType(CropImageView.ScaleType.FIT_CENTER);
        // Runs after getCroppedImageAsync, which the crop button starts; it writes the cropped
        // image to disk and adds it to the attachments.
        cropView.setOnCropImageCompleteListener(new CropImageView.OnCropImageCompleteListener()
        {
            @Override
            public void onCropImageComplete(CropImageView view, CropImageView.CropResult result)
            {
                File outputFile;

                // Camera photos overwrite the capture file that openCamera prepared; gallery
                // images have no file yet, so DrawingSaver creates one and its path is kept.
                if (pendingPhotoPath.equals(""))
                {
                    outputFile = DrawingSaver.createImageFile(EntryActivity.this);
                    pendingPhotoPath = outputFile.getAbsolutePath();
                }
                else
                {
                    outputFile = new File(pendingPhotoPath);
                }

                FileOutputStream outStream = null;
                try
                {
                    outStream = new FileOutputStream(outputFile);
                    // The crop is scaled to a square whose both sides equal the photo width, then
                    // stored as PNG; PNG is lossless, so the quality of 100 has no effect.
                    Bitmap finalBitmap = Bitmap.createScaledBitmap(result.getBitmap(), screenLayout.getPhotoParams().width, screenLayout.getPhotoParams().width, false);
                    finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                    outStream.flush();
                    outStream.close();

                    // The file is passed to the media scanner; the completion callback does
                    // nothing.
                    MediaScannerConnection.scanFile(EntryActivity.this, new String[]{outputFile.toString()}, null, new MediaScannerConnection.OnScanCompletedListener()
                    {
                        public void onScanCompleted(String path, Uri uri)
                        {

                        }
                    });

                    hasUnsavedChanges = true;
                    Log.v("CHANGE_MADE", "1");
                    cropHolder.setVisibility(View.GONE);
                    isCropping = false;
                    // The new path joins both lists before the adapter is given photoPaths and
                    // redrawn, and the picker bar slides away.
                    addedPhotoPaths.add(pendingPhotoPath);
                    photoPaths.add(pendingPhotoPath);
                    pendingPhotoPath = "";
                    toggleNewImageHolder();
                    photoAdapter.setPhotos(photoPaths);
                    photoAdapter.refresh();
                }
                catch (OutOfMemoryError | Exception e)
                {
                    // A failure, including running out of memory on a large bitmap, abandons only
                    // this image: the stream is closed, the overlay hides, the target path is
                    // cleared and nothing is added to the lists.
                    if (outStream != null)
                    {
                        try
                        {
                            outStream.close();
                        }
                        catch (Exception closeError)
                        {
                            closeError.printStackTrace();
                        }
                    }
                    hasUnsavedChanges = true;
                    Log.v("CHANGE_MADE", "2");
                    cropHolder.setVisibility(View.GONE);
                    isCropping = false;
                    pendingPhotoPath = "";
                    toggleNewImageHolder();
                    // Requests a garbage collection after a failed bitmap operation to recover
                    // memory.
                    System.gc();
                    e.printStackTrace();
                }
            }
        });

        isCropping = false;

        audioRecordHolder = (RelativeLayout) findViewById(R.id.audio_record_holder);
        audioRecordHolder.setVisibility(View.GONE);
        audioRecordStop = (ImageView) findViewById(R.id.audio_record_stop);
        audioRecordStop.setColorFilter(accentColor);
        audioRecordStop.setOnClickListener(this);
        RelativeLayout.LayoutParams stopIconParams = new RelativeLayout.LayoutParams((int) Math.floor(0.5f * screenLayout.getAudioButtonSize()), (int) Math.floor(0.5f * screenLayout.getAudioButtonSize()));
        stopIconParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        audioRecordStop.setLayoutParams(stopIconParams);

        // Pulses the stop icon to 1.1 times its size and back every 700 ms, reversing endlessly
        // until setRecording(false) cancels it.
        recordingAnimator = (ObjectAnimator) ObjectAnimator.ofPropertyValuesHolder(audioRecordStop,
                PropertyValuesHolder.ofFloat("scaleX", 1.1f),
                PropertyValuesHolder.ofFloat("scaleY", 1.1f));
        recordingAnimator.setDuration(700);
        recordingAnimator.setRepeatCount(Animation.INFINITE);
        recordingAnimator.setRepeatMode(Animation.REVERSE);

        // All views exist at this point, so each null check in applyTheme passes.
        applyTheme();
    }

    /**
     * Fills the header, mood, time, title, attachments and text from entry, and sets the save icon
     * and saveEnabled from whether title and text are both filled.
     */
    private void populateEntry()
    {
        // entryCalendar is moved to the entry's own date here, and saveEntry later reads it.
        entryCalendar.setTime(entry.getDate());
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting 1 indexes a
        // Sunday-first array: a Wednesday is 4 and reads index 3.
        dayOfWeekText.setText(String.format("%s,", LocalizationHelper.getStringArray(getApplicationContext(), R.array.days_in_week_full_su)[entryCalendar.get(Calendar.DAY_OF_WEEK) - 1]));
        // Calendar.MONTH is already zero-based and indexes the month array directly, April being
        // 3; the pattern gives month name, day, a comma and the year.
        dateText.setText(String.format("%1$s %2$d, %3$d", LocalizationHelper.getStringArray(getApplicationContext(), R.array.months_3_letter_normal)[entryCalendar.get(Calendar.MONTH)], entryCalendar.get(Calendar.DAY_OF_MONTH), entryCalendar.get(Calendar.YEAR)));

        mood = entry.getMood();

        // A stored mood of 0 is shown as 1, and because saveEntry writes this field, it is saved
        // as 1 too.
        if (mood == 0)
            mood = 1;

        Log.v("MOOD_TEST", "mood: " + mood);
        try
        {
            // The emoji drawable is looked up by name; an unknown mood makes getIdentifier return
            // 0, loading that throws, and the catch shows emoji_1. API 21 added the context
            // getDrawable, older devices use the Resources form.
            if (Build.VERSION.SDK_INT >= 21)
            {
                moodButton.setImageDrawable(getDrawable(getResources().getIdentifier("emoji_" + mood, "drawable", getPackageName())));
            }
            else
            {
                moodButton.setImageDrawable(getResources().getDrawable(getResources().getIdentifier("emoji_" + mood, "drawable", getPackageName())));
            }
        }
        catch (Exception e)
        {
            if (Build.VERSION.SDK_INT >= 21)
            {
                moodButton.setImageDrawable(getDrawable(getResources().getIdentifier("emoji_1", "drawable", getPackageName())));
            }
            else
            {
                moodButton.setImageDrawable(getResources().getDrawable(getResources().getIdentifier("emoji_1", "drawable", getPackageName())));
            }
        }

        // Stored entries show their saved time; new ones show the time captured when the screen
        // opened.
        if (entryId > 0)
        {
            timeText.setText(LocalizationHelper.formatTime(entryCalendar.get(Calendar.HOUR_OF_DAY), entryCalendar.get(Calendar.MINUTE)));
        }
        else
        {
            timeText.setText(LocalizationHelper.formatTime(nowCalendar.get(Calendar.HOUR_OF_DAY), nowCalendar.get(Calendar.MINUTE)));
        }

        titleEdit.setText(entry.getTitle());

        // Delete is offered only for entries already in the database.
        if (entryId > 0)
        {
            deleteButton.setVisibility(View.VISIBLE);
        }
        else
        {
            deleteButton.setVisibility(View.GONE);
        }

        // The attachment list is rebuilt from the entry; the adapter check covers calls made
        // before initViews, though in onCreate the adapter already exists.
        photoPaths = PhotoPathLoader.load(entry);
        if (photoAdapter != null)
        {
            photoAdapter.setPhotos(photoPaths);
        }

        // This setText also runs onTextChanged, which updates the save icon; the check below sets
        // the same state directly.
        textEdit.setText(entry.getText());

        // save icon: bright when title and text are filled in, dim otherwise
        if (!titleEdit.getText().toString().trim().equals("") && !textEdit.getText().toString().trim().equals(""))
        {
            saveButton.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), 2131230918));
            saveEnabled = true;
        }
        else
        {
            saveButton.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), 2131230919));
            saveEnabled = false;
        }
    }

    /**
     * Writes the entry only when something changed, then either shows the first-save backup prompt
     * or leaves; the saved toast appears in both cases.
     */
    private void saveEntry()
    {
        // With nothing pending, nothing is written, no prompt appears and the screen stays open,
        // though the toast at the end is still shown.
        if (hasUnsavedChanges)
        {
            hasUnsavedChanges = false;

            Date entryDate;
            // A stored entry keeps its date; a new entry for today takes the time captured on
            // opening; a new entry for another day keeps that day and takes the current hour and
            // minute. Example: a day picked three days back while it is 14:05 saves that day at
            // 14:05.
            if (entryCalendar.get(Calendar.YEAR) == nowCalendar.get(Calendar.YEAR) && entryCalendar.get(Calendar.MONTH) == nowCalendar.get(Calendar.MONTH) && entryCalendar.get(Calendar.DAY_OF_MONTH) == nowCalendar.get(Calendar.DAY_OF_MONTH))
            {
                if (entryId > 0)
                {
                    entryDate = entryCalendar.getTime();
                }
                else
                {
                    entryDate = nowCalendar.getTime();
                }
            }
            else
            {
                if (entryId > 0)
                {
                    entryDate = entryCalendar.getTime();
                }
                else
                {
                    entryCalendar.set(Calendar.HOUR_OF_DAY, nowCalendar.get(Calendar.HOUR_OF_DAY));
                    entryCalendar.set(Calendar.MINUTE, nowCalendar.get(Calendar.MINUTE));
                    entryDate = entryCalendar.getTime();
                }
            }

            // Title and text are trimmed before storing, matching the blank checks that enable
            // saving.
            String entryHeader = titleEdit.getText().toString().trim();
            int entryMood = mood;
            String entryText = textEdit.getText().toString().trim();
            // photoPaths as it stands, including images, drawings and recordings, becomes the
            // entry's image list.
            ArrayList<String> entryPhotos = photoPaths;

            entry.setTitle(entryHeader);
            entry.setMood(entryMood);
            entry.setText(entryText);
            entry.setImages(entryPhotos);
            entry.setDate(entryDate);

            // Files of removed attachments are deleted only now; the boolean result of each delete
            // is not checked.
            if (deletedPhotoPaths != null && deletedPhotoPaths.size() > 0)
            {
                for (String path : deletedPhotoPaths)
                {
                    File fileToDelete = new File(path);
                    fileToDelete.delete();
                }
            }

            // Stored entries are updated, new ones inserted.
            if (entryId > 0)
            {
                entryRepository.updateEntry(entry);
            }
            else
            {
                entryRepository.insertEntry(entry);
            }
            textEdit.clearFocus();

            hasUnsavedChanges = false;
            // On the very first save, when the flag is missing or false, the backup prompt
            // replaces the exit; the flag is then written true either way.
            boolean firstEntrySaved = getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean("KEY_FIRST_ENTRY_SAVED", false);
            if (!firstEntrySaved)
                showBackupDialog();
            else
                exitEntry();
            getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean("KEY_FIRST_ENTRY_SAVED", true).apply();
        }
        Toast.makeText(getApplicationContext(), LocalizationHelper.getString(getApplicationContext(), R.string.entry_saved), Toast.LENGTH_SHORT).show();
    }

    /**
     * Reads the theme settings again and applies typeface, colours and background drawables to
     * each view that exists, so it is safe to call before or after initViews.
     */
    private void applyTheme()
    {
        typeface = appSettings.getTypeface();
        accentColor = appSettings.getAccentColor();
        paperIndex = appSettings.getPaperIndex();
        backgroundIndex = appSettings.getBackgroundIndex();

        if (dayOfWeekText != null)
        {
            dayOfWeekText.setTypeface(typeface);
            dayOfWeekText.setTextColor(getResources().getColor(R.color.header_color));
        }

        if (dateText != null)
        {
            dateText.setTypeface(typeface);
            dateText.setTextColor(getResources().getColor(R.color.header_color));
        }

        if (timeText != null)
        {
            timeText.setTypeface(typeface);
            timeText.setTextColor(accentColor);
        }

        if (titleEdit != null)
        {
            titleEdit.setTypeface(typeface);
            titleEdit.setTextColor(accentColor);
            if (Build.VERSION.SDK_INT >= 21)
            {
                // The field background is the drawable named for the current background index; the
                // older API path does the same through Resources.
                titleEdit.setBackground(getDrawable(getResources().getIdentifier("btn_settings_list_" + backgroundIndex, "drawable", getPackageName())));
            }
            else
            {
                titleEdit.setBackground(getResources().getDrawable(getResources().getIdentifier("btn_settings_list_" + backgroundIndex, "drawable", getPackageName())));
            }

            // The hint uses the accent colour at alpha 100 of 255, about 39 percent opaque: accent
            // 0xFF3366CC gives hint 0x643366CC.
            int alpha = 100;
            int red = Color.red(accentColor);
            int green = Color.green(accentColor);
            int blue = Color.blue(accentColor);
            titleEdit.setHintTextColor(Color.argb(alpha, red, green, blue));
            titleEdit.setHint(LocalizationHelper.getString(this, R.string.entry_title_hint));
        }

        if (textEdit != null)
        {
            textEdit.setTypeface(typeface);
            textEdit.setTextColor(accentColor);
            if (Build.VERSION.SDK_INT >= 21)
            {
                textEdit.setBackground(getDrawable(getResources().getIdentifier("btn_settings_list_" + backgroundIndex, "drawable", getPackageName())));
            }
            else
            {
                textEdit.setBackground(getResources().getDrawable(getResources().getIdentifier("btn_settings_list_" + backgroundIndex, "drawable", getPackageName())));
            }

            int alpha = 100;
            int red = Color.red(accentColor);
            int green = Color.green(accentColor);
            int blue = Color.blue(accentColor);
            textEdit.setHintTextColor(Color.argb(alpha, red, green, blue));
            textEdit.setHint(LocalizationHelper.getString(this, R.string.entry_text_hint));
        }

        if (cropButton != null)
        {
            cropButton.setTypeface(typeface);
            cropButton.setTextColor(accentColor);
            cropButton.setText(LocalizationHelper.getString(getApplicationContext(), R.string.crop_photo_text));
        }

        if (newImageHolder != null)
        {
            newImageHolder.setBackgroundColor(accentColor);
        }

        if (backgroundLayout != null)
        {
            // Screen and crop overlay share the drawable named bg plus the background index.
            backgroundLayout.setBackgroundResource(getResources().getIdentifier("bg" + appSettings.getBackgroundIndex(), "drawable", getPackageName()));
        }

        if (cropHolder != null)
        {
            cropHolder.setBackgroundResource(getResources().getIdentifier("bg" + appSettings.getBackgroundIndex(), "drawable", getPackageName()));
        }

        if (cameraGalleryCloseButton != null)
        {
            cameraGalleryCloseButton.setColorFilter(accentColor);
        }

        if (paperOverlay != null)
        {
            // The paper overlay uses the drawable named paper_ plus the paper index.
            paperOverlay.setBackgroundResource(getResources().getIdentifier("paper_" + paperIndex, "drawable", getPackageName()));
        }
    }

    private void showBackupDialog()
    {
        // Code 1004 routes the answer to onConfirmResult: yes opens the backup screen, no shows
        // the second warning.
        confirmDialog = new ConfirmDialog(this, this, LocalizationHelper.getString(getApplicationContext(), R.string.use_backup_warning), typeface, accentColor, 1004);
        confirmDialog.show();
    }

    private void showBackupWarningDialog()
    {
        // The message embeds the app name; code 1005 routes the answer to onSecondWarningResult.
        secondWarningDialog = new SecondWarningDialog(this, this, LocalizationHelper.getString(getApplicationContext(), R.string.use_backup_warning_second, LocalizationHelper.getString(getApplicationContext(), R.string.app_name)), typeface, accentColor, 1005);
        secondWarningDialog.show();
    }

    @Override
    public void onSecondWarningResult(int confirmCode)
    {
        // After the second warning, the screen leaves through exitEntry.
        if (confirmCode == 1005)
        {
            exitEntry();
        }
    }

    private void showDeleteDialog()
    {
        // Code 1000 routes the answer to the delete branch of onConfirmResult.
        confirmDialog = new ConfirmDialog(this, this, LocalizationHelper.getString(getApplicationContext(), R.string.delete_entry_text), typeface, accentColor, 1000);
        confirmDialog.show();
    }

    /**
     * Each lock dialog is created once and reused; show is skipped when it is already up, so
     * repeated foreground events do not stack it, and refresh runs after show.
     */
    private void showPatternDialog()
    {
        if (patternLockDialog == null)
        {
            patternLockDialog = new PasswordDialog(this, display, this);
        }

        if (!patternLockDialog.isShowing())
        {
            patternLockDialog.show();
            patternLockDialog.refresh();
        }
    }

    private void showPinDialog()
    {
        if (pinLockDialog == null)
        {
            pinLockDialog = new PatternLockDialog(this, display, this);
        }

        if (!pinLockDialog.isShowing())
        {
            pinLockDialog.show();
            pinLockDialog.refresh();
        }
    }

    private void showFingerprintDialog()
    {
        if (fingerprintLockDialog == null)
        {
            fingerprintLockDialog = new PasswordLockDialog(this, display, this);
        }

        if (!fingerprintLockDialog.isShowing())
        {
            fingerprintLockDialog.show();
            fingerprintLockDialog.refresh();
        }
    }


    /**
     * A running animator means a recording is in progress, so a second start request is ignored
     * and cannot create a second recorder; stopping hides the indicator and cancels the pulse.
     */
    private void setRecording(boolean record)
    {
        if (record)
        {
            if (!recordingAnimator.isRunning())
            {
                startAudioRecording();
                audioRecordHolder.setVisibility(View.VISIBLE);
                recordingAnimator.start();
            }
        }
        else
        {
            // Stopping saves the recording into the attachments or, if it never started, only
            // slides the picker bar.
            stopAudioRecording();
            audioRecordHolder.setVisibility(View.GONE);
            recordingAnimator.cancel();
        }
    }

    private void startRecording()
    {
        setRecording(true);
    }

    /**
     * Launches the system camera to write into a new file; the result comes back with request code
     * 1002 and goes to the crop overlay.
     */
    private void openCamera()
    {
        // Without a camera a toast is shown and nothing is launched.
        if (DrawingSaver.hasCamera(this))
        {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File photo;
            try
            {
                photo = DrawingSaver.createImageFile(EntryActivity.this);

                if (!photo.exists())
                {
                    Log.v("NEW_TEST", "openCamera, file doesn't exist");
                }
                else
                {
                    Log.v("NEW_TEST", "openCamera, file exists");
                }

                // Kept so the crop listener later writes the cropped image back into this same
                // file.
                pendingPhotoPath = photo.getAbsolutePath();
                Uri photoUrl;
                // From API 22 the file is shared as a FileProvider content URI whose authority is
                // the app_id_string resource; earlier versions pass a plain file URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
                {
                    photoUrl = FileProvider.getUriForFile(EntryActivity.this, getString(R.string.app_id_string), photo);
                }
                else
                {
                    photoUrl = Uri.fromFile(photo);
                }

                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUrl);
                suppressLockOnReturn = true;
                startActivityForResult(takePictureIntent, 1002);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            Toast.makeText(getApplicationContext(), LocalizationHelper.getString(getApplicationContext(), R.string.no_camera_text), Toast.LENGTH_SHORT).show();
        }
    }

    private void openDrawing()
    {
        // The drawing screen returns its saved file path in INTENT_DRAWING_PATH with request code
        // 1006.
        suppressLockOnReturn = true;
        startActivityForResult(new Intent(this, DrawActivity.class), 1006);
    }

    private void openGallery()
    {
        // pendingPhotoPath stays empty, so the crop listener makes a new file for the picked
        // image; the result returns with code 1003.
        suppressLockOnReturn = true;
        Intent pickPhoto = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pickPhoto.setType("image/*");
        startActivityForResult(pickPhoto, 1003);
    }

    /**
     * MediaRecorder needs this order: source, output format, output file, encoder, then prepare
     * and start. A failure is logged and the recorder released; audioFilePath is already set.
     */
    private void startAudioRecording()
    {
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        // The audio file is created by LocalizationHelper and its path kept for
        // stopAudioRecording.
        File outputFile = LocalizationHelper.createAudioFile(this);
        audioFilePath = outputFile.getAbsolutePath();
        // API 26 added the File overload; earlier versions take the path string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            mediaRecorder.setOutputFile(outputFile);
        }
        else
        {
            mediaRecorder.setOutputFile(outputFile.getAbsolutePath());
        }
        // Narrow-band AMR audio inside the 3GPP container chosen above.
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

        try
        {
            mediaRecorder.prepare();
            mediaRecorder.start();
        }
        catch (Exception e)
        {
            Log.e("RECORD_TEST", "prepare() failed");
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    /**
     * Ends the current recording, adds its file to the attachment list and marks the entry
     * changed, then slides the picker bar.
     */
    private void stopAudioRecording()
    {
        // A null recorder means the start failed: the path is dropped, nothing is added and only
        // the picker bar moves.
        if (mediaRecorder == null)
        {
            audioFilePath = "";
            toggleNewImageHolder();
            return;
        }
        // The recording joins the same lists as images and is shown by the same adapter.
        addedPhotoPaths.add(audioFilePath);
        photoPaths.add(audioFilePath);
        audioFilePath = "";

        // stop comes before release, and the recorder is then discarded.
        mediaRecorder.stop();
        mediaRecorder.release();
        mediaRecorder = null;

        photoAdapter.setPhotos(photoPaths);
        photoAdapter.refresh();

        toggleNewImageHolder();

        hasUnsavedChanges = true;
        Log.v("CHANGE_MADE", "7");
    }

    /**
     * Called when the app returns to the foreground while this screen is the registered listener.
     */
    @Override
    public void onForeground()
    {
        // The flag is consumed once: the first foreground event after an outside screen passes
        // silently, later ones lock.
        if (suppressLockOnReturn)
        {
            suppressLockOnReturn = false;
        }
        else
        {
            // Stored type 1 shows pinLockDialog, 2 patternLockDialog and 3 fingerprintLockDialog;
            // 0 or any other value shows none.
            if (getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt("KEY_PASSWORD_TYPE", 0) == 1)
            {
                showPinDialog();
            }
            else if (getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt("KEY_PASSWORD_TYPE", 0) == 2)
            {
                showPatternDialog();
            }
            else if (getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt("KEY_PASSWORD_TYPE", 0) == 3)
            {
                showFingerprintDialog();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 0 is the mood list, whose result code carries the chosen mood.
        if (requestCode == 0)
        {
            try
            {
                // Any non-negative code becomes the mood and marks the entry changed; negative
                // codes such as RESULT_OK (-1) keep the current mood.
                if (resultCode >= 0)
                {
                    mood = resultCode;
                    hasUnsavedChanges = true;
                }
            }
            catch (Exception e)
            {
                mood = 1;
            }

            // The mood icon is reloaded by name, falling back to emoji_1 when no drawable matches.
            try
            {
                if (Build.VERSION.SDK_INT >= 21)
                {
                    moodButton.setImageDrawable(getDrawable(getResources().getIdentifier("emoji_" + mood, "drawable", getPackageName())));
                }
                else
                {
                    moodButton.setImageDrawable(getResources().getDrawable(getResources().getIdentifier("emoji_" + mood, "drawable", getPackageName())));
                }
            }
            catch (Exception e)
            {
                try
                {
                    if (Build.VERSION.SDK_INT >= 21)
                    {
                        moodButton.setImageDrawable(getDrawable(getResources().getIdentifier("emoji_1", "drawable", getPackageName())));
                    }
                    else
                    {
                        moodButton.setImageDrawable(getResources().getDrawable(getResources().getIdentifier("emoji_1", "drawable", getPackageName())));
                    }
                }
                catch (Exception f)
                {
                    e.printStackTrace();
                }
            }
        }
        else if (requestCode == 1002)
        {
            // Camera capture (1002): the photo already sits in pendingPhotoPath, so on success it
            // is decoded and shown in the crop overlay; a cancelled capture shows nothing.
            if (resultCode == Activity.RESULT_OK)
            {
                // Memory is reclaimed before a potentially large decode.
                System.gc();
                try
                {
                    // Decoding is bounded at 1.5 times the photo width on each side, 300 px for a
                    // 200 px width, leaving room to crop down to the final size.
                    Bitmap bitmap = DrawingSaver.decodeBitmap(pendingPhotoPath, (int) Math.floor(1.5f * screenLayout.getPhotoParams().width), (int) Math.floor(1.5f * screenLayout.getPhotoParams().width));
                    cropHolder.setVisibility(View.VISIBLE);
                    cropView.setImageBitmap(bitmap);
                    isCropping = true;
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        else if (requestCode == 1003)
        {
            // Gallery pick (1003): the image is read from the returned content URI with the same
            // 1.5 times bound, and pendingPhotoPath stays empty.
            if (resultCode == Activity.RESULT_OK)
            {
                Uri uri = data.getData();
                try
                {
                    Bitmap bitmap = DrawingSaver.decodeBitmap(this, uri, (int) Math.floor(1.5f * screenLayout.getPhotoParams().width), (int) Math.floor(1.5f * screenLayout.getPhotoParams().width));
                    cropHolder.setVisibility(View.VISIBLE);
                    cropView.setImageBitmap(bitmap);
                    isCropping = true;
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        else if (requestCode == 1006)
        {
            // Drawing (1006): the drawing screen has already saved the file, so on success it is
            // added directly without cropping; an empty path adds nothing.
            if (resultCode == RESULT_OK)
            {
                String drawingPath = data.getStringExtra("INTENT_DRAWING_PATH");
                if (!drawingPath.equals(""))
                {
                    MediaScannerConnection.scanFile(this, new String[]{new File(drawingPath).toString()}, null, new MediaScannerConnection.OnScanCompletedListener()
                    {
                        public void onScanCompleted(String path, Uri uri)
                        {

                        }
                    });
                    hasUnsavedChanges = true;
                    cropHolder.setVisibility(View.GONE);
                    isCropping = false;
                    addedPhotoPaths.add(drawingPath);
                    photoPaths.add(drawingPath);
                    toggleNewImageHolder();
                    photoAdapter.setPhotos(photoPaths);
                    photoAdapter.refresh();
                }
            }
        }
    }

    /**
     * Back presses go through exitEntry, so cropping and pending edits are checked first.
     */
    @Override
    public void onBackPressed()
    {
        exitEntry();
    }

    /**
     * Leaves the screen unless cropping, asking first when there are unsaved edits; an
     * interstitial may be shown before the screen finishes.
     */
    private void exitEntry()
    {
        // While the crop overlay is visible, leaving is blocked entirely.
        if (!isCropping)
        {
            // Pending edits on an entry that was not just deleted prompt with code 1001 instead of
            // leaving.
            if (hasUnsavedChanges && !entryDeleted)
            {
                confirmDialog = new ConfirmDialog(this, this, LocalizationHelper.getString(getApplicationContext(), R.string.discard_changes_text), typeface, accentColor, 1001);
                confirmDialog.show();
            }
            else
            {
                try
                {
                    // The keyboard is hidden from whichever view holds focus before leaving.
                    View view = this.getCurrentFocus();
                    if (view != null)
                    {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                // When an interstitial is shown, the lock flag is set for the return and finishing
                // waits for onBackConfirmed; otherwise the screen finishes with a fade.
                if (AdManager.getInstance().showInterstitial(getResources().getInteger(R.integer.Back), this))
                {
                    suppressLockOnReturn = true;
                }
                else
                {
                    finish();
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            }
        }
    }

    /**
     * Slides the picker bar down by its height to hide it, or back to offset 0 to show it, over
     * 500 ms; the shown state flips only when the animation ends.
     */
    private void toggleNewImageHolder()
    {
        // While a slide is running, both branches are skipped, so taps during the 500 ms are
        // ignored.
        if (newImageHolderShown && !headerAnimating)
        {
            headerAnimating = true;
            newImageHolder.animate().translationY(newImageHolderParams.height).setDuration(500).setListener(new AnimatorListenerAdapter()
            {
                @Override
                public void onAnimationEnd(Animator animation)
                {
                    super.onAnimationEnd(animation);
                    headerAnimating = false;
                    newImageHolderShown = false;
                }
            });
        }
        else if (!headerAnimating)
        {
            headerAnimating = true;
            newImageHolder.animate().translationY(0).setDuration(500).setListener(new AnimatorListenerAdapter()
            {
                @Override
                public void onAnimationEnd(Animator animation)
                {
                    super.onAnimationEnd(animation);
                    headerAnimating = false;
                    newImageHolderShown = true;
                }
            });
        }
    }

    @Override
    public void onClick(View v)
    {
        // Buttons that need a permission record pendingPermissionAction before asking, so the
        // grant callback can resume the same action.
        switch (v.getId())
        {
            case R.id.audio_record_stop:
                setRecording(false);
                break;
            case R.id.camera_button:
                if (cameraPermissionGranted)
                    openCamera();
                else
                {
                    pendingPermissionAction = 1;
                    showPermissionDialog(this, Manifest.permission.CAMERA, false);
                }
                break;
            case R.id.camera_gallery_holder_close_button:
                toggleNewImageHolder();
                break;
            case R.id.crop_button:
                // Cropping runs asynchronously; the result lands in the listener set in initViews.
                cropView.getCroppedImageAsync();
                break;
            case R.id.draw_button:
                if (storagePermissionGranted)
                    openDrawing();
                else
                {
                    pendingPermissionAction = 3;
                    showPermissionDialog(this, Manifest.permission.READ_EXTERNAL_STORAGE, false);
                }
                break;
            case R.id.entry_add_photo_button:
                // The add button only toggles the picker bar; the choice of source happens on its
                // icons.
                LocalizationHelper.playClickSound(this);
                toggleNewImageHolder();
                break;
            case R.id.entry_back_button:
                onBackPressed();
                break;
            case R.id.entry_delete_button:
                LocalizationHelper.playClickSound(this);
                showDeleteDialog();
                break;
            case R.id.entry_mood:
                LocalizationHelper.playClickSound(this);
                // The mood list is started with request code 0 and read back in onActivityResult.
                startActivityForResult(new Intent(this, MoodListActivity.class), 0);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.entry_save_button:
                // With a blank title or text, saving is refused with a hint toast.
                if (saveEnabled)
                {
                    saveEntry();
                }
                else
                {
                    Toast.makeText(getApplicationContext(), LocalizationHelper.getString(getApplicationContext(), R.string.enter_title_and_text), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.gallery_button:
                if (storagePermissionGranted)
                    openGallery();
                else
                {
                    pendingPermissionAction = 0;
                    showPermissionDialog(this, Manifest.permission.READ_EXTERNAL_STORAGE, false);
                }
                break;
            case R.id.microphone_button:
                if (audioPermissionGranted)
                    startRecording();
                else
                {
                    pendingPermissionAction = 2;
                    showPermissionDialog(this, Manifest.permission.RECORD_AUDIO, false);
                }
                break;
            case R.id.rotate_left:
                // Rotation turns the image in the crop view by 90 degrees per tap.
                cropView.rotateImage(-90);
                break;
            case R.id.rotate_right:
                cropView.rotateImage(90);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy()
    {
        if (adView != null)
            adView.destroy();

        // The screen can close mid-recording; stop may throw when nothing was recorded, so it is
        // guarded and release always follows.
        if (mediaRecorder != null)
        {
            try
            {
                mediaRecorder.stop();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            mediaRecorder.release();
            mediaRecorder = null;
        }

        // Each dialog still showing is dismissed and dropped so none outlives the activity window.
        try
        {
            if (photoOptionsDialog != null)
            {
                if (photoOptionsDialog.isShowing())
                    photoOptionsDialog.dismiss();
                photoOptionsDialog = null;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        try
        {
            if (confirmDialog != null)
            {
                if (confirmDialog.isShowing())
                    confirmDialog.dismiss();
                confirmDialog = null;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        try
        {
            if (secondWarningDialog != null)
            {
                if (secondWarningDialog.isShowing())
                    secondWarningDialog.dismiss();
                secondWarningDialog = null;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        try
        {
            if (progressDialog != null)
            {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                progressDialog = null;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Lock dialogs are dismissed and dropped the same way, without the try blocks.
        if (pinLockDialog != null)
        {
            if (pinLockDialog.isShowing())
                pinLockDialog.dismiss();
            pinLockDialog = null;
        }
        if (patternLockDialog != null)
        {
            if (patternLockDialog.isShowing())
                patternLockDialog.dismiss();
            patternLockDialog = null;
        }
        if (fingerprintLockDialog != null)
        {
            if (fingerprintLockDialog.isShowing())
                fingerprintLockDialog.dismiss();
            fingerprintLockDialog = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // The banner is paused with the activity and resumed in onResume.
        if (adView != null)
            adView.pause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Camera answers carry two permissions: both denied clears the flag, both granted sets it
        // and opens the camera if that was pending; a mixed answer changes nothing.
        if (requestCode == cameraRequestCode)
        {
            if (grantResults.length == 2
                    && grantResults[0] == PackageManager.PERMISSION_DENIED && grantResults[1] == PackageManager.PERMISSION_DENIED)
            {
                cameraPermissionGranted = false;
                // When the system will not show a rationale for either, as after a permanent
                // denial, the dialog is shown with the settings option.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]) || !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[1]))
                    showPermissionDialog(this, Manifest.permission.CAMERA, true);
            }
            else if (grantResults.length == 2
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED)
            {
                cameraPermissionGranted = true;
                if (pendingPermissionAction == 1)
                    openCamera();
            }
            Log.v("PERMISSION_TEST", "grantResults len = " + grantResults.length);
        }
        else if (requestCode == storageRequestCode)
        {
            // Storage answers: a denial clears the flag and may offer settings; a grant resumes
            // the gallery (action 0) or the drawing screen (action 3), whichever was pending.
            if (grantResults.length == 1
                    && grantResults[0] == PackageManager.PERMISSION_DENIED)
            {
                storagePermissionGranted = false;
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]))
                    showPermissionDialog(this, Manifest.permission.READ_EXTERNAL_STORAGE, true);
            }
            else if (grantResults.length == 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                storagePermissionGranted = true;
                if (pendingPermissionAction == 0)
                    openGallery();
                else if (pendingPermissionAction == 3)
                    openDrawing();
            }
        }
        else if (requestCode == audioRequestCode)
        {
            // Audio answers: a grant starts recording if that was pending; a denial clears the
            // flag and may offer settings.
            if (grantResults.length == 1
                    && grantResults[0] == PackageManager.PERMISSION_DENIED)
            {
                audioPermissionGranted = false;
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]))
                    showPermissionDialog(this, Manifest.permission.RECORD_AUDIO, true);
            }
            else if (grantResults.length == 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                audioPermissionGranted = true;
                if (pendingPermissionAction == 2)
                    startRecording();
            }
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Resumes the banner, registers this screen for foreground events, reapplies the theme and
        // re-reads permissions, which may have changed in system settings while away.
        if (adView != null)
            adView.resume();

        ((MyForegroundListenerApplication) getApplication()).setForegroundListener(this);

        applyTheme();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            cameraPermissionGranted = (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) &&
                    (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
            storagePermissionGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            audioPermissionGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        }
        else
        {
            cameraPermissionGranted = true;
            storagePermissionGranted = true;
            audioPermissionGranted = true;
        }
    }

    @Override
    public void afterTextChanged(Editable s)
    {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // Any change in either field marks the entry unsaved, including the programmatic setText
        // in populateEntry.
        hasUnsavedChanges = true;
        // save icon: bright when title and text are filled in, dim otherwise
        if (!titleEdit.getText().toString().trim().equals("") && !textEdit.getText().toString().trim().equals(""))
        {
            if (Build.VERSION.SDK_INT >= 21)
            {
                saveButton.setImageDrawable(getDrawable(2131230918));
            }
            else
            {
                saveButton.setImageDrawable(getResources().getDrawable(2131230918));
            }
            saveEnabled = true;
        }
        else
        {
            if (Build.VERSION.SDK_INT >= 21)
            {
                saveButton.setImageDrawable(getDrawable(2131230919));
            }
            else
            {
                saveButton.setImageDrawable(getResources().getDrawable(2131230919));
            }

            saveEnabled = false;
        }
    }

    /**
     * Shows an explanation for one permission: if the system would show a rationale, OK asks
     * again; otherwise, when settings is true (passed after a denial), one button opens this app's
     * details in system settings; otherwise OK makes the request.
     */
    private void showPermissionDialog(Activity context, String permission, boolean settings)
    {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        // Types are 0 camera, 1 and 2 storage read and write, handled alike, and 3 audio; any
        // other permission leaves -1 and produces a dialog with no message or buttons.
        int type = -1;
        switch (permission)
        {
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                type = 1;
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                type = 2;
                break;
            case Manifest.permission.CAMERA:
                type = 0;
                break;
            case Manifest.permission.RECORD_AUDIO:
                type = 3;
                break;
        }
        switch (type)
        {
            case 0:
                alertDialogBuilder.setMessage(LocalizationHelper.getString(getApplicationContext(), R.string.camera_permission) + "\n" + LocalizationHelper.getString(getApplicationContext(), R.string.photo_permission));
                // A rationale for any of camera, storage write or storage read counts for the
                // camera dialog.
                if (ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.CAMERA) ||
                        ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                        ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.READ_EXTERNAL_STORAGE))
                {
                    alertDialogBuilder.setPositiveButton(LocalizationHelper.getString(getApplicationContext(), R.string.ok), new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {
                            ActivityCompat.requestPermissions(EntryActivity.this, cameraPermissions, cameraRequestCode);
                        }
                    });
                    alertDialogBuilder.setNegativeButton(LocalizationHelper.getString(getApplicationContext(), R.string.cancel), new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {
                            dialog.cancel();
                        }
                    });
                }
                else
                {
                    if (settings)
                    {
                        // Open settings window
                        alertDialogBuilder.setNegativeButton(LocalizationHelper.getString(getApplicationContext(), R.string.settings_activity_text), new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                // Opens this package's details page in a new task that is kept out
                                // of history and recents.
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                intent.setData(Uri.parse("package:" + getPackageName()));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                startActivity(intent);
                            }
                        });
                        alertDialogBuilder.setPositiveButton(LocalizationHelper.getString(getApplicationContext(), R.string.ok), new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                dialog.cancel();
                            }
                        });
                    }
                    else
                    {
                        alertDialogBuilder.setPositiveButton(LocalizationHelper.getString(getApplicationContext(), R.string.ok), new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                ActivityCompat.requestPermissions(EntryActivity.this, cameraPermissions, cameraRequestCode);
                            }
                        });
                        alertDialogBuilder.setNegativeButton(LocalizationHelper.getString(getApplicationContext(), R.string.cancel), new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                dialog.cancel();
                            }
                        });
                    }
                }
                break;
            case 1:
            case 2:
                alertDialogBuilder.setMessage(LocalizationHelper.getString(getApplicationContext(), R.string.photo_permission));
                // The storage dialog offers a fresh request when a rationale applies to either
                // storage permission.
                if (ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                        ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.READ_EXTERNAL_STORAGE))
                {
                    alertDialogBuilder.setPositiveButton(LocalizationHelper.getString(getApplicationContext(), R.string.ok), new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {
                            ActivityCompat.requestPermissions(EntryActivity.this, storagePermissions, storageRequestCode);
                        }
                    });
                    alertDialogBuilder.setNegativeButton(LocalizationHelper.getString(getApplicationContext(), R.string.cancel), new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {
                            dialog.cancel();
                        }
                    });
                }
                else if (settings)
                {
                    // After a permanent storage denial, the settings button is the only way to
                    // grant access.
                    alertDialogBuilder.setNegativeButton(LocalizationHelper.getString(getApplicationContext(), R.string.settings_activity_text), new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.setData(Uri.parse("package:" + getPackageName()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            startActivity(intent);
                        }
                    });
                    alertDialogBuilder.setPositiveButton(LocalizationHelper.getString(getApplicationContext(), R.string.ok), new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {
                            dialog.cancel();
                        }
                    });
                }
                else
                {
                    alertDialogBuilder.setPositiveButton(LocalizationHelper.getString(getApplicationContext(), R.string.ok), new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {
                            ActivityCompat.requestPermissions(EntryActivity.this, storagePermissions, storageRequestCode);
                        }
                    });
                    alertDialogBuilder.setNegativeButton(LocalizationHelper.getString(getApplicationContext(), R.string.cancel), new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {
                            dialog.cancel();
                        }
                    });
                }
                break;
            case 3:
                alertDialogBuilder.setMessage(LocalizationHelper.getString(getApplicationContext(), R.string.audio_permission));
                // The audio dialog follows the same three branches for the microphone permission.
                if (ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.RECORD_AUDIO))
                {
                    alertDialogBuilder.setPositiveButton(LocalizationHelper.getString(getApplicationContext(), R.string.ok), new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {
                            ActivityCompat.requestPermissions(EntryActivity.this, audioPermissions, audioRequestCode);
                        }
                    });
                    alertDialogBuilder.setNegativeButton(LocalizationHelper.getString(getApplicationContext(), R.string.cancel), new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {
                            dialog.cancel();
                        }
                    });
                }
                else if (settings)
                {
                    alertDialogBuilder.setNegativeButton(LocalizationHelper.getString(getApplicationContext(), R.string.settings_activity_text), new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.setData(Uri.parse("package:" + getPackageName()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            startActivity(intent);
                        }
                    });
                    alertDialogBuilder.setPositiveButton(LocalizationHelper.getString(getApplicationContext(), R.string.ok), new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {
                            dialog.cancel();
                        }
                    });
                }
                else
                {
                    alertDialogBuilder.setPositiveButton(LocalizationHelper.getString(getApplicationContext(), R.string.ok), new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {
                            ActivityCompat.requestPermissions(EntryActivity.this, audioPermissions, audioRequestCode);
                        }
                    });
                    alertDialogBuilder.setNegativeButton(LocalizationHelper.getString(getApplicationContext(), R.string.cancel), new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {
                            dialog.cancel();
                        }
                    });
                }
                break;
            default:
                break;
        }
        // The built dialog is shown right away; nothing keeps a reference to dismiss it later.
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    @Override
    public void onPhotoRemoved(boolean wasRemoved, int position)
    {
        // The path at the given position is looked up, removed by value, so the first equal entry
        // goes, and queued for deletion at save; then the adapter redraws.
        if (wasRemoved)
        {
            String filePath = photoPaths.get(position);
            photoPaths.remove(filePath);
            deletedPhotoPaths.add(filePath);
            photoAdapter.refresh();
            hasUnsavedChanges = true;
        }
    }

    @Override
    public void onConfirmResult(boolean wasConfirmed, int code)
    {
        // Delete (1000): the deleted flag lets the following back press leave without the discard
        // prompt; an entry never stored is simply left behind.
        if (code == 1000)
        {
            if (wasConfirmed)
            {
                entryDeleted = true;
                if (entryId > 0)
                {
                    entryRepository.deleteEntry(entry);
                }
                onBackPressed();
            }
        }
        else if (code == 1001)
        {
            // Discard prompt (1001): confirming saves, which then exits or shows the backup
            // prompt, while a blank title or text keeps the screen open; declining clears the flag
            // so the back press leaves.
            if (wasConfirmed)
            {
                if (saveEnabled)
                {
                    saveEntry();
                }
                else
                {
                    Toast.makeText(getApplicationContext(), LocalizationHelper.getString(getApplicationContext(), R.string.enter_title_and_text), Toast.LENGTH_SHORT).show();
                }
            }
            else
            {
                hasUnsavedChanges = false;
                onBackPressed();
            }
        }
        else if (code == 1004)
        {
            // Backup prompt (1004): confirming replaces this screen with the backup screen;
            // declining shows the second warning.
            if (wasConfirmed)
            {
                startActivity(new Intent(EntryActivity.this, BackupActivity.class));
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
            else
            {
                showBackupWarningDialog();
            }
        }
    }

    @Override
    public void onSelected(View view, int position)
    {
        // The options dialog receives the whole list and the tapped position.
        photoOptionsDialog.setTarget(photoPaths, position);
        photoOptionsDialog.show();
    }

    @Override
    public void dismissDialogs(boolean dispatched, boolean isSuccess)
    {
        // Only the first showing dialog in pin, pattern, fingerprint order is dismissed; isSuccess
        // is not read.
        if (dispatched)
        {
            if (pinLockDialog != null && pinLockDialog.isShowing())
            {
                pinLockDialog.dismiss();
            }
            else if (patternLockDialog != null && patternLockDialog.isShowing())
            {
                patternLockDialog.dismiss();
            }
            else if (fingerprintLockDialog != null && fingerprintLockDialog.isShowing())
            {
                fingerprintLockDialog.dismiss();
            }
        }
    }

    @Override
    public void onBackConfirmed(int actionId)
    {
        // Called after the interstitial closes; only the Back action id finishes the screen.
        if (actionId == getResources().getInteger(R.integer.Back))
        {
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    @Override
    public void onAdLoaded(boolean loaded)
    {
        // A successful load replaces any earlier holder content with the banner and makes it
        // visible; a failed load leaves the holder as it is.
        if (loaded)
        {
            if (adView != null && bannerHolder != null)
            {
                bannerHolder.removeAllViews();
                bannerHolder.addView(adView);
                bannerHolder.setVisibility(View.VISIBLE);
            }
        }
    }
}
