/*
 * Screen where a signed-in user writes a news report or a complaint, chosen by the isReportNews
 * extra, attaches cropped photos, one video and a voice clip, and posts the form. Creation
 * requests an upload token that onNetworkCallCompleted stores in AppPreferences, and both the
 * chunked video upload and the final submit send that stored token. Photos go from camera or
 * gallery through onActivityResult and uCrop to handleCropResult, which saves a JPEG under the
 * external /auw/image folder and adds a thumbnail via settingViews. A picked video is split into 1
 * MB parts that videoUploadTo posts one after another, and the last reply fills the auw_video_*
 * fields that callSubmitUGC sends. The pickers and submit refuse to start while audio is recording
 * or playing, recording refuses while playback runs, and network replies return through the
 * INetworkEvent callbacks, which tell the token call and the submit apart by service type.
 */
package com.jalmetro.cityapp;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmetro.cityapp.ImagePicker.ImagePicker;
import com.jalmetro.cityapp.SignUp.LoginActivity;
import com.jalmetro.cityapp.apppreferences.AppPreferences;
import com.jalmetro.cityapp.bean.requestbean.LoginRequestBean;
import com.jalmetro.cityapp.bean.requestbean.UGCRequestBean;
import com.jalmetro.cityapp.bean.responsebean.BaseResponseBean;
import com.jalmetro.cityapp.bean.responsebean.UgcTokenParentBean;
import com.jalmetro.cityapp.dialog.AppDialogs;
import com.jalmetro.cityapp.dialog.MessageDialog;
import com.jalmetro.cityapp.interfaces.DialogButtonListener;
import com.jalmetro.cityapp.interfaces.INetworkEvent;
import com.jalmetro.cityapp.network.NetworkService;
import com.jalmetro.cityapp.network.NetworkServiceUGC;
import com.jalmetro.cityapp.network.NetworkStatus;
import com.jalmetro.cityapp.network.constants.AppNetworkConstants;
import com.jalmetro.cityapp.utils.AppUtils;
import com.jalmetro.cityapp.utils.PermissionUtils;
import com.jalmetro.cityapp.widget.CustomZingTextView;
import com.facebook.accountkit.AccountKit;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.yalantis.ucrop.UCrop;

import io.github.lizhangqu.coreprogress.ProgressHelper;
import io.github.lizhangqu.coreprogress.ProgressUIListener;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Class to handle file a complain as well as Report news functionality
 */
public class FileComplainActivity extends BaseActivity implements INetworkEvent {


    /**
     * uCrop always writes its result to this one name in the cache directory, so each crop
     * overwrites the last; handleCropResult reads the bitmap out and saves its own copy before
     * another crop can replace it.
     */
    private static final String SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImage";
    /**
     * getTemporalFile places this name in the external cache directory; onActivityResult compares
     * the returned URI with that path to tell a camera capture from a gallery pick.
     */
    private static final String TEMP_IMAGE_NAME = "tempImage";

    /*
     * Views related to file complain and report news
     */
    CustomZingTextView type_text, tv_city_name;
    EditText et_title, et_description;
    LinearLayout image_layout1;
    LinearLayout upload_layout, upload_more_layout;
    ImageView button_gallery, button_video, button_camera, iv_header_left;
    ImageView button_camera_more, button_gallery_more, button_video_more;
    /**
     * Running count of thumbnails: settingViews sets it to its argument plus one, and each close
     * tap subtracts one. The strip's child count, not this field, decides the pick limits.
     */
    private int imageAdded = 0;

    /*
     * Constants
     */
    private Dialog mProgressDialog;
    private static final int RC_SIGN_IN = 0;
    private String mType = "";  // Depicts 'ugcdetail' or 'complaints' depending on setting

    /*
     * Audio recording views
     */
    private MediaRecorder myAudioRecorder;
    /**
     * Stays null until the first record tap, after which it always holds the same path, so a new
     * recording replaces the old file. deleteAudio, onBackPressed and onPause test it for null
     * before deleting.
     */
    private String outputFile = null;
    /**
     * A fresh player is built on every play tap. The pickers and submit treat null as not playing;
     * onStop releases it and sets it back to null.
     */
    private MediaPlayer mPlayer = null;
    private SeekBar seekbar;
    /**
     * Created with the activity, so it posts to the main thread; seekUpdation queues run on it
     * every 500 ms while playback lasts.
     */
    private Handler seekHandler = new Handler();
    private ImageView btn_record;
    private ImageView btn_stop;
    private ImageView btn_play;
    private ImageView btn_del;
    private Chronometer chronometer;
    private LinearLayout linear_layout;
    private boolean is_recording = false;   // boolean recording started or not
    boolean isAudioRecorded = false;        // boolean auidio recorded already

    /**
     * Drives the play button's toggle: true from the play tap until a stop tap, completion or
     * onPause sets it false.
     */
    private boolean isAudioPlaying = false;
    /**
     * audioHandler and audioRunnable form the max-length timer: the record tap posts audioRunnable
     * 301,000 ms ahead, btn_stop and onPause remove it, and if it fires it ends the recording and
     * shows the max_limit toast.
     */
    Handler audioHandler;
    Runnable audioRunnable;


    /**
     * Filesystem path of the picked video as read by getPath; it feeds both the thumbnail and
     * splitFile.
     */
    private String videoPath = "";
    /**
     * Zero-based index of the chunk being uploaded, shared by the whole chain of videoUploadTo
     * calls and sent as the chunk field. Every way the chain ends (last reply, failure, refused
     * reply, cancel) sets it back to 0 so the next video starts with its first part.
     */
    private int count = 0;
    /**
     * Length of the clip in milliseconds, also used as the seek bar's maximum, so seek positions
     * and progress share one unit.
     */
    int duration;
    /**
     * Built once by showVideoUploadDialog and reused for later videos; progress, tv_text and
     * tv_cancel are found inside it at that time, so they stay null until the first video upload.
     */
    Dialog progressDialog;
    /**
     * The chunk request in flight; each videoUploadTo overwrites it, so tv_cancel cancels only the
     * current chunk, which ends the chain through onFailure.
     */
    Call call;
    ProgressBar progress;
    TextView tv_text, tv_cancel;

    /**
     * MICRO_KIND thumbnail of the picked video, taken before the upload and shown by
     * setVideoThumbAndParameter once the last chunk is accepted.
     */
    Bitmap thumbBitmap;
    LinearLayout audio_clickable_layout;
    /**
     * Saved JPEG names, one per photo in the order they were added; a photo's close button finds
     * its entry by the photo's position among the non-video thumbnails.
     */
    private ArrayList<String> nameArray;

    /**
     * The repeating step of the seek bar loop: seekUpdation posts this runnable, which calls
     * seekUpdation again, until playback stops.
     */
    Runnable run = new Runnable() {
        @Override
        public void run() {
            seekUpdation();
        }
    };

    /*
     * Check variables
     */
    private boolean isReportNews;
    private boolean isFirstImageSelected;
    /**
     * Set by a photo's close button to that photo's index in nameArray just before its file and
     * entry are removed.
     */
    private int deletePos;
    private PermissionUtils permissionUtils;


    /*
     * Video related details variables
     */
    public String auw_video_path = "", auw_video_title = "", auw_video_size = "";
    public String auw_video_duration = "", auw_video_name = "", auw_video_image = "";
    /**
     * Empty until callSubmitUGC assigns it; onNetworkCallCompleted compares the service type with
     * it to recognise the submit reply.
     */
    String UPLOAD_UGC = "";

    /**
     * The layout must be set before initViews looks up views, and initVariables runs after
     * initViews because its timer, listeners and folder cleanup use those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /**
         * Keep screen ON
         */
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_file_complain);
        permissionUtils = new PermissionUtils(FileComplainActivity.this);

        //initialize views
        initViews();
        //Initialize variables
        initVariables();

        JalmeTroApplication.getInstance().trackScreenView("Complain-Report Activity");
    }

    /**
     * Looks up the views and wires clicks to onClick; it also reads the isReportNews extra, which
     * fixes the heading and mType for the rest of the screen's life.
     */
    @Override
    protected void initViews() {

        btn_record = (ImageView) findViewById(R.id.btn_record);
        btn_stop = (ImageView) findViewById(R.id.btn_stop);
        btn_del = (ImageView) findViewById(R.id.btn_del);
        chronometer = (Chronometer) findViewById(R.id.chronometer);
        linear_layout = (LinearLayout) findViewById(R.id.linear_layout);
        btn_play = (ImageView) findViewById(R.id.btn_play);
        seekbar = (SeekBar) findViewById(R.id.seekbar);
        chronometer.setText(R.string.tap_to_start_recording);

        audio_clickable_layout = (LinearLayout) findViewById(R.id.audio_clickable_layout);
        audio_clickable_layout.setOnClickListener(this);

        et_title = (EditText) findViewById(R.id.et_title);
        et_description = (EditText) findViewById(R.id.et_description);
        image_layout1 = (LinearLayout) findViewById(R.id.image_layout1);

        upload_layout = (LinearLayout) findViewById(R.id.upload_layout);
        upload_more_layout = (LinearLayout) findViewById(R.id.upload_more_layout);

        if (getIntent() != null) {
            // A missing extra defaults to true, so the screen opens as a news report unless the
            // caller passes false.
            isReportNews = getIntent().getBooleanExtra("isReportNews", true);
        }

        type_text = (CustomZingTextView) findViewById(R.id.tv_news_type);
        type_text.setVisibility(View.VISIBLE);


        // mType is handed to NetworkServiceUGC on submit; nothing else in this class reads it.
        if (isReportNews) {
            type_text.setText(R.string.report_a_news_p);
            mType = "ugcdetail";
        } else {
            type_text.setText(R.string.file_a_complain_p);
            mType = "complaints";
        }


        tv_city_name = (CustomZingTextView) findViewById(R.id.tv_header_center);
        tv_city_name.setText(AppUtils.getHeaderName(getApplicationContext()));

        button_camera = (ImageView) findViewById(R.id.button_camera);
        button_gallery = (ImageView) findViewById(R.id.button_gallery);
        button_video = (ImageView) findViewById(R.id.button_video);
        button_camera_more = (ImageView) findViewById(R.id.button_camera_more);
        button_gallery_more = (ImageView) findViewById(R.id.button_gallery_more);
        button_video_more = (ImageView) findViewById(R.id.button_video_more);
        iv_header_left = (ImageView) findViewById(R.id.iv_header_left);
        iv_header_left.setOnClickListener(this);

        button_gallery.setOnClickListener(this);
        button_video.setOnClickListener(this);
        button_camera.setOnClickListener(this);
        button_gallery_more.setOnClickListener(this);
        button_video_more.setOnClickListener(this);
        button_camera_more.setOnClickListener(this);

        btn_del.setOnClickListener(this);
        btn_play.setOnClickListener(this);

    }

    @Override
    protected void initVariables() {
        // Sets up state that needs the views: the max-length timer, the stop button, the name list
        // and progress dialog, the token request, and removal of previously saved photos.
        audioHandler = new Handler();

        // Runs when the max-length timer fires. MediaRecorder stops itself once its max duration
        // is reached, so the stop() here can throw; the catch only logs it, and the block below
        // still moves the UI to the recorded state.
        audioRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    myAudioRecorder.stop();
                    myAudioRecorder.reset();
                    myAudioRecorder.release();
                    myAudioRecorder = null;
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        return;
                    }
                }

                // Same UI change as the stop button, plus a toast saying the length limit was hit;
                // isAudioRecorded true makes the next record tap offer deletion instead of
                // recording again.
                try {
                    btn_del.setVisibility(View.VISIBLE);
                    linear_layout.setVisibility(View.VISIBLE);
                    btn_stop.setVisibility(View.GONE);
                    btn_record.setVisibility(View.VISIBLE);
                    chronometer.stop();
                    is_recording = false;
                    isAudioRecorded = true;
                    Toast.makeText(FileComplainActivity.this, R.string.max_limit, Toast.LENGTH_SHORT).show();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };

        /*
         *set record button visible
         */
        btn_record.setVisibility(View.VISIBLE);

        nameArray = new ArrayList<String>();

        /**
         * Progress dialog for network calls
         */
        mProgressDialog = AppDialogs.showProgressDialog(this, false);

        /*
         *  call gettokenapi for upload file
         */
        callgetTokenAPI();

        // Record taps go through onClick; the stop button has its own listener below.
        btn_record.setOnClickListener(this);
        // Stops and frees the recorder, then cancels the max-length timer so it cannot fire on a
        // finished recording. The UI switch after the try runs whether or not stopping succeeded.
        btn_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    myAudioRecorder.stop();
                    myAudioRecorder.reset();
                    myAudioRecorder.release();
                    myAudioRecorder = null;

                    /*
                     * For Max length of audio
                     */
                    if (audioHandler != null) {
                        audioHandler.removeCallbacks(audioRunnable);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


                btn_del.setVisibility(View.VISIBLE);
                linear_layout.setVisibility(View.VISIBLE);
                btn_stop.setVisibility(View.GONE);
                btn_record.setVisibility(View.VISIBLE);
                chronometer.stop();
                is_recording = false;
                isAudioRecorded = true;
            }
        });

        // With no thumbnails shown, every file under the external /auw/image folder is deleted, so
        // the folder holds only photos saved from here on. listFiles returns null when the folder
        // does not exist, and the null check skips the loop then.
        if (image_layout1.getChildCount() == 0) {
            File folder = Environment.getExternalStorageDirectory();
            String file_copy_source_path = folder.getAbsolutePath() + "/auw/image";
            File source_folder = new File(file_copy_source_path);
            File children[] = source_folder.listFiles();
            if (children != null) {
                for (int i = 0; i < children.length; i++) {
                    File item = children[i];
                    if (item.exists()) {
                        item.delete();
                    }
                }
            }
        }
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    @Override
    public void onClick(View v) {
        // Single dispatcher for the header back button, recording, playback and the three pickers;
        // each picker id and its _more twin share one case.
        switch (v.getId()) {

            case R.id.iv_header_left:
            onBackPressed();
            break;
            case R.id.btn_record:
            case R.id.audio_clickable_layout:
                // Recording needs all three permissions, camera included; if any is missing the
                // request is made and this tap does nothing more.
                if (permissionUtils.checkPermission(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})) {
                    if (!isAudioRecorded) {

                        // Makes sure the /auw_audio folder exists before the recorder is pointed
                        // at a file inside it.
                        File file = new File(Environment.getExternalStorageDirectory().toString() + "/auw_audio");
                        file.mkdirs();


                        // Fixed file name, so every recording replaces the previous one; the
                        // recorder writes AAC in an ADTS stream to it whatever the extension says.
                        outputFile = Environment.getExternalStorageDirectory().getAbsolutePath() + "/auw_audio/au_audio.mp3";
                        // Recording over a clip that is playing is refused; the break here leaves
                        // the whole switch, so none of the recorder or UI setup below runs.
                        if (mPlayer != null) {
                            if (mPlayer.isPlaying()) {
                                Toast.makeText(this, R.string.cant_record_while_playing, Toast.LENGTH_SHORT).show();
                                break;
                            }
                        }

                        /*
                         * Initialise audio recorder
                         */
                        try {
                            myAudioRecorder = new MediaRecorder();
                            myAudioRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                            myAudioRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
                            myAudioRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                            myAudioRecorder.setOutputFile(outputFile);
                            // 300,000 ms is 5 × 60 × 1000, the cap at which MediaRecorder stops
                            // writing.
                            myAudioRecorder.setMaxDuration(300000); // Set max duration 5 min.
                            myAudioRecorder.prepare();
                            myAudioRecorder.start();

                            ((TextView) findViewById(R.id.tv_max_time)).setVisibility(View.VISIBLE);
                            // The timer is 301,000 ms, one second past the recorder's own 300,000
                            // ms cap, so audioRunnable runs after recording has ended and then
                            // updates the UI.
                            audioHandler.postDelayed(audioRunnable, 301000L);

                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }

                        // Resetting the base to the current elapsed time makes the chronometer
                        // count from zero for this recording, and the recording controls replace
                        // the record button until stop.
                        chronometer.setBase(SystemClock.elapsedRealtime());
                        chronometer.setVisibility(View.VISIBLE);
                        chronometer.start();
                        linear_layout.setVisibility(View.GONE);
                        btn_del.setVisibility(View.GONE);
                        btn_stop.setVisibility(View.VISIBLE);
                        btn_record.setVisibility(View.GONE);
                        is_recording = true;
                        // Turns off the large tap area so a second tap cannot start another
                        // recorder mid-recording; deleteAudio turns it back on.
                        audio_clickable_layout.setClickable(false);


                    } else {
                        // Only one recording is kept; choosing Yes in this dialog deletes it so a
                        // new one can be made.
                        showDeleteRecordingDialog(FileComplainActivity.this, getString(R.string.there_is_already_a_recording));
                    }
                } else {
                    permissionUtils.requestPermission(FileComplainActivity.this);
                }

                break;


            // Asks first; the dialog's Yes runs deleteAudio(), which refuses while the clip is
            // playing.
            case R.id.btn_del:

                showDeleteRecordingDialog(FileComplainActivity.this, getString(R.string.are_you_sure_delete_recording));
                break;


            // Play Audio
            case R.id.btn_play:

                // isAudioPlaying is true while playback runs, so the same button toggles between play and
                // stop.
                if (!isAudioPlaying) {
                    // Check if playing is false
                    if (outputFile.length() > 0) {
                        //start to play audio
                        btn_play.setImageResource(R.mipmap.pause);



                        isAudioPlaying = true;
                        // A new player is made on each play tap rather than reusing the previous
                        // one.
                        mPlayer = new MediaPlayer();
                        try {

                            JalmeTroApplication.getInstance().trackEvent("ugc", "upload audio", "");
                            mPlayer.setDataSource(outputFile);
                            mPlayer.prepare();
                            // getDuration is in milliseconds and becomes the seek bar's maximum,
                            // so setProgress with player positions lines up: a 42,000 ms clip
                            // gives max 42000, and a halfway tick sets 21000.
                            duration = mPlayer.getDuration();
                            seekbar.setMax(duration);
                            Log.e("duration", duration + "");


                            mPlayer.start();
                            // Starts the 500 ms seek loop and registers the completion listener
                            // that resets the play button.
                            seekUpdation();


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // if no audio file path is set dont play audio
                        Toast.makeText(this, R.string.no_recording_found, Toast.LENGTH_SHORT).show();
                    }
                } else if (isAudioPlaying) {

                    // Stops without releasing; the next play tap builds a new player, and onStop
                    // releases whichever player remains.
                    try {
                        mPlayer.stop();
                        btn_play.setImageResource(R.mipmap.play_2);

                        isAudioPlaying = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }


                break;

            case R.id.button_camera:
            case R.id.button_camera_more:
                JalmeTroApplication.getInstance().trackEvent("ugc", "upload image", "");
                // The ternary reads no player, or a player that is not playing; when that holds
                // and nothing is recording, the permission check follows, otherwise the
                // stop-recording-and-playing dialog is shown.
                if ((!is_recording) && ((mPlayer == null) ? true : !mPlayer.isPlaying())){
                    if (permissionUtils.checkPermission(new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})) {
                        // The strip must hold fewer than four thumbnails before the camera opens;
                        // the video thumbnail counts toward that limit.
                        if (image_layout1.getChildCount() < 4) {
                            ImagePicker.pickCameraImage(this,FileComplainActivity.this);
                        } else {
                            Toast.makeText(this, "" + getResources().getString(R.string.media_limit_reached), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        permissionUtils.requestPermission(FileComplainActivity.this);
                    }
                } else {

                    MessageDialog msg =new MessageDialog(this);
                    msg.setButtonText(""+getResources().getString(R.string.text_ok));
                    msg.show(getString(R.string.stop_recording_and_playing), getResources().getString(R.string.app_name));


                }
                break;
            case R.id.button_video_more:
            case R.id.button_video:
                JalmeTroApplication.getInstance().trackEvent("ugc", "upload video", "");
                if ((!is_recording) && ((mPlayer == null) ? true : !mPlayer.isPlaying())) {
                    if (permissionUtils.checkPermission(new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})) {
                        // Only one video per form: singleVideoUploaded is set once an upload
                        // finishes and cleared when its thumbnail is closed.
                        if (!singleVideoUploaded){


                        if (image_layout1.getChildCount() < 4) {
                            ImagePicker.pickGalleryVideo(FileComplainActivity.this);
                        } else {
                            Toast.makeText(this, "" + getResources().getString(R.string.media_limit_reached), Toast.LENGTH_SHORT).show();
                        }
                    }else {
                            MessageDialog messageDialog = new MessageDialog(FileComplainActivity.this);
                            messageDialog.setButtonText(getString(R.string.text_ok)+"");
                            messageDialog.show(getString(R.string.max_one_video), getResources().getString(R.string.app_name));

                        }
                    } else {
                        permissionUtils.requestPermission(FileComplainActivity.this);
                    }

                } else {

                    MessageDialog msg =new MessageDialog(this);
                    msg.setButtonText(""+getString(R.string.text_ok));
                    msg.show(getString(R.string.stop_recording_and_playing), getResources().getString(R.string.app_name));                }

                break;

            // Falls through to the gallery case, so both buttons run the same code.
            case R.id.button_gallery_more:

            case R.id.button_gallery:
                JalmeTroApplication.getInstance().trackEvent("ugc", "upload image", "");
                if ((!is_recording) && ((mPlayer == null) ? true : !mPlayer.isPlaying()) ){

                    if (permissionUtils.checkPermission(new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})) {


                        if (image_layout1.getChildCount() < 4) {
                            ImagePicker.pickGalleryImage(this);
                        } else {
                            Toast.makeText(this, "" + getResources().getString(R.string.media_limit_reached), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        permissionUtils.requestPermission(FileComplainActivity.this);
                    }

                } else {

                    MessageDialog msg =new MessageDialog(this);
                    msg.setButtonText(""+getResources().getString(R.string.text_ok));
                    msg.show(getString(R.string.stop_recording_and_playing), getResources().getString(R.string.app_name));                            }

                break;
        }
    }


    /**
     * Method to delete audio recording
     */
    private void deleteAudio() {
        deleteAudio(true);
    }

    /**
     * Method more overloaded for deleting audio recording
     * @param displayMessage  parameter to decide whether to show or not toast message
     */
    private void deleteAudio(boolean displayMessage) {
        // Nothing happens before the first recording, since outputFile is still null.
        if (outputFile != null) {
            // A clip that is playing cannot be deleted; when it is not playing, or no player
            // exists, the file is deleted and the recording controls reset so the next tap records
            // again.
            if (mPlayer != null) {
                if (mPlayer.isPlaying()) {
                    Toast.makeText(this, R.string.cant_delete_while_playing, Toast.LENGTH_SHORT).show();
                } else {
                    File file = new File(outputFile);
                    // File.delete returns false on failure, including when the file is already
                    // gone, and the UI is then left as it was.
                    boolean deleted = file.delete();
                    if (deleted) {
                        chronometer.stop();
                        chronometer.setBase(SystemClock.elapsedRealtime());
                        chronometer.setText("" + getString(R.string.tap_to_start_recording));
                        linear_layout.setVisibility(View.GONE);
                        btn_del.setVisibility(View.GONE);
                        ((TextView) findViewById(R.id.tv_max_time)).setVisibility(View.GONE);
                        audio_clickable_layout.setClickable(true);
                        isAudioRecorded = false;
                        // displayMessage is false only from onNetworkCallCompleted, which removes
                        // the recording without a toast after a successful submit.
                        if (displayMessage) {
                            Toast.makeText(this, R.string.file_deleted_successfully, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (displayMessage) {
                            Toast.makeText(this, R.string.file_deletion_failed, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            } else {
                File file = new File(outputFile);
                boolean deleted = file.delete();
                if (deleted) {

                    chronometer.setBase(SystemClock.elapsedRealtime());
                    chronometer.setText("" + getString(R.string.tap_to_start_recording));
                    linear_layout.setVisibility(View.GONE);
                    btn_del.setVisibility(View.GONE);
                    ((TextView) findViewById(R.id.tv_max_time)).setVisibility(View.GONE);
                    audio_clickable_layout.setClickable(true);
                    isAudioRecorded = false;
                    if (displayMessage) {
                        Toast.makeText(this, R.string.file_deleted_successfully, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (displayMessage) {
                        Toast.makeText(this, R.string.file_deletion_failed, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    /*
       Back press: stop playback and delete the recording
    */
    @Override
    public void onBackPressed() {
        // Playback stops and the recording file is deleted before the screen closes, so a clip
        // does not carry over to the next time the form opens.
        if (mPlayer != null) {
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
            }
        }
        if (outputFile != null) {
            try {
                File file = new File(outputFile);
                file.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onBackPressed();
    }



    /**
     * Reposts itself every 500 ms while the player is playing and resets the bar to 0 once it
     * stops. Each call re-registers the completion listener, which resets the play button and
     * isAudioPlaying.
     */
    public void seekUpdation() {
        try {
            if (mPlayer.isPlaying()) {
                seekbar.setProgress(mPlayer.getCurrentPosition());
                seekHandler.postDelayed(run, 500);
            } else if (!mPlayer.isPlaying()) {
                seekbar.setProgress(0);
            }

            // Registered again on every tick; each registration replaces the previous listener
            // with an identical one.
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mPlayer.stop();
                    seekbar.setProgress(mPlayer.getCurrentPosition());
                    seekbar.setProgress(0);
                    btn_play.setImageResource(R.mipmap.play_2);
                    isAudioPlaying = false;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the PermissionUtils request code is handled; any other code does nothing.
        switch (requestCode) {
            case PermissionUtils.PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0) {
                    // True only if every result is granted: the first denial sets false and stops
                    // the loop. Empty results, as when the request is interrupted, skip the whole
                    // block.
                    boolean permissionResult = false;
                    for (int i= 0; i<grantResults.length; i++){
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED){
                            permissionResult = true;
                        }else {
                            permissionResult = false;
                            break;
                        }
                    }

                    if (permissionResult) {
                        Toast.makeText(FileComplainActivity.this, R.string.you_can_access, Toast.LENGTH_SHORT).show();

                    } else {
                        // On API 23 and up, when the system says to explain the storage
                        // permission, a dialog explains it and its OK asks again; a denial without
                        // that rationale shows nothing.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                permissionUtils.showMessageOKCancel(getString(R.string.need_to_alow_permission),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                    permissionUtils.requestPermission(FileComplainActivity.this);
                                                }
                                            }
                                        });
                                return;
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Validates in a fixed order and shows one dialog for the first problem: empty title, empty
     * description, recording in progress, audio playing. Only when all pass does callSubmitUGC
     * run; missing permissions trigger a request instead.
     */
    public void onClickSubmitUGC(View view) {
        if (permissionUtils.checkPermission(new String[]{ Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})) {


            if (et_title.getText().toString().trim().length() <= 0) {

                MessageDialog msg =new MessageDialog(this);
                msg.setButtonText(""+getResources().getString(R.string.text_ok));
                msg.show(""+getResources().getString(R.string.err_title), getResources().getString(R.string.app_name));

            } else if (et_description.getText().toString().trim().length() == 0) {

                MessageDialog msg =new MessageDialog(this);
                msg.setButtonText(""+getResources().getString(R.string.text_ok));
                msg.show(""+getResources().getString(R.string.please_write_summary), getResources().getString(R.string.app_name));

            } else if (is_recording) {

                MessageDialog msg =new MessageDialog(this);
                msg.setButtonText(""+getResources().getString(R.string.text_ok));
                msg.show(getString(R.string.stop_recording), getResources().getString(R.string.app_name));


            } else if (mPlayer != null) {
                if (mPlayer.isPlaying()) {

                    MessageDialog msg =new MessageDialog(this);
                    msg.setButtonText(""+getResources().getString(R.string.text_ok));
                    msg.show(getString(R.string.stop_playing), getResources().getString(R.string.app_name));

                } else {
                    callSubmitUGC();
                }
            } else {

                callSubmitUGC();
            }
        }
        else {
            permissionUtils.requestPermission(FileComplainActivity.this);
        }
    }

    /**
     * Handles three returns: a photo pick or capture goes to uCrop, a video pick is split and
     * uploaded, and uCrop's result goes to handleCropResult. Results other than RESULT_OK are
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK ) {
            if (requestCode == ImagePicker.PICK_IMAGE_ID) {
                File imageFile = getTemporalFile(FileComplainActivity.this);
                boolean isCamera;

                // && binds tighter than ||, so this reads (a URI is present and contains the temp
                // file path) or there is no data or no URI. A gallery URI without the temp path
                // makes it false; a camera result with no data, or with the temp file's URI, makes
                // it true and the temp file is used.
                isCamera = data != null && data.getData() != null
                        && data.getData().toString().contains(imageFile.toString()) ||
                        data == null || data.getData() == null;
                Uri selectedImage;
                if (isCamera) {
                    selectedImage = Uri.fromFile(imageFile);
                } else {
                    selectedImage = data.getData();
                }
                if (selectedImage != null) {
                    startCropActivity(selectedImage);

                } else {
                    Toast.makeText(FileComplainActivity.this, R.string.cant_retrieve_image, Toast.LENGTH_SHORT).show();
                }
            }
            else if (requestCode == ImagePicker.PICK_VIDEO_ID) {
                // The progress counters start from zero for each picked video.
                totalByteCount = 0;
                sentByteCount = 0;
                totalByteSent = 0;
                // getPath turns the content URI into a filesystem path through MediaStore; a null
                // path, as when the query gives no cursor, leads to the unable_to_fetch_video
                // toast below.
                videoPath = getPath(data.getData());

                thumbBitmap = ThumbnailUtils.createVideoThumbnail(videoPath,
                        MediaStore.Images.Thumbnails.MICRO_KIND);
                if (videoPath != null) {
                    File vf = new File(videoPath);
                    Log.e("VideoSize", "Video Size: " + (float) (vf.length() / (1000 * 1000)));
                    // 200 * 1000000 is 200,000,000 bytes: a 150,000,000-byte clip is uploaded, a
                    // 250,000,000-byte one gets the too-large toast. The cap also keeps the int
                    // cast below in range, far under 2,147,483,647.
                    if (vf.length() <= (200 * 1000000)) {
                        try {
                            totalByteCount = (int) vf.length();
                            Log.e("LONG To INT", "" + totalByteCount);
                            List<File> parts = splitFile(vf);


                            // The dialog must exist before progress is used a few lines on, since
                            // showVideoUploadDialog is what finds progress and tv_text; later
                            // videos reuse it and reset the label.
                            if (progressDialog == null) {
                                showVideoUploadDialog();
                            } else {
                                progressDialog.show();
                                tv_text.setText("0 MB/0MB");

                            }


                            // partCount records the number of parts; the chain itself uses
                            // parts.size() when it moves to the next chunk.
                            partCount = parts.size();


                            // The bar's maximum is the file size in bytes, and the upload listener
                            // feeds it byte counts, so a 12,000,000-byte video fills it at
                            // 12000000.
                            progress.setMax(totalByteCount);
                            progress.setProgress(0);


                            // count is 0 here because every end of the previous chain resets it,
                            // so the upload starts with the first part; the remaining parts are
                            // posted from the response callback.
                            videoUploadTo(parts.get(count), partCount, parts);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(this, R.string.video_size_too_large, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, R.string.unable_to_fetch_video, Toast.LENGTH_SHORT).show();
                }
            }
            else if (requestCode == UCrop.REQUEST_CROP) {
                handleCropResult(data);
            }
        }
    }





    /**
     * Crops into the fixed cache file; the result comes back to onActivityResult under
     * UCrop.REQUEST_CROP.
     */
    private void startCropActivity(@NonNull Uri uri) {
        String destinationFileName = SAMPLE_CROPPED_IMAGE_NAME + ".jpg";

        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)));

        // A 0 by 0 ratio fails basisConfig's positive check, so no aspect ratio is imposed and the
        // user crops freely.
        uCrop = basisConfig(uCrop, 0, 0);
        uCrop = advancedConfig(uCrop);

        uCrop.start(this);

    }

    /**
     * Applies an aspect ratio only when both parts are positive; any zero or negative value
     * returns the builder unchanged.
     */
    private UCrop basisConfig(@NonNull UCrop uCrop, int ratioX, int ratioY) {
        if (ratioX > 0 && ratioY > 0) {
            uCrop = uCrop.withAspectRatio(ratioX, ratioY);
        }
        return uCrop;
    }

    /**
     * Colours the crop screen: white toolbar text and icons, header grey toolbar and status bar,
     * and the app's red for active controls.
     */
    private UCrop advancedConfig(@NonNull UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();
        options.setToolbarWidgetColor(Color.parseColor("#ffffff"));
        options.setToolbarColor(ContextCompat.getColor(this, R.color.gray_color_header));
        options.setStatusBarColor(ContextCompat.getColor(this, R.color.gray_color_header));
        options.setActiveWidgetColor(ContextCompat.getColor(this, R.color.app_header_red));

        return uCrop.withOptions(options);
    }


    /**
     * Turns a cropped image into a saved photo: reads the bitmap, caps it at 720 px, empties the
     * photo folder when no photo is shown yet, adds the thumbnail and records the saved file name.
     * An exception while reading the bitmap is logged and nothing is added.
     */
    private void handleCropResult(@NonNull Intent result) {
        Uri resultUri = UCrop.getOutput(result);

        Log.e("imageView",result.getStringExtra("ImageViewPosition")+"");
        if (resultUri != null) {

            try {

                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);


                if (bitmap != null) {
                    Log.d("BitmapSize", "BitmapBefore: " + bitmap.getWidth() + ":" + bitmap.getHeight());
                    // decodeBitmap returns a copy whose longer side is at most 720 px, and that
                    // copy is both shown and saved.
                    bitmap = decodeBitmap(bitmap);
                    Log.d("BitmapSize", "BitmapAfter: " + bitmap.getWidth() + ":" + bitmap.getHeight());

                    isFirstImageSelected = true;
                    // With the video thumbnail in the strip, one child means no photos yet, so the
                    // threshold is 1 instead of 0; either way the folder is emptied just before
                    // the first photo is saved.
                    if (singleVideoUploaded){
                        if (image_layout1.getChildCount() == 1) {
                            File folder = Environment.getExternalStorageDirectory();
                            String file_copy_source_path = folder.getAbsolutePath() + "/auw/image";
                            File source_folder = new File(file_copy_source_path);
                            File children[] = source_folder.listFiles();
                            if (children != null) {
                                for (int i = 0; i < children.length; i++) {
                                    File item = children[i];
                                    if (item.exists()) {
                                        item.delete();
                                    }
                                }
                            }
                        }

                    }else {
                        if (image_layout1.getChildCount() == 0) {
                            File folder = Environment.getExternalStorageDirectory();
                            String file_copy_source_path = folder.getAbsolutePath() + "/auw/image";
                            File source_folder = new File(file_copy_source_path);
                            File children[] = source_folder.listFiles();
                            if (children != null) {
                                for (int i = 0; i < children.length; i++) {
                                    File item = children[i];
                                    if (item.exists()) {
                                        item.delete();
                                    }
                                }
                            }
                        }

                    }


                    // This limit of 50 thumbnails is separate from the four-thumbnail limit the
                    // pickers apply before opening.
                    if (image_layout1.getChildCount() < 50) {
                        settingViews(bitmap, imageAdded, false);
                    } else {
                        Toast.makeText(this, "" + getResources().getString(R.string.full_stack), Toast.LENGTH_SHORT).show();
                    }

                    // The saved file name is appended even when the thumbnail was not added. The
                    // close button later uses its place among the photo thumbnails as the position
                    // in this list.
                    nameArray.add(createfilename(bitmap));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, R.string.cant_retrive_croped_image, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Adds one thumbnail to the strip: a FrameLayout holding the image, a video overlay when
     * isVideo is true, and a close button. Video frames get the tag video, which is how close taps
     * tell photos from the video, and the upload row switches to its more row once anything is
     * shown.
     */
    public void settingViews(Bitmap bitmap, int imageAdded, boolean isVideo) {
        final FrameLayout frameLayout = new FrameLayout(this);

        // Width 0 with weight 1 shares the row equally: with three thumbnails each takes a third.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.d_0dp), ViewGroup.LayoutParams.MATCH_PARENT);
        params1.weight = 1;
        frameLayout.setLayoutParams(params1);
        final ImageView image = new ImageView(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins((int) getResources().getDimension(R.dimen.d_7dp), (int) getResources().getDimension(R.dimen.d_7dp), (int) getResources().getDimension(R.dimen.d_7dp), (int) getResources().getDimension(R.dimen.d_7dp));
        params.gravity = Gravity.CENTER;
        image.setImageBitmap(bitmap);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setLayoutParams(params);


        final ImageView cross = new ImageView(this);
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams((int) getResources().getDimension(R.dimen.d_20dp), (int) getResources().getDimension(R.dimen.d_20dp));
        // The close icon is 20 dp square in the frame's top-right corner, drawn above the image
        // because it is added last.
        params2.gravity = Gravity.TOP | Gravity.RIGHT;
        cross.setImageResource(R.mipmap.icon_close_img);
        cross.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cross.setLayoutParams(params2);

        frameLayout.addView(image);
        if (isVideo) {
            ImageView thumb = new ImageView(this);
            FrameLayout.LayoutParams paramst = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            paramst.setMargins((int) getResources().getDimension(R.dimen.d_7dp), (int) getResources().getDimension(R.dimen.d_7dp), (int) getResources().getDimension(R.dimen.d_7dp), (int) getResources().getDimension(R.dimen.d_7dp));
            paramst.gravity = Gravity.CENTER;
            thumb.setImageResource(R.drawable.icon_transperent_video);
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            thumb.setLayoutParams(paramst);
            frameLayout.addView(thumb);
            // Only video frames carry a tag; photo frames keep null, which the close button's
            // position count relies on.
            frameLayout.setTag("video");
        }
        frameLayout.addView(cross);

        image_layout1.addView(frameLayout);
        upload_layout.setVisibility(View.GONE);
        upload_more_layout.setVisibility(View.VISIBLE);

        // Posted so the scroll runs after the new frame has been laid out and the scroll view
        // knows its new height.
        findViewById(R.id.scrollview).post(new Runnable() {
            public void run() {
                ((ScrollView) findViewById(R.id.scrollview)).fullScroll(View.FOCUS_DOWN);
            }
        });


        // Callers pass the current imageAdded, so this adds one to the count.
        this.imageAdded = imageAdded + 1;

        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isVideo) {
                    // deletePos is the thumbnail's position among the photo thumbnails (the video
                    // thumbnail is skipped), which is its index in nameArray.
                    deletePos = 0;
                    for (int i = 0; i < image_layout1.getChildCount(); i++) {
                        if (frameLayout == image_layout1.getChildAt(i)) {
                            break;
                        }
                        if (image_layout1.getChildAt(i).getTag() == null) {
                            deletePos++;
                        }
                    }
                }

                // Removal comes after deletePos is counted, since the count needs this frame still
                // in the strip.
                image_layout1.removeView(frameLayout);
                FileComplainActivity.this.imageAdded = FileComplainActivity.this.imageAdded - 1;
                image_layout1.invalidate();
                // With the strip empty, the first-upload row comes back and the more row hides.
                if (image_layout1.getChildCount() == 0) {
                    upload_layout.setVisibility(View.VISIBLE);
                    upload_more_layout.setVisibility(View.GONE);
                    findViewById(R.id.scrollview).post(new Runnable() {
                        public void run() {
                            ((ScrollView) findViewById(R.id.scrollview)).fullScroll(View.FOCUS_DOWN);
                        }
                    });
                }
                if (!isVideo) {
                    // The name's entry is dropped only when deleteImage reports the file deleted.
                    if (deleteImage(nameArray.get(deletePos))) {
                        nameArray.remove(deletePos);
                    }
                } else {
                    // Closing the video thumbnail allows another video and blanks the path, title,
                    // size, duration and name that callSubmitUGC sends.
                    singleVideoUploaded = false;
                    auw_video_path = "";
                    auw_video_title = "";
                    auw_video_size = "";
                    auw_video_duration = "";
                    auw_video_name = "";
                }
            }
        });

        if (image_layout1.getChildCount() >= 50) {
            Toast.makeText(this, "" + getResources().getString(R.string.full_stack), Toast.LENGTH_SHORT).show();
        }
    }



    // Delete image from directory
    private boolean deleteImage(String ImageName) {
        // Searches the external /auw/image folder for a case-insensitive name match and deletes
        // the first match; returns false when the folder is missing, nothing matches or the delete
        // fails.
        boolean result = false;
        File folder = Environment.getExternalStorageDirectory();
        String file_copy_source_path = folder.getAbsolutePath() + "/auw/image";

        Log.e("Delete", "Folder Path: " + file_copy_source_path);
        File mfile = new File(file_copy_source_path);
        File children[] = mfile.listFiles();

        if (children != null) {
            for (File item : children) {
                if (item.exists() && item.getName().equalsIgnoreCase(ImageName)) {
                    result = item.delete();
                    break;
                }
            }
        }
        return result;
    }


    /**
     * Compresses the bitmap to JPEG at quality 100, names it with the current millisecond time
     * plus .jpg, and writes it to /auw/image when external storage is mounted, otherwise to the
     * app's files directory. Returns that name, or null if creating or writing the file throws.
     */
    public String createfilename(Bitmap bitmap) {

        String TEMP_PHOTO_FILE_NAME = null;

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        byte[] bytearray = bytes.toByteArray();
        String state = Environment.getExternalStorageState();
        File myDir1 = new File(Environment.getExternalStorageDirectory().toString() + "/auw/image");
        myDir1.mkdirs();

        try {

            TEMP_PHOTO_FILE_NAME = "" + System.currentTimeMillis() + ".jpg";
            File mFileTemp = null;

            if (Environment.MEDIA_MOUNTED.equals(state)) {
                mFileTemp = new File(myDir1.toString(), TEMP_PHOTO_FILE_NAME);
            } else {
                mFileTemp = new File(FileComplainActivity.this.getFilesDir(), TEMP_PHOTO_FILE_NAME);
            }

        FileOutputStream fo = new FileOutputStream(mFileTemp);
        fo.write(bytearray);
        fo.close();
        System.out.println("Done");

        } catch (Exception e) {
            e.printStackTrace();
            TEMP_PHOTO_FILE_NAME = null;
        }


        return TEMP_PHOTO_FILE_NAME;
    }

    /**
     * Scales so the longer side is at most 720 px, keeping the aspect ratio with integer division:
     * 1440×1080 becomes 720×540, and 1000×2000 becomes 360×720. Anything already within 720×720
     * keeps its size.
     */
    private static Bitmap decodeBitmap(Bitmap bm) {

        int outWidth, outHeight;
        int inWidth = bm.getWidth();
        int inHeight = bm.getHeight();
        if (inWidth > 720 || inHeight > 720) {

            if (inWidth > inHeight) {
                outWidth = 720;
                outHeight = (inHeight * 720) / inWidth;
            } else {
                outHeight = 720;
                outWidth = (inWidth * 720) / inHeight;
            }

        } else {
            outWidth = inWidth;
            outHeight = inHeight;
        }
        return Bitmap.createScaledBitmap(bm, outWidth, outHeight, false);
    }

    /**
     * Path where the camera capture is expected, in the app's external cache directory; the same
     * path is rebuilt on each call.
     */
    private static File getTemporalFile(Context context) {
        return new File(context.getExternalCacheDir(), TEMP_IMAGE_NAME);
    }


    /**
     * Queries the DATA column for the URI and returns the first row's value; null only when the
     * query returns no cursor.
     */
    public String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            String filePath = cursor.getString(column_index);
            cursor.close();
            return filePath;
        } else
            return null;
    }

    /**
     * Progress state for the video upload: totalByteCount is the file size, totalByteSent the
     * bytes of finished chunks, sentByteCount the current chunk's bytes so far, and partCount the
     * number of parts.
     */
    int partCount ;
    int sentByteCount;
    int totalByteCount;
    int totalByteSent;

    // Splits the file into 1 MB parts next to the original
    public static List<File> splitFile(File f) throws IOException {
        // Parts are named after the original with a three-digit counter from 001, so clip.mp4
        // gives clip.mp4.001, clip.mp4.002 and so on in the original's folder. Each part holds
        // what one read returned, at most 1,048,576 bytes.
        int partCounter = 1;
        List<File> result = new ArrayList<File>();
        int sizeOfFiles = 1024 * 1024;
        byte[] buffer = new byte[sizeOfFiles];

        // try-with-resources closes both input streams, and each part's output stream, even when
        // a read or write throws.
        try (FileInputStream fis = new FileInputStream(f);
             BufferedInputStream bis = new BufferedInputStream(fis)) {
            String name = f.getName();
            int tmp = 0;
            // read returns -1 at end of file, which ends the loop; an empty file yields an empty
            // list.
            while ((tmp = bis.read(buffer)) > 0) {
                File newFile = new File(f.getParent(), name + "." + String.format("%03d", partCounter++) + "");
                try (FileOutputStream out = new FileOutputStream(newFile)) {
                    out.write(buffer, 0, tmp);
                }
                result.add(newFile);
            }
            return result;
        }


    }

    /**
     * Uploads one chunk and, on success, calls itself for the next. Progress events update the
     * shared dialog, a failed or refused reply ends the chain, and the last chunk's reply goes to
     * setVideoThumbAndParameter. Each call builds its own client with 30 s connect and write
     * timeouts and a 60 s read timeout.
     */
    public void videoUploadTo(File part, final int total, final List<File> parts) {

        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();




        MultipartBody.Builder buildernews = new MultipartBody.Builder();
        buildernews.setType(MultipartBody.FORM);
        buildernews.addFormDataPart("name", "video.mp4");
        // count is zero-based while chunks is the total, so a three-part file sends chunk 0, 1 and
        // 2, each with chunks 3. The name field is always video.mp4, whatever the picked file is
        // called.
        buildernews.addFormDataPart("chunk", String.valueOf(count));
        buildernews.addFormDataPart("chunks", String.valueOf(total));
        buildernews.addFormDataPart("file", "blob", RequestBody.create(MediaType.parse("application/octet-stream"), part));
        buildernews.addFormDataPart("hostname", "portal.example");
        buildernews.addFormDataPart("secret", "YOUR_UGC_SECRET");
        // The token and user id are read as each chunk is built, so they are whatever
        // AppPreferences holds at that moment, normally the token stored after the startup token
        // call.
        buildernews.addFormDataPart("token", AppPreferences.INSTANCE.getUGCToken());
        buildernews.addFormDataPart("ssoId", AppPreferences.INSTANCE.getUserId());




        MultipartBody body = buildernews.build();
        // Wraps the body so the listener receives byte counts while the chunk is written.
        RequestBody requestBody = ProgressHelper.withProgress(body, new ProgressUIListener() {


            @Override
            public void onUIProgressStart(long totalBytes) {
                super.onUIProgressStart(totalBytes);
                Log.e("TAG", "onUIProgressStart:" + totalBytes);
            }

            @Override
            public void onUIProgressChanged(long numBytes, long totalBytes, float percent, float speed) {
                Log.e("TAG", "=============start===============");
                Log.e("TAG", "numBytes:" + numBytes);
                Log.e("TAG", "totalBytes:" + totalBytes);
                Log.e("TAG", "percent:" + percent);
                Log.e("TAG", "speed:" + speed);
                Log.e("TAG", "============= end ===============");

                Log.e("TAG", "numBytes:" + numBytes + " bytes" + "\ntotalBytes:" + totalBytes + " bytes" + "\npercent:" + percent * 100 + " %" + "\nspeed:" + (speed * 1000 / 1024 / 1024) + "  MB/秒");

                // numBytes counts this chunk's body so far, and adding totalByteSent gives
                // progress over the whole file. With 3,000,000 bytes done in earlier chunks and
                // 500,000 in this one, the label reads 3.50 MB followed by the file size, two
                // decimals each, at 1,000,000 bytes per MB.
                sentByteCount = (int) numBytes;
                progress.setProgress(totalByteSent + sentByteCount);
                tv_text.setText(String.format("%.2f", ((totalByteSent + sentByteCount) / 1000000f)) + " MB/" + String.format("%.2f", (totalByteCount / 1000000f)) + " MB");


                Log.e("Total Progresg Change:", "Progress Byte: " + (totalByteSent + sentByteCount));

            }

            @Override
            public void onUIProgressFinish() {
                super.onUIProgressFinish();
                Log.e("TAG", "onUIProgressFinish:");

                // Folds this chunk's final count into the running total, so the next chunk's
                // progress starts where this one ended.
                totalByteSent = totalByteSent + sentByteCount;
                progress.setProgress(totalByteSent);
                Log.e("Total Progresg Finish:", "Progress Byte: " + (totalByteSent + sentByteCount));
                tv_text.setText(String.format("%.2f", (totalByteSent / 1000000f)) + " MB/" + String.format("%.2f", (totalByteCount / 1000000f)) + " MB");



            }
        });

        Request request = new Request.Builder()
                .url(AppNetworkConstants.server("https://upload.example") + "/upload")
                .addHeader("base-directory", "cityapp")
                .post(requestBody)
                .build();

        // Kept in the field so tv_cancel can cancel this request.
        call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("onfailure video", e.getMessage());
                // enqueue delivers this off the main thread, so the dialog and toast are posted to
                // the UI thread; count returns to 0 so a new video starts at its first part.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        Log.d("VideoFileFailure", "UIThread");
                        count = 0;
                        progressDialog.dismiss();
                        Toast.makeText(FileComplainActivity.this, "Video Uploading Failed, Please Try Again!", Toast.LENGTH_SHORT).show();
                    }
                });

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                Log.d("onResponse video", response.message());
                if (response.isSuccessful()) {

                    // The body is read here, before any thread switch, since an OkHttp response
                    // body can be consumed only once.
                    final String res = response.body().string();
                    // With 3 parts, the replies to chunks 0 and 1 move count on and post the next
                    // part from this callback thread; the reply to chunk 2 carries the uploaded
                    // video's details and is parsed on the UI thread.
                    if (count < parts.size() - 1) {
                        count = count + 1;

                        videoUploadTo(parts.get(count), parts.size(), parts);

                    } else {
                        try {
                            Log.d("VideoFile", res);


                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    Log.d("VideoFile", "UIThread");
                                    count = 0;
                                    progressDialog.dismiss();
                                    setVideoThumbAndParameter(res);


                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.d("VideoFile", "Exception");
                            count = 0;
                            progressDialog.dismiss();
                        }
                    }
                } else {
                    // A refused part ends the upload as a failed request does.
                    response.close();
                    onFailure(call, new IOException(response.code() + " " + response.message()));
                }


            }
        });

    }
    
    /**
     * Set when an uploaded video's thumbnail is added and cleared when it is closed; it blocks a
     * second video and raises handleCropResult's folder-cleanup threshold from 0 to 1.
     */
    boolean singleVideoUploaded;
    /**
     * Reads new_name, size, duration, title, path and image from the final chunk's JSON into the
     * fields callSubmitUGC sends, then shows the video thumbnail. getString throws on a missing
     * key, and the catch then shows the failure toast instead of a thumbnail.
     */
    private void setVideoThumbAndParameter(String res) {
        try {
            JSONObject jsonObj = new JSONObject(res);

            auw_video_name = jsonObj.getString("new_name");
            auw_video_size = jsonObj.getString("size");
            auw_video_duration = jsonObj.getString("duration");
            auw_video_title = jsonObj.getString("title");
            auw_video_path = jsonObj.getString("path");
            auw_video_image = jsonObj.getString("image");


            if (image_layout1.getChildCount() < 50) {
                singleVideoUploaded = true;
                settingViews(thumbBitmap, imageAdded,true);
            } else {
                Toast.makeText(this, "" + getResources().getString(R.string.full_stack), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Video Uploading Failed, Please Try Again!", Toast.LENGTH_SHORT).show();

        }
    }


    /**
     * Builds the upload dialog once: no title, transparent background, not cancelable by back or
     * outside taps, and 40 dp narrower than the screen. It also looks up progress, tv_text and
     * tv_cancel, which the upload callbacks use afterwards.
     */
    public void showVideoUploadDialog() {
        progressDialog = new Dialog(FileComplainActivity.this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.dialog_progress_video_loader);
        progressDialog.setCancelable(false);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(progressDialog.getWindow().getAttributes());
        lp.width = (int) (getResources().getDisplayMetrics().widthPixels - getResources().getDimension(R.dimen.d_40dp));
        progressDialog.getWindow().setAttributes(lp);
        progressDialog.show();


        progress = (ProgressBar) progressDialog.findViewById(R.id.progress_loading);
        tv_text = (TextView) progressDialog.findViewById(R.id.tv_text);
        tv_cancel = (TextView) progressDialog.findViewById(R.id.tv_cancel);
        // Cancel stops the chunk in flight, which OkHttp then reports through onFailure, hides the
        // dialog and zeroes the display and count.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                call.cancel();
                progressDialog.dismiss();
                tv_text.setText("0 MB/0MB");
                progress.setProgress(0);
                count = 0;

            }
        });


    }

    /**
     * Posts the form only when a network is present. The token comes from AppPreferences, title
     * and description are trimmed, and the video fields are empty strings unless a video upload
     * finished; the same values also go to the NetworkServiceUGC constructor along with mType.
     */
    private void callSubmitUGC() {

        if (NetworkStatus.isNetworkConnected(getApplicationContext())) {

            UGCRequestBean requestBean = new UGCRequestBean();
            requestBean.token = AppPreferences.INSTANCE.getUGCToken();
            requestBean.title = et_title.getText().toString().trim();
            requestBean.description = et_description.getText().toString().trim();
            requestBean.ssoId = AppPreferences.INSTANCE.getUserId();
            requestBean.user_email = AppPreferences.INSTANCE.getEmail();
            requestBean.auw_video_duration = auw_video_duration;
            requestBean.auw_video_name = auw_video_name;
            requestBean.auw_video_path = auw_video_path;
            requestBean.auw_video_size = auw_video_size;
            requestBean.auw_video_title = auw_video_title;
            requestBean.auw_video_image = auw_video_image;
            Log.d("ugc", requestBean.stringRequest());
            // Stored so onNetworkCallCompleted can match the reply's service type to the submit.
            UPLOAD_UGC = AppNetworkConstants.UPLOAD_UGC;

            NetworkServiceUGC serviceCall = new NetworkServiceUGC(UPLOAD_UGC,
                    "post", this,getApplicationContext(),et_title.getText().toString().trim(),et_description.getText().toString().trim(),mType,auw_video_duration,auw_video_name,auw_video_path,auw_video_size,auw_video_title,auw_video_image);

            serviceCall.call(requestBean);
        } else {

            AppDialogs.showInternetAlertDialog(this, R.string.toast_internet_connection_error);
        }
    }

    /**
     * Requests a token from a Google access token through the same GENERATE_TOKEN service as
     * callgetTokenAPI, so its reply is handled the same way.
     */
    private void callgetTokenGPlusAPI(String accesstoken) {

        if (NetworkStatus.isNetworkConnected(getApplicationContext())) {
            LoginRequestBean RequestBean = new LoginRequestBean();
            RequestBean.accesstoken = accesstoken;
            RequestBean.hostname = "portal.example";
            RequestBean.secret = "YOUR_UGC_SECRET";
            NetworkService serviceCall =
                    new NetworkService(getApplicationContext(), AppNetworkConstants.GENERATE_TOKEN, "post", this);
            serviceCall.call(RequestBean);
        } else {
            AppDialogs.showInternetAlertDialog(this, R.string.toast_internet_connection_error);
        }


    }

    /**
     * Requests a token from a Facebook id and access token through the GENERATE_TOKEN service; the
     * reply lands in the same callbacks as callgetTokenAPI's.
     */
    private void callgetTokenFaceBookAPI(String facebookid, String accesstoken) {

        if (NetworkStatus.isNetworkConnected(getApplicationContext())) {
            LoginRequestBean RequestBean = new LoginRequestBean();
            RequestBean.fbid = facebookid;
            RequestBean.accesstoken = accesstoken;
            RequestBean.hostname = "portal.example";
            RequestBean.secret = "YOUR_UGC_SECRET";
            NetworkService serviceCall =
                    new NetworkService(getApplicationContext(), AppNetworkConstants.GENERATE_TOKEN, "post", this);
            serviceCall.call(RequestBean);

        } else {

            AppDialogs.showInternetAlertDialog(this, R.string.toast_internet_connection_error);

        }
    }

    /**
     * Picks credentials by the stored login type: email and password for normal, the Google token
     * for gplus, the Facebook token and id for facebook; any other type sends only the two fixed
     * fields. The reply arrives in onNetworkCallCompleted, which stores the token, or in
     * onNetworkCallError, where a 403 ends the session.
     */
    private void callgetTokenAPI() {

        if (NetworkStatus.isNetworkConnected(getApplicationContext())) {
            LoginRequestBean RequestBean = new LoginRequestBean();
            if (AppPreferences.INSTANCE.getLoginType().equalsIgnoreCase("normal")) {
                RequestBean.email = AppPreferences.INSTANCE.getEmail();
                RequestBean.password = AppPreferences.INSTANCE.getPassword();
            } else if (AppPreferences.INSTANCE.getLoginType().equalsIgnoreCase("gplus")) {
                RequestBean.accesstoken = AppPreferences.INSTANCE.getAccessTokenGplus();
            } else if (AppPreferences.INSTANCE.getLoginType().equalsIgnoreCase("facebook")) {
                RequestBean.accesstoken = AppPreferences.INSTANCE.getAccessTokenFB();
                RequestBean.fbid = AppPreferences.INSTANCE.getFacebookID();
            }
            RequestBean.hostname = "portal.example";
            RequestBean.secret = "YOUR_UGC_SECRET";
            NetworkService serviceCall =
                    new NetworkService(getApplicationContext(), AppNetworkConstants.GENERATE_TOKEN, "post", this);
            serviceCall.call(RequestBean);
        } else {
            AppDialogs.showInternetAlertDialog(this, R.string.toast_internet_connection_error);
        }

    }

    /**
     * The token request runs without the progress dialog, so opening the screen shows no spinner
     * for it; other calls show it unless the activity is finishing.
     */
    @Override
    public void onNetworkCallInitiated(String str) {
        if (!(str.equalsIgnoreCase(AppNetworkConstants.GENERATE_TOKEN))) {
            if (mProgressDialog != null && !(FileComplainActivity.this.isFinishing())) {
                mProgressDialog.show();
            }
        }
    }

    /**
     * Hides the progress dialog, then splits by service type: a token reply stores its token for
     * later uploads, and a submit reply shows success or failure. A token reply that fails to
     * parse leaves the stored token unchanged.
     */
    @Override
    public void onNetworkCallCompleted(String serviceType, String strResponse) {

        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        Log.e("UGCRESPONSE===> ", "Response: " + strResponse);
        if (serviceType.equalsIgnoreCase(AppNetworkConstants.GENERATE_TOKEN)) {
            UgcTokenParentBean parentBean = UgcTokenParentBean.fromJson(strResponse);
            if (parentBean != null) {
                AppPreferences.INSTANCE.setUGCToken(parentBean.token);
                Log.e("UGC TOKEN====> ", "Token received");
            }
        } else if (serviceType.equalsIgnoreCase(UPLOAD_UGC)) {
            BaseResponseBean baseResponseBean = BaseResponseBean.fromJson(strResponse);

            // The title and description are cleared on every submit reply, success or not.
            et_title.setText("");
            et_description.setText("");

            // Success means a parsed body with status 200; the dialog's OK closes the screen.
            if (baseResponseBean != null && baseResponseBean.status == 200) {

                MessageDialog msg =new MessageDialog(this);
                msg.setButtonText(""+getResources().getString(R.string.text_ok));
                msg.setButtonListener(new DialogButtonListener() {
                    @Override
                    public void onPositiveClick(Bundle data) {

                        FileComplainActivity.this.finish();
                    }
                });
                msg.show(""+getResources().getString(R.string.story_published), getResources().getString(R.string.app_name));
                // The recording file is deleted without a toast while the success dialog shows.
                deleteAudio(false);

            } else {

                MessageDialog msg =new MessageDialog(this);
                msg.setButtonText(""+getResources().getString(R.string.text_ok));
                msg.show(""+getResources().getString(R.string.cannot_able_to_upload), getResources().getString(R.string.app_name));
            }

        }

    }


    /**
     * Hides the progress dialog and shows one message: session expired for a 403 on the token
     * call, a generic error otherwise. Exceptions while building the dialogs are only logged.
     */
    @Override
    public void onNetworkCallError(String serviceType, String errMsg) {

        Log.e("FailedService","Service: "+ serviceType);
        try {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }


            // errMsg is compared as the text 403; any other code, or any other service, gets the
            // generic message.
            if(serviceType.equals(AppNetworkConstants.GENERATE_TOKEN)&& errMsg.equals("403")){

                MessageDialog msg = new MessageDialog(this);
                msg.setButtonText("" + getString(R.string.text_ok));
                msg.show(getResources().getString(R.string.session_expired) ,getResources().getString(R.string.app_name));
                msg.setButtonListener(new DialogButtonListener() {
                    // OK signs out of Facebook, Google and Account Kit, clears all stored
                    // preferences and opens the login screen.
                    @Override
                    public void onPositiveClick(Bundle data) {

                        //Facebook and Google sign out
                        LoginManager.getInstance().logOut();
                        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                                .requestEmail()
                                .build();

                        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(FileComplainActivity.this, gso);

                        mGoogleSignInClient.signOut();


                        //Account Kit
                        AccountKit.logOut();

                        //Stored session
                        AppPreferences.INSTANCE.clearPreferences();

                        // NEW_TASK with CLEAR_TASK starts the login screen in a fresh task,
                        // dropping this screen and every activity below it.
                        Intent loginIntent = new Intent(FileComplainActivity.this, LoginActivity.class);
                        loginIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        FileComplainActivity.this.startActivity(loginIntent);

                    }
                });


            }

            else {
                MessageDialog msg = new MessageDialog(this);
                msg.setButtonText("" + getResources().getString(R.string.text_ok));
                msg.show(getResources().getString(R.string.error_somethingwent), getResources().getString(R.string.app_name));
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * onPause has normally already stopped and nulled the recorder, so this mostly frees the
     * player; setting it to null lets the gates treat audio as not playing.
     */
    @Override
    protected void onStop() {
        super.onStop();

        if (myAudioRecorder != null) {
            try {
                myAudioRecorder.stop();
                myAudioRecorder.reset();
                myAudioRecorder.release();
                myAudioRecorder = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }

    }

    /**
     * Stops the recorder and playback whenever the screen leaves the foreground, resets the play
     * button, discards an unfinished recording and zeroes the seek bar.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (myAudioRecorder != null) {
            try {
                myAudioRecorder.stop();
                myAudioRecorder.reset();
                myAudioRecorder.release();
                myAudioRecorder = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The try also absorbs the case where no player exists yet.
        try {
            mPlayer.stop();
            btn_play.setImageResource(R.mipmap.play_2);
            isAudioPlaying = false;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A recording cut short by pausing is discarded, and the controls return to their initial
        // state; its max-length callback goes with it.
        if (is_recording) {
            is_recording = false;
            audioHandler.removeCallbacks(audioRunnable);
            audio_clickable_layout.setClickable(true);
            if (chronometer != null) {
                chronometer.stop();
                chronometer.setBase(SystemClock.elapsedRealtime());
                chronometer.setText("" + getString(R.string.tap_to_start_recording));
                linear_layout.setVisibility(View.GONE);
                btn_del.setVisibility(View.GONE);
                btn_stop.setVisibility(View.GONE);
                btn_record.setVisibility(View.VISIBLE);
            }
            if (outputFile != null) {
                try {
                    File file = new File(outputFile);
                    file.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Playback has stopped, so the bar goes back to the start.
        if (seekbar.getProgress() > 0) {
            seekbar.setProgress(0);
        }


    }

    @Override
    public void onResume() {
        super.onResume();

    }


    /**
     * Dismisses the progress dialog if it is still showing
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Method to show dialog
     *
     * @param mContext      Context on onto which dialog is to be shown
     * @param message      Message text to be shown on dialog
     */
    public void showDeleteRecordingDialog(Context mContext, String message) {
        // Yes deletes the recording through deleteAudio(), which shows a toast with the outcome,
        // and No only closes; the dialog is 10 dp narrower than the screen with a transparent
        // background.
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_delete);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels - mContext.getResources().getDimension(R.dimen.d_10dp));
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        TextView tvMessage = (TextView) dialog.findViewById(R.id.tv_dialog_message);
        try {
            tvMessage.setText(message);
            dialog.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteAudio();
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.show();

    }
}
