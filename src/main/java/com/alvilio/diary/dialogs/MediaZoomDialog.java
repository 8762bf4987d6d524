/*
 * Shows one media file at a time from a list of paths in a full-screen dialog. Images are drawn
 * with Glide, and files whose type contains "video/3gpp" get a play button with a circular
 * progress ring. Callers construct the dialog, call setPhotoPaths, then show it; onCreate and
 * onShow both call setContent, which reads photoPaths at photoIndexSelected, so the list must be
 * set first. The previous/next arrows move that index, save copies the current file, and delete
 * opens an inline confirm panel whose answer goes back through DialogResponseListener. Playback
 * state lives in mPlayer and isPlayingAudio, and navigation, close, confirm and back paths stop
 * playback before acting.
 */
package com.alvilio.diary.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import at.grabner.circleprogress.CircleProgressView;
import at.grabner.circleprogress.Direction;

import com.bumptech.glide.Glide;
import com.alvilio.diary.R;
import com.alvilio.diary.helpers.FilesHelper;
import com.alvilio.diary.helpers.HelperMethodsKKt;
import com.alvilio.diary.helpers.LayoutParamsGlobal;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Serves as its own click listener for every button and its own show listener, so onClick
 * dispatches on the view id and onShow runs after onCreate has built the views.
 */
public class MediaZoomDialog
        extends Dialog
        implements android.view.View.OnClickListener, DialogInterface.OnShowListener {

    /**
     * Called only from the confirm panel: with (false, -1) when the user answers no, and with
     * (true, current index) when yes; the dialog itself never removes the path from its list.
     */
    public interface DialogResponseListener {
        void photoDeleteClickedMethod(boolean delete, int photoIndex);
    }

    /**
     * Assigned by reference in setPhotoPaths and must be non-null and non-empty before the dialog
     * is shown, since setContent indexes into it.
     */
    private ArrayList<String> photoPaths;
    /**
     * Index of the file on screen; the arrow branches in onClick only step it while it stays
     * within 0 to size - 1.
     */
    private int photoIndexSelected;
    private ImageView dialogPhoto;
    private ImageView dialogPhotoDeleteBtn;
    private ImageView dialogCloseBtn;
    private ImageView btnNextPhoto, btnPreviousPhoto;
    private RelativeLayout btnHolder;
    private final LayoutParamsGlobal mLayoutParamsGlobal;
    /**
     * True exactly while the yes/no panel is visible; onBackPressed and the delete button branch
     * on it, and onShow resets it to false.
     */
    private boolean deleteDialogOpened;
    private final Context context;
    private final DialogResponseListener photoDelteClickedMethod;
    private final Typeface typeface;
    private final int themeColor;
    private boolean darkModeOn;

    /*  Audio sound player list :: start  */
    private RelativeLayout mediaAudioHolder;
    private ImageView mediaAudioButton;
    private CircleProgressView mediaAudioIndicator;
    /**
     * Created fresh in startPlaying and released and nulled in stopPlaying, so after a successful
     * start it is non-null exactly while isPlayingAudio is true.
     */
    private MediaPlayer mPlayer = null;
    private boolean isPlayingAudio = false;
    /**
     * Recording length in milliseconds from getDuration; it is both the ring's max value and the
     * basis for the tick step and delay.
     */
    private int audioDuration = 0;
    /**
     * Estimated position advanced by each handler tick rather than read back from the player.
     */
    private int songProgress = 0;
    static final private int MSG_UPDATE_TIME = 1;
    /**
     * MSG_UPDATE_TIME messages posted here run IncomingHandlerCallback, which re-posts itself;
     * stopPlaying removes pending ones to end that loop.
     */
    private final Handler updateTime= new Handler(new MediaZoomDialog.IncomingHandlerCallback());

    /*  Audio sound player list :: end  */

    public MediaZoomDialog(Context context,
                           DialogResponseListener photoDelteClickedMethod,
                           Typeface mTypeface,
                           int themeColorPassed,
                           boolean darkModeOn,
                           Display display) {

        super(context);
        this.context = context;
        this.photoDelteClickedMethod = photoDelteClickedMethod;
        this.photoIndexSelected = 0;
        // Every size used in onCreate comes from the instance returned by getInstance after it has
        // been given the display passed in here.
        this.mLayoutParamsGlobal = LayoutParamsGlobal.getInstance();
        this.mLayoutParamsGlobal.setParams(display);
        this.typeface = mTypeface;
        this.themeColor = themeColorPassed;
        this.darkModeOn = darkModeOn;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_photo_show);

        try {

            // ColorDrawable(0) is fully transparent, so only the holder's rounded background
            // shows; if this throws, the stack trace is printed and setup continues.
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
        } catch (Exception e) {

            e.printStackTrace();
        }

        // The window fills the screen so the centred holder and the edge-aligned arrows are laid
        // out against the whole display.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        dialogPhoto = findViewById(R.id.entry_item_photo_show_image);
        dialogPhoto.setLayoutParams(mLayoutParamsGlobal.getZoomDialogImageParams());

        // The holder is sized exactly like the image and centred, and its background drawable
        // follows darkModeOn.
        RelativeLayout mediaZoomDialogHolder = findViewById(R.id.zoom_dialog_holder);
        RelativeLayout.LayoutParams mediaZoomDialogHolderParams =
                new RelativeLayout.LayoutParams(
                        mLayoutParamsGlobal.getZoomDialogImageParams().width,
                        mLayoutParamsGlobal.getZoomDialogImageParams().height);
        mediaZoomDialogHolderParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mediaZoomDialogHolder.setLayoutParams(mediaZoomDialogHolderParams);
        if(darkModeOn){

            mediaZoomDialogHolder.setBackgroundResource(R.drawable.pop_up_dark);
        }else {

            mediaZoomDialogHolder.setBackgroundResource(R.drawable.pop_up);
        }

        //  Delete button layout params
        RelativeLayout.LayoutParams params2 =
                new RelativeLayout.LayoutParams(
                        mLayoutParamsGlobal.getBackButtonParams().width,
                        mLayoutParamsGlobal.getBackButtonParams().height);
        params2.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        // The left margin is a quarter of the button width, so a 120 px button sits floor(30.0) =
        // 30 px in; the close button mirrors this on the right.
        params2.setMargins((int)Math.floor(params2.width / 4.0f), 0, 0, 0);
        params2.addRule(RelativeLayout.ALIGN_TOP, R.id.entry_item_photo_show_image);

        //  Close button layout params
        RelativeLayout.LayoutParams params3 =
                new RelativeLayout.LayoutParams(
                        mLayoutParamsGlobal.getBackButtonParams().width,
                        mLayoutParamsGlobal.getBackButtonParams().height);
        params3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        params3.setMargins(0, 0, (int)Math.floor(params3.width / 4.0f), 0);
        params3.addRule(RelativeLayout.ALIGN_TOP, R.id.entry_item_photo_show_image);

        dialogCloseBtn = findViewById(R.id.entry_item_photo_show_close);
        dialogCloseBtn.setLayoutParams(params3);
        dialogCloseBtn.setOnClickListener(this);
        if(darkModeOn){

            dialogCloseBtn.setColorFilter(ContextCompat.getColor(context, R.color.dark_text_color));
        } else {

            dialogCloseBtn.setColorFilter(themeColor);
        }

        dialogPhotoDeleteBtn = findViewById(R.id.entry_item_photo_show_delete);
        dialogPhotoDeleteBtn.setLayoutParams(params2);
        dialogPhotoDeleteBtn.setOnClickListener(this);
        if(darkModeOn){

            dialogPhotoDeleteBtn.setColorFilter(ContextCompat.getColor(context, R.color.dark_text_color));
        } else {

            dialogPhotoDeleteBtn.setColorFilter(themeColor);
        }

        //  Save button layout params
        RelativeLayout.LayoutParams params4 =
                new RelativeLayout.LayoutParams(
                        mLayoutParamsGlobal.getBackButtonParams().width,
                        mLayoutParamsGlobal.getBackButtonParams().height);
        params4.setMargins(0, 0, (int)Math.floor(params4.width / 4.0f), 0);
        params4.addRule(RelativeLayout.ALIGN_TOP, R.id.entry_item_photo_show_image);
        // Positioned relative to the delete button rather than the parent, so changing the delete
        // button's layout moves save as well.
        params4.addRule(RelativeLayout.RIGHT_OF, R.id.entry_item_photo_show_delete);
        ImageView saveMediaButton = findViewById(R.id.entry_item_photo_show_save);
        saveMediaButton.setLayoutParams(params4);
        saveMediaButton.setOnClickListener(this);
        if(darkModeOn){

            saveMediaButton.setColorFilter(ContextCompat.getColor(context, R.color.dark_text_color));
        } else {

            saveMediaButton.setColorFilter(themeColor);
        }

        //  Navigation button left layout params
        RelativeLayout.LayoutParams params5 =
                new RelativeLayout.LayoutParams(
                        mLayoutParamsGlobal.getBackButtonParams().width,
                        mLayoutParamsGlobal.getBackButtonParams().height);
        params5.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        params5.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        btnPreviousPhoto = findViewById(R.id.entry_item_photo_previous);
        btnPreviousPhoto.setLayoutParams(params5);
        btnPreviousPhoto.setOnClickListener(this);
        // The arrows keep themeColor in dark mode too, unlike the buttons above.
        btnPreviousPhoto.setColorFilter(themeColor);

        //  Navigation button right layout params
        RelativeLayout.LayoutParams params6 =
                new RelativeLayout.LayoutParams(
                        mLayoutParamsGlobal.getBackButtonParams().width,
                        mLayoutParamsGlobal.getBackButtonParams().height);
        params6.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        params6.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        btnNextPhoto = findViewById(R.id.entry_item_photo_next);
        btnNextPhoto.setLayoutParams(params6);
        btnNextPhoto.setOnClickListener(this);
        btnNextPhoto.setColorFilter(themeColor);

        //  Yes/No dialog holder params
        RelativeLayout.LayoutParams yesNoParams =
                new RelativeLayout.LayoutParams(
                        (int)Math.floor(mLayoutParamsGlobal.getZoomDialogImageParams().width * 0.8f),
                        (int)Math.floor(mLayoutParamsGlobal.getZoomDialogImageParams().width / 2.0f));
        // The confirm panel is 80% of the image width wide and half the image width tall, e.g.
        // 1000 px gives 800 by 500 px; it starts hidden until delete is tapped.
        yesNoParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        btnHolder = findViewById(R.id.yes_no_dialog_popup_holder);
        btnHolder.setLayoutParams(yesNoParams);
        btnHolder.setVisibility(View.GONE);

        if(darkModeOn){

            btnHolder.setBackground(ContextCompat.getDrawable(context, R.drawable.pop_up_dark));
        }else {

            btnHolder.setBackground(ContextCompat.getDrawable(context, R.drawable.pop_up));
        }

        deleteDialogOpened = false;
        // Registering here makes onShow run on every show(), resetting the panel and arrows for
        // whatever index is current.
        setOnShowListener(this);

        TextView dialogText = findViewById(R.id.yes_no_dialog_popup_text);
        dialogText.setTypeface(typeface);
        dialogText.setTextColor(themeColor);
        dialogText.setText(HelperMethodsKKt.getString(context,R.string.delete_text));

        TextView button1 = findViewById(R.id.yes_no_dialog_btn_no);
        button1.setOnClickListener(this);
        button1.setTypeface(typeface);
        button1.setText(HelperMethodsKKt.getString(context,R.string.text_no));

        TextView button2 = findViewById(R.id.yes_no_dialog_btn_yes);
        button2.setOnClickListener(this);
        button2.setTypeface(typeface);
        button2.setText(HelperMethodsKKt.getString(context,R.string.text_yes));

        if(darkModeOn){

            button1.setTextColor(ContextCompat.getColor(context, R.color.dark_text_color));
            button2.setTextColor(ContextCompat.getColor(context, R.color.dark_text_color));
        } else {

            button1.setTextColor(themeColor);
            button2.setTextColor(themeColor);
        }

        //  Audio sound player icon start
        mediaAudioHolder = findViewById(R.id.media_zoom_audio_holder);
        mediaAudioIndicator = findViewById(R.id.media_zoom_audio_indicator);
        RelativeLayout.LayoutParams mediaAudioIndicatorParms =
                new RelativeLayout.LayoutParams(
                        (int)Math.floor(mLayoutParamsGlobal.getZoomDialogImageParams().width * 0.5f),
                        (int)Math.floor(mLayoutParamsGlobal.getZoomDialogImageParams().height * 0.5f));
        mediaAudioIndicatorParms.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mediaAudioIndicator.setLayoutParams(mediaAudioIndicatorParms);
        // Bar width scales with image width and rim width with image height, both at 7%, so a 1000
        // px wide image gives a 70 px bar.
        mediaAudioIndicator.setBarWidth((int)Math.floor(mLayoutParamsGlobal.getZoomDialogImageParams().width * 0.07f));  // the progress width
        mediaAudioIndicator.setRimWidth((int)Math.floor(mLayoutParamsGlobal.getZoomDialogImageParams().height * 0.07f));  // the outer ring width
        mediaAudioIndicator.setDirection(Direction.CW);
        mediaAudioIndicator.setFillCircleColor(Color.TRANSPARENT);
        int  red = Color.red(themeColor);
        int  green = Color.green(themeColor);
        int  blue = Color.blue(themeColor);
        // The rim reuses the theme's RGB with alpha 100 out of 255, a faded copy of the bar color.
        mediaAudioIndicator.setRimColor(Color.argb(100, red, green, blue));
        mediaAudioIndicator.setBarColor(themeColor);
        mediaAudioIndicator.setInnerContourSize(0.0f);
        mediaAudioIndicator.setOuterContourSize(0.0f);
        mediaAudioButton = findViewById(R.id.media_zoom_audio_button);
        // The play button reuses the indicator's params, so both fill the same centred box at half
        // the image size.
        mediaAudioButton.setLayoutParams(mediaAudioIndicatorParms);
        mediaAudioButton.setImageResource(R.drawable.icon_audio_play);
        mediaAudioButton.setOnClickListener(this);
        mediaAudioButton.setColorFilter(themeColor);
        // Hidden until setContent finds a 3gpp file.
        mediaAudioHolder.setVisibility(View.GONE);
        //  Audio sound player icon end

        setContent();
    }

    /**
     * Stores the list and starting index. The arrows are null until onCreate, so this can only
     * hide them once built; onShow later sets both arrows' visibility from scratch. With one path
     * at index 0, both end up hidden.
     */
    public void setPhotoPaths(ArrayList<String> photoPaths, int photoIndexSelected){

        this.photoPaths = photoPaths;
        this.photoIndexSelected = photoIndexSelected;

        if(btnPreviousPhoto != null){

            if(photoIndexSelected == 0){

                btnPreviousPhoto.setVisibility(View.GONE);
            }
        }

        if(btnNextPhoto != null){

            if(photoIndexSelected == photoPaths.size() - 1){

                btnNextPhoto.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBackPressed() {

        // With the confirm panel open, back closes only the panel. Otherwise it clears the image
        // and dismisses. super.onBackPressed runs only when dismissing.
        if(!deleteDialogOpened) {

            // Playback is stopped before the image is cleared and the dialog dismissed, so neither
            // sound nor progress ticks outlive the dialog.
            if(isPlayingAudio){

                stopPlaying();
            }

            dialogPhoto.setImageResource(0);
            dismiss();

        } else {

            btnHolder.setVisibility(View.GONE);
            deleteDialogOpened = false;
            dialogPhotoDeleteBtn.setClickable(true);
            dialogCloseBtn.setClickable(true);
            return;
        }

        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();

        // The no button exists only on the confirm panel, so deleteDialogOpened is still true here
        // and the onBackPressed call below just hides the panel instead of dismissing the dialog.
        if (id == R.id.yes_no_dialog_btn_no) {

            if(isPlayingAudio){

                stopPlaying();
            }

            photoDelteClickedMethod.photoDeleteClickedMethod(false, -1);
            onBackPressed();
        } else if (id == R.id.yes_no_dialog_btn_yes) {

            if(isPlayingAudio){

                stopPlaying();
            }

            // The listener gets the current index; the dialog then resets its panel state and
            // dismisses itself rather than moving on to another file.
            photoDelteClickedMethod.photoDeleteClickedMethod(true, photoIndexSelected);
            Toast.makeText(context, HelperMethodsKKt.getString(context,R.string.text_deleted), Toast.LENGTH_SHORT).show();
            dialogPhoto.setImageResource(0);
            btnHolder.setVisibility(View.GONE);
            deleteDialogOpened = false;
            dialogPhotoDeleteBtn.setClickable(true);
            dialogCloseBtn.setClickable(true);
            dismiss();

        } else if (id == R.id.entry_item_photo_show_delete) {

            // The guard ignores repeat taps, and disabling delete and close leaves yes, no or back
            // as the only ways out of the panel.
            if (!deleteDialogOpened) {

                btnHolder.setVisibility(View.VISIBLE);
                deleteDialogOpened = true;
                dialogPhotoDeleteBtn.setClickable(false);
                dialogCloseBtn.setClickable(false);
            }

        } else if (id == R.id.entry_item_photo_show_close) {

            if(isPlayingAudio){

                stopPlaying();
            }

            onBackPressed();
        } else if (id == R.id.entry_item_photo_show_save) {

            try {

                // Copies the current file, passing the app name as the last argument; on
                // IOException only a log entry is written and no toast appears.
                FilesHelper.copyFile(context, this.photoPaths.get(this.photoIndexSelected), context.getString(R.string.app_name));
                Toast.makeText(context, HelperMethodsKKt.getString(context,R.string.text_saved), Toast.LENGTH_SHORT).show();
            } catch (IOException e) {

                Log.e("PHOTO_TEST", "copyFile failed", e);
                e.printStackTrace();
            }

        } else if (id == R.id.entry_item_photo_next) {

            if(isPlayingAudio){

                stopPlaying();
            }

            // The bounds check keeps the index in range, and the check after it hides next once
            // the last item is reached; with 3 paths, stepping from 1 to 2 shows previous and
            // hides next.
            if(this.photoIndexSelected < this.photoPaths.size() - 1){

                this.photoIndexSelected++;
                btnPreviousPhoto.setVisibility(View.VISIBLE);
                setContent();
            }

            if(this.photoIndexSelected == this.photoPaths.size() - 1){

                btnNextPhoto.setVisibility(View.GONE);
            }

        } else if (id == R.id.entry_item_photo_previous) {

            if(isPlayingAudio){

                stopPlaying();
            }

            // Mirrors the next branch: stepping from index 1 to 0 shows next and hides previous.
            if(this.photoIndexSelected > 0){

                this.photoIndexSelected--;
                btnNextPhoto.setVisibility(View.VISIBLE);
                setContent();
            }

            if(this.photoIndexSelected == 0){

                btnPreviousPhoto.setVisibility(View.GONE);
            }

        } else if (id == R.id.media_zoom_audio_button) {
            //  Audio sound
            if(isPlayingAudio){  //  Stop playing

                // A tap while playing stops and releases the player; otherwise a new player is
                // started on the current path.
                stopPlaying();
            } else {  //  Start playing

                startPlaying(this.photoPaths.get(this.photoIndexSelected));
            }
        }
    }

    /**
     * Chooses the view from the MIME type of the current path. A type containing "image/" is
     * loaded into dialogPhoto and returns early, a type containing "video/3gpp" shows the audio
     * holder, and any other type leaves both hidden after the reset on the first two lines.
     */
    private void setContent(){

        this.dialogPhoto.setVisibility(View.GONE);
        this.mediaAudioHolder.setVisibility(View.GONE);

        // Are we dealing with a media image or video?
        String mimeType = HelperMethodsKKt.getMimeType(getContext(), Uri.fromFile(new File(this.photoPaths.get(this.photoIndexSelected))));
        if(mimeType.contains("image/")){

            if(this.dialogPhoto!= null){  //  If its an image

                // Clearing first keeps the previous file's bitmap off screen while Glide loads the
                // new one asynchronously.
                this.dialogPhoto.setImageResource(0);
                Glide.with(this.context)
                        .asBitmap()
                        .load(Uri.fromFile(new File(this.photoPaths.get(this.photoIndexSelected))).toString())
                        .into(this.dialogPhoto);
                this.dialogPhoto.setVisibility(View.VISIBLE);
                return;
            }
        }
        if(mimeType.contains("video/3gpp")){  //  Audio recording

            if(this.mediaAudioHolder!=null){

                this.mediaAudioHolder.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Runs on each show: closes any leftover confirm panel, reloads the content and recomputes
     * arrow visibility. For 3 paths at index 2, previous is shown and next hidden; for a single
     * path, both are hidden.
     */
    @Override
    public void onShow(DialogInterface dialog) {

        btnHolder.setVisibility(View.GONE);
        deleteDialogOpened = false;

        setContent();

        if(btnPreviousPhoto != null && this.photoIndexSelected == 0){

            btnPreviousPhoto.setVisibility(View.GONE);
        }  else {

            btnPreviousPhoto.setVisibility(View.VISIBLE);
        }

        if(btnNextPhoto != null && this.photoIndexSelected == this.photoPaths.size() - 1){

            btnNextPhoto.setVisibility(View.GONE);
        }  else {

            btnNextPhoto.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The synchronous prepare fills audioDuration before start, so the ring's max is set before
     * playback. On IOException the new player is released, isPlayingAudio stays false and the play
     * icon remains.
     */
    private void startPlaying(String fileName) {

        mPlayer = new MediaPlayer();
        try {

            mPlayer.setDataSource(fileName);
            mPlayer.prepare();
            audioDuration = mPlayer.getDuration();
            songProgress = 0;
            Log.v("AUDIO_TEST", "duration: " + audioDuration);
            //    Progress range covers the whole recording
            mediaAudioIndicator.setMaxValue(audioDuration);
            // The tick loop begins when this callback posts the first MSG_UPDATE_TIME message.
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {

                    updateTime.sendEmptyMessage(MSG_UPDATE_TIME);
                }
            });

            // When the recording ends, stopPlaying resets the icon, the ring and the tick loop
            // just as a manual stop does.
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlaying();
                }
            });

            mPlayer.start();
            isPlayingAudio = true;
            mediaAudioButton.setImageResource(R.drawable.icon_audio_stop);
        } catch (IOException e) {

            Log.e("AUDIO_TEST", "prepare() failed");
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * Dereferences mPlayer, which is non-null whenever isPlayingAudio is true; every caller in
     * onClick and onBackPressed checks that flag first, and the completion callback fires only for
     * a started player.
     */
    private void stopPlaying() {

        mediaAudioButton.setImageResource(R.drawable.icon_audio_play);
        mediaAudioIndicator.setValue(0);
        // Removing pending ticks is what stops handleMessage from re-posting itself.
        updateTime.removeMessages(MSG_UPDATE_TIME);
        mPlayer.release();
        mPlayer = null;
        isPlayingAudio = false;
    }

    /**
     * Moves the ring in steps of one hundredth of the duration, each step delayed by the same
     * number of milliseconds. A 5000 ms recording gives steps of 50, so songProgress reaches 5000
     * after 100 ticks, about 5 s later.
     */
    class IncomingHandlerCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message item) {

            // Integer division: a duration under 100 ms gives a step and delay of 0.
            songProgress += audioDuration / 100;
            Log.v("AUDIO_TEST", "songProgress: " + songProgress);
            mediaAudioIndicator.setValue(songProgress);
            // Each tick schedules the next one, so the loop runs until stopPlaying removes the
            // pending message.
            updateTime.sendEmptyMessageDelayed(MSG_UPDATE_TIME, audioDuration / 100);
            return true;
        }
    }
}
