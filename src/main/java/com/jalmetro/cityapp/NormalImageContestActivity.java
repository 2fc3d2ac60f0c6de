/*
 * Shows a photo contest passed in by the launching intent and takes the user from photo capture to
 * submitting an entry. The action label holds the state. While it reads "TAKE SELFIE", a tap opens
 * the image picker; the result is cropped square with uCrop, scaled to at most 720 px, saved to
 * external storage and previewed, and the label then becomes "UPLOAD". After that, a tap posts the
 * entry to the contest-response service. Request URLs are stored in fields before each call, so
 * the completion callback can tell a question fetch from a submission by the service string.
 */
package com.jalmetro.cityapp;

import android.Manifest;
import com.jalmetro.cityapp.network.constants.AppNetworkConstants;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmetro.cityapp.ImagePicker.ImagePicker;
import com.jalmetro.cityapp.adapter.AdapterSelfieContest;
import com.jalmetro.cityapp.apppreferences.AppPreferences;
import com.jalmetro.cityapp.bean.requestbean.newRequestBEan.NewAnswerSendReqBean;
import com.jalmetro.cityapp.bean.requestbean.newRequestBEan.NewReplyReqBean;
import com.jalmetro.cityapp.bean.responsebean.NewResponseBean.NewQueResBean;
import com.jalmetro.cityapp.bean.responsebean.NewResponseBean.QueBaseResponseBean;
import com.jalmetro.cityapp.bean.responsebean.NewResponseBean.QuizData;
import com.jalmetro.cityapp.dialog.AppDialogs;
import com.jalmetro.cityapp.dialog.MessageDialog;
import com.jalmetro.cityapp.interfaces.INetworkEvent;
import com.jalmetro.cityapp.network.NetworkService;
import com.jalmetro.cityapp.network.NetworkServiceContest;
import com.jalmetro.cityapp.utils.PermissionUtils;
import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class NormalImageContestActivity extends BaseActivity implements INetworkEvent
{

    /**
     * Three collapsible sections, each shown or hidden by its own toggle button.
     */
    LinearLayout prize_list_layout,tnc_list_layout,howto_list_layout;
    RelativeLayout layout_description;
    ImageButton toggel_prize,toggel_tnc,toggel_howto;
    TextView tv_action;

    RecyclerView selfie_list_view;

    AdapterSelfieContest adapterSelfie;

    ImageView user_image;


    private Dialog mProgressDialog;
    PermissionUtils permissionUtils;
    Bitmap thumbBitmap;
    /**
     * Base name of the crop output in the cache dir; ".jpg" is appended and each crop overwrites
     * the previous file.
     */
    private static final String SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImage";
    /**
     * Name of the temporary file in the external cache dir, also used to recognise a camera result
     * in onActivityResult.
     */
    private static final String TEMP_IMAGE_NAME = "tempImage";

    NestedScrollView nested_scroll;

    TextView tv_prizes,tv_how_to,tv_tnc,tv_header,tv_total_entries,contest_title,contest_desc;

    /**
     * Starts empty; callGetQuestionAPI copies it into getQuestionURL before calling.
     */
    private String url="";// URL of the service to call
    /**
     * The contest from the intent extra "data"; callAnswerSubmitApi reads its slug, name and
     * description, so it must be set before a submission.
     */
    private QuizData quizData;
    /**
     * Set just before each call and compared with the service string in onNetworkCallCompleted;
     * both stay empty until their call is made.
     */
    String ansSubmitURL="";
    String getQuestionURL="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_contest_normal_image);
        permissionUtils=new PermissionUtils(this);
        initViews();
        initVariables();



    }



    @Override
    protected void initViews() {


        // Obtained once and reused by the start, completion and error callbacks.
        mProgressDialog = AppDialogs.showProgressDialog(this, true);

        // The list adapter starts with an empty raw ArrayList.
        adapterSelfie=new AdapterSelfieContest(this,new ArrayList());


        selfie_list_view=(RecyclerView) findViewById(R.id.selfie_list_view);
        selfie_list_view.setLayoutManager(new LinearLayoutManager(this));
        selfie_list_view.setAdapter(adapterSelfie);


        this.tv_header=(TextView) findViewById(R.id.tv_header);

        this.contest_title=(TextView) findViewById(R.id.contest_title);
        this.contest_desc=(TextView) findViewById(R.id.contest_desc);

        this.tv_prizes=(TextView) findViewById(R.id.tv_prizes);
        this.tv_how_to=(TextView) findViewById(R.id.tv_how_to);
        this.tv_tnc=(TextView) findViewById(R.id.tv_tnc);
        this.tv_total_entries=(TextView) findViewById(R.id.tv_total_entries);

        this.user_image=(ImageView) findViewById(R.id.user_image);


        this.prize_list_layout=(LinearLayout) findViewById(R.id.prize_list_layout);
        this.tnc_list_layout=(LinearLayout) findViewById(R.id.tnc_list_layout);
        this.howto_list_layout=(LinearLayout) findViewById(R.id.howto_list_layout);

        this.layout_description=(RelativeLayout) findViewById(R.id.layout_description);

        this.toggel_prize=(ImageButton) findViewById(R.id.toggel_prize);
        this.toggel_tnc=(ImageButton) findViewById(R.id.toggel_tnc);
        this.toggel_howto=(ImageButton) findViewById(R.id.toggel_howto);

        this.tv_action=(TextView) findViewById(R.id.tv_action);

        this.nested_scroll=(NestedScrollView) findViewById(R.id.nested_scroll);


        toggel_prize.setOnClickListener(this);
        toggel_tnc.setOnClickListener(this);
        toggel_howto.setOnClickListener(this);
        tv_action.setOnClickListener(this);

        // Each call flips a section from the visibility set in the layout. A section that starts
        // visible becomes hidden with its button at rotation 0, and a hidden one becomes visible.
        toggelLayoutExpandeCollapse(prize_list_layout, toggel_prize);
        toggelLayoutExpandeCollapse(howto_list_layout, toggel_howto);
        toggelLayoutExpandeCollapse(tnc_list_layout,toggel_tnc);







    }

    /**
     * Public with a single View parameter, the signature a layout's android:onClick attribute
     * needs.
     */
    public void OnBackClick(View v){
        onBackPressed();
    }

    @Override
    protected void initVariables() {


        // The cast returns null when the extra is missing; the description layout is then left as
        // the layout set it and no contest data is filled in.
        quizData = (QuizData)getIntent().getSerializableExtra("data");
        if(quizData!=null)
        {
            layout_description.setVisibility(View.VISIBLE);
            setContestData(quizData);
        }


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.toggel_howto:
                toggelLayoutExpandeCollapse(howto_list_layout, toggel_howto);
                break;
            case R.id.toggel_prize:
                toggelLayoutExpandeCollapse(prize_list_layout, toggel_prize);
                break;
            case R.id.toggel_tnc:
                toggelLayoutExpandeCollapse(tnc_list_layout, toggel_tnc);
                break;
            case R.id.tv_action:
                // The label text acts as state and is compared exactly after trimming; any other
                // text makes the tap do nothing.
                if(tv_action.getText().toString().trim().equals("TAKE SELFIE"))
                {
                    // Both storage write and camera must be granted. Otherwise permissions are
                    // requested and the picker is not opened, so the user taps again after
                    // granting.
                    if (permissionUtils.checkPermission(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA}))
                        ImagePicker.pickCameraImage(this,this);
                    else
                        permissionUtils.requestPermission(this);
                }
                else if(tv_action.getText().toString().trim().equals("UPLOAD"))
                {
                    // The label reads "UPLOAD" only after handleCropResult has shown a preview.
                    callAnswerSubmitApi();
                }

                break;

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {

        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK continues the photo flow; a cancel shows a toast and other result codes
        // are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == ImagePicker.PICK_IMAGE_ID) {
                // A result with no intent or no URI, or with a URI containing the temp file's
                // path, is treated as a camera capture and read from the temp file. Any other URI
                // is taken as an album pick.
                File imageFile = getTemporalFile(this);
                    boolean isCamera = (data == null || data.getData() == null)
                            || data.getData().toString().contains(imageFile.toString());
                    Uri selectedImage;
                    if (isCamera) {     /** CAMERA **/
                        selectedImage = Uri.fromFile(imageFile);
                    } else {            /** ALBUM **/
                        selectedImage = data.getData();
                    }
                if (selectedImage != null) {
                    // The crop result comes back to onActivityResult with UCrop.REQUEST_CROP.
                    startCropActivity(selectedImage);
                } else {
                    Toast.makeText(this, R.string.cant_retrieve_image, Toast.LENGTH_SHORT).show();
                }

            } else if (requestCode == UCrop.REQUEST_CROP) {
                handleCropResult(data);
            }
        }
        else if (resultCode == Activity.RESULT_CANCELED) {
            Toast.makeText(this, R.string.selection_caneled, Toast.LENGTH_SHORT).show();
        }
    }







    private void startCropActivity(@NonNull Uri uri) {
        // Writes to "SampleCropImage.jpg" in the app cache dir.
        String destinationFileName = SAMPLE_CROPPED_IMAGE_NAME+".jpg";

        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)));

        // Ratio 1:1 forces a square crop.
        uCrop = basisConfig(uCrop,1,1);
        uCrop = advancedConfig(uCrop);

        uCrop.start(NormalImageContestActivity.this);
    }

    private UCrop basisConfig(@NonNull UCrop uCrop,int ratioX,int ratioY) {


        // The aspect ratio is applied only when both values are positive; passing 0 leaves the
        // crop free.
        if (ratioX > 0 && ratioY > 0) {
            uCrop = uCrop.withAspectRatio(ratioX, ratioY);
        }


        return uCrop;
    }


    private UCrop advancedConfig(@NonNull UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();


        // Toolbar, status bar and active widgets get the app's colours; the rest stays at uCrop
        // defaults.
        options.setToolbarWidgetColor(Color.parseColor("#ffffff"));
        options.setToolbarColor(ContextCompat.getColor(this, R.color.gray_color_header));
        options.setStatusBarColor(ContextCompat.getColor(this, R.color.gray_color_header));
        options.setActiveWidgetColor(ContextCompat.getColor(NormalImageContestActivity.this, R.color.app_header_red));


        return uCrop.withOptions(options);
    }


    private void handleCropResult(@NonNull Intent result) {
        // A null output URI leads to the "can't retrieve cropped image" toast.
        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null)
        {


            try {

                // Loads the full cropped image before scaling it down.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), resultUri);
                if(bitmap != null)
                {

                    Log.d("BitmapSize", "BitmapBefore: " + bitmap.getWidth() + ":" + bitmap.getHeight());
                    bitmap = decodeBitmap(bitmap);
                    Log.d("BitmapSize", "BitmapAfter: " + bitmap.getWidth() + ":" + bitmap.getHeight());


                    // Every file in external "/auw/selfie" is deleted before the new photo is
                    // written, so the folder keeps only the latest one. listFiles returns null
                    // when the folder does not exist, and the loop is then skipped.
                    File f = Environment.getExternalStorageDirectory();
                    String MyFileStorage = f.getAbsolutePath() + "/auw/selfie";
                    File mfile1 = new File(MyFileStorage);
                    File[] list = mfile1.listFiles();
                    if (list != null) {
                        for (File sourceFile : list) {
                            if (sourceFile.exists()) {
                                sourceFile.delete();
                            }
                        }
                    }

                    // Writes the scaled bitmap as a JPEG into the same folder.
                    createfilename(bitmap);
                    user_image.setImageBitmap(bitmap);
                    user_image.setVisibility(View.VISIBLE);
                    // From now on a tap on the action label submits instead of taking a photo.
                    tv_action.setText("UPLOAD");
                    nested_scroll.setScrollY(0);




                }
            }
            catch (Exception e) {
                // An exception is only printed; any steps not yet run, such as showing the preview
                // or changing the label, are skipped.
                e.printStackTrace();

            }

        } else {
            Toast.makeText(this, R.string.cant_retrive_croped_image, Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Deletes the first file in external "/auw/image" whose name matches ImageName, ignoring case.
     * It returns the result of that delete, or false when no name matches.
     */
    private boolean deleteImage(String ImageName)
    {
        boolean result =false;
        File f = Environment.getExternalStorageDirectory();
        String MyFileStorage = f.getAbsolutePath() + "/auw/image";
        Log.e("folde path==========>",""+MyFileStorage);
        File mfile1 = new File(MyFileStorage);
        for (File sourceFile : mfile1.listFiles()) {
            if (sourceFile.exists()) {
                if(sourceFile.getName().equalsIgnoreCase(ImageName))
                {
                    result = sourceFile.delete();
                    break;
                }
            }
        }
        return result;


    }



    /**
     * Compresses at JPEG quality 100 and names the file from the current time in milliseconds,
     * such as "12345.jpg". The file goes into "/auw/selfie" when external storage is mounted and
     * into the app's files dir otherwise. It returns that name, or null if the write fails.
     */
    public String createfilename(Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        byte[] byteArray = bytes.toByteArray();
        String extr = Environment.getExternalStorageState();
        File mFileTemp = null;

        File f = new File(Environment.getExternalStorageDirectory().toString() + "/auw/selfie");

        f.mkdirs();

        String TempPhotoFileName = System.currentTimeMillis() + ".jpg";


        if (extr.equals(Environment.MEDIA_MOUNTED)) {
            mFileTemp = new File(f.toString(), TempPhotoFileName);

        } else {

            mFileTemp = new File(this.getFilesDir(), TempPhotoFileName);

        }

        FileOutputStream fileOuputStream = null;
        try {
            fileOuputStream = new FileOutputStream(mFileTemp);
            fileOuputStream.write(byteArray);
            fileOuputStream.close();
            System.out.println("Done");


        } catch (Exception e) {
            e.printStackTrace();
            TempPhotoFileName = null;
        }


        return TempPhotoFileName;
    }



    /**
     * Keeps the aspect ratio and caps the longer side at 720 px, using integer division. For
     * example, 1440x1080 becomes 720x540, 1000x2000 becomes 360x720, and 1000x1000 takes the else
     * branch to 720x720. Images of 720 px or less keep their size. Filtering is off.
     */
    private static Bitmap decodeBitmap(Bitmap bm) {


        int outWidth=0,outHeight=0;
        int inWidth = bm.getWidth();
        int inHeight = bm.getHeight();

        // Scale down so the longer side is at most 720 px
        if(inWidth > 720 || inHeight > 720){
            if (inWidth > inHeight) {
                outWidth = 720;
                outHeight = (inHeight * 720) / inWidth;
            } else {
                outHeight = 720;
                outWidth = (inWidth * 720) / inHeight;
            }
        }else if(inWidth <= 720 && inHeight <=720 ){
            outWidth = inWidth;
            outHeight= inHeight;
        }

        return Bitmap.createScaledBitmap(bm, outWidth, outHeight, false);
    }

    /**
     * Same file in the external cache dir each time, named by TEMP_IMAGE_NAME.
     */
    private static File getTemporalFile(Context context) {
        return new File(context.getExternalCacheDir(), TEMP_IMAGE_NAME);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {

        // Only the request code used by PermissionUtils is handled.
        switch (requestCode) {
            case PermissionUtils.PERMISSION_REQUEST_CODE:
                {

                // An empty result array, as when the request is cancelled, does nothing. Otherwise
                // the permission counts as granted only if every entry is granted, and the loop
                // stops at the first denial.
                if (grantResults.length > 0) {
                    boolean isPermissionGranted=false;
                    for(int i=0;i<grantResults.length;i++)
                    {
                        if(grantResults[i]==PackageManager.PERMISSION_GRANTED)
                            isPermissionGranted=true;
                        else
                        {
                            isPermissionGranted=false; break;
                        }
                    }
                    if(isPermissionGranted)
                    {
                        Toast.makeText(this, R.string.you_can_access, Toast.LENGTH_SHORT).show();

                    }
                    else {
                        // On API 23 and above, when a rationale for CAMERA should be shown, a
                        // dialog offers to ask again. Otherwise a denial is silent.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (shouldShowRequestPermissionRationale(android.Manifest.permission.CAMERA)) {
                                permissionUtils.showMessageOKCancel(getString(R.string.need_to_alow_permission),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                    permissionUtils.requestPermission(NormalImageContestActivity.this);
                                                }
                                            }
                                        });
                            }
                        }
                    }
                }


            }

        }
    }



    private void callAnswerSubmitApi()
    {

        // The full URL is stored in ansSubmitURL before the call, so onNetworkCallCompleted can
        // match the response to it.
        ansSubmitURL= AppNetworkConstants.server("https://widgets.example") + "/v1/contest-response/create";
        NewAnswerSendReqBean newAnswerSendReqBean = new NewAnswerSendReqBean();
        // Name and email come from the AppPreferences singleton; age and mobile are sent as empty
        // strings.
        newAnswerSendReqBean.contestant_name= AppPreferences.INSTANCE.getUserName();

        newAnswerSendReqBean.contestant_email=AppPreferences.INSTANCE.getEmail();
        // The app keeps no age or mobile number of the user, so none is made up.
        newAnswerSendReqBean.contestant_age="";
        newAnswerSendReqBean.contestant_mobile="";
        // quizData is dereferenced here, so the screen must have been opened with the "data"
        // extra.
        newAnswerSendReqBean.contest_slug=quizData.slug;
        newAnswerSendReqBean.title=quizData.name;
        newAnswerSendReqBean.description=quizData.description;
        // Posts with this activity as the listener; no context is passed to this service.
        NetworkServiceContest serviceCall = new NetworkServiceContest( ansSubmitURL, "post", this);
        serviceCall.call(newAnswerSendReqBean);


    }

    public void callGetQuestionAPI() {
        // The URL is copied into getQuestionURL so the completion handler can recognise this
        // response.
        getQuestionURL= url;

        NewReplyReqBean newReplyReqBean = new NewReplyReqBean();
        // A GET with an empty request bean; the response is matched by getQuestionURL.
        NetworkService serviceCall = new NetworkService(this.getApplicationContext(), getQuestionURL, "get", this);
        serviceCall.call(newReplyReqBean);
    }


    /**
     * Anything not VISIBLE, including INVISIBLE, is made visible with the button turned 180
     * degrees. A visible view is set to GONE and the button is turned back to 0.
     */
    public void toggelLayoutExpandeCollapse(LinearLayout toggel_this_view, ImageButton change_this_button) {
        if (toggel_this_view.getVisibility() == View.VISIBLE)
        {
            toggel_this_view.setVisibility(View.GONE);
            change_this_button.setRotation(0);

        } else {
            toggel_this_view.setVisibility(View.VISIBLE);
            change_this_button.setRotation(180);

        }
    }


    @Override
    public void onBackPressed() {

        super.onBackPressed();

    }

    private void setContestData(QuizData quizData)
    {

        // Appending "" makes each value a String; a null field shows as the text "null".
        this.tv_header.setText(quizData.name+"");
        this.contest_desc.setText(quizData.description+"");
        this.tv_prizes.setText(quizData.prize+"");
        this.tv_how_to.setText(quizData.rules+"");


    }

    @Override
    public void onNetworkCallInitiated(String service) {
        if (mProgressDialog != null) {
            mProgressDialog.show();
        }

    }

    @Override
    public void onNetworkCallCompleted(String service, String response) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }

        Log.e("responseQA", "Response: " +response);
        // Parsed for every response but read only in the submission branch, where a null result
        // counts as failure.
        QueBaseResponseBean submitted = QueBaseResponseBean.fromJson(response);

        // Service strings are compared ignoring case, and the question URL is tested first.
        if (service.equalsIgnoreCase(getQuestionURL))
        {

            NewQueResBean newQueResBean = NewQueResBean.fromJson(response);
            // A question response is applied only with status 200 and non-null data; a failed one
            // ends here with no dialog.
            if (newQueResBean != null && newQueResBean.status_code==200 && newQueResBean.data != null)
            {

                setContestData(newQueResBean.data);

            }

        }
        else if (service.equalsIgnoreCase(ansSubmitURL) && submitted != null && submitted.status_code == 200)
        {

            Log.e("Response Answer", "Response: " +response);

            // A submit response whose body reports status 200 counts as success and closes the
            // screen; a refused one falls to the generic error below.
            Toast.makeText(NormalImageContestActivity.this,"Thank You For Submitting Your Response!",Toast.LENGTH_SHORT).show();

            // A successful submission closes the screen after the thank-you toast.
            finish();

        }
        else {
            // Reached by a submission that did not report 200 or did not parse, and by any
            // response that matches neither stored URL.
            MessageDialog msg = new MessageDialog(this);
            msg.setButtonText("" + getString(R.string.text_ok));
            msg.show(getResources().getString(R.string.error_somethingwent), getResources().getString(R.string.app_name));
        }
    }

    @Override
    public void onNetworkCallError(String service, String errorMessage) {
        if (mProgressDialog != null && mProgressDialog.isShowing())
        {
            mProgressDialog.dismiss();
        }

        // Shows the generic error text instead of errorMessage.
        MessageDialog msg = new MessageDialog(this);
        msg.setButtonText("" + getString(R.string.text_ok));
        msg.show(getResources().getString(R.string.error_somethingwent), getResources().getString(R.string.app_name));

    }




}
