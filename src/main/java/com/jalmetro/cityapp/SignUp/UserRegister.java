/*
 * Registers a new user account from a form of first name, last name, email and password. The
 * register button trims and checks the inputs and the network state, and auSignUpFunction then
 * posts them, with the intent's token, in a PostRequest while a blocking progress dialog shows.
 * The reply arrives as a string through onNetworkCallCompleted, the ILoginNetworkEvent callback.
 * ParseData reads it, and may replace the stored LoginSession, and SignIn either sends the user to
 * LoginActivity or shows the server's message. The fields fname, lname, email and password are
 * shared state, filled by the button click before auSignUpFunction reads them.
 */
package com.jalmetro.cityapp.SignUp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmetro.cityapp.PrivacyPolicyActivity;
import com.jalmetro.cityapp.R;
import com.jalmetro.cityapp.SignUp.Network.ILoginNetworkEvent;
import com.jalmetro.cityapp.SignUp.Network.PostRequest;
import com.jalmetro.cityapp.SignUp.Network.RequestBean;
import com.jalmetro.cityapp.TermsConditionActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class UserRegister extends AppCompatActivity implements ILoginNetworkEvent {

    private EditText auInputFirstName, auInputLastName, auInputEmail, auInputPassword;
    private Button auRegister, auLinkToLogin;
    private ProgressDialog auProgressDialog;
    private LoginSession mLoginSession;
    /**
     * Holds the result of the last connectivity check made by the register button; it is set there
     * just before it is read.
     */
    private boolean netAvailable = false;
    private TextView termlink,privacy,cookie;
    /**
     * Sign-up token taken from the launching intent's "token" extra and sent unchanged with the
     * registration request; it stays null when the extra is absent.
     */
    private String token;
    private Toolbar auToolBar;
    private Drawable upArrow;
    TextView text;
    Button continue_button;
    ImageView close;

    private LinearLayout registerLinearLayout;
    LinearLayout alertLinearLayout;
    /**
     * Trimmed form values copied on each register click; auSignUpFunction reads these rather than
     * the EditTexts, so they must be filled before it runs.
     */
    String fname, lname, email, password;
    /**
     * HTML for the privacy link text: "and" in black followed by "Privacy Policy" in blue,
     * rendered through Html.fromHtml in onCreate.
     */
    String privacytext = "<font color=#000000>and</font>"+" "+ "<font color=#0099cc>Privacy Policy</font>";
    /**
     * Consent text for displayAlertBox; the clickable span offsets there are character indexes
     * into this exact string, so rewording it means moving them too.
     */
    String sentence = "To make your experience better and serve you in the best possible manner, we require your permission to access your email and social login IDs. Please read and accept our Terms & Conditions and Privacy Policy.";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any listener is set so that ParseData can always reach the session store.
        mLoginSession = new LoginSession(this);
        // Window.setStatusBarColor exists only from Lollipop on, so older devices keep the theme's
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.light_black));
        }
        if(getIntent() != null){
            token = getIntent().getStringExtra("token");
        }
        setContentView(R.layout.activity_user_register);
        auToolBar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(auToolBar);
        // Both branches tint the stock back arrow black with SRC_ATOP and differ only in how the
        // drawable is loaded.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP){
            upArrow = ContextCompat.getDrawable(UserRegister.this, R.drawable.abc_ic_ab_back_material);
            upArrow.setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);
        }else{
            upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
            upArrow.setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);
        }
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("User Registration");

        auInputFirstName = (EditText) findViewById(R.id.fname);
        auInputLastName = (EditText) findViewById(R.id.lname);
        auInputEmail = (EditText) findViewById(R.id.email);
        auInputPassword = (EditText) findViewById(R.id.password);
        auRegister = (Button) findViewById(R.id.btnRegister);
        auLinkToLogin = (Button) findViewById(R.id.btnLinkToLoginScreen);

        registerLinearLayout = (LinearLayout)findViewById(R.id.user_register_layout);
        termlink=(TextView)findViewById(R.id.termlink);
        privacy=(TextView)findViewById(R.id.privacy);
        cookie=(TextView)findViewById(R.id.cookie_link);

        auProgressDialog = new ProgressDialog(this);
        // Not cancelable, so the user cannot dismiss the spinner while a request is in flight;
        // only hideDialog removes it.
        auProgressDialog.setCancelable(false);
        auProgressDialog.setMessage("Please wait");

        privacy.setText(Html.fromHtml(privacytext));

        auRegister.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                 // Every value is trimmed, so input made only of spaces counts as empty and a
                 // password's edge spaces are not sent.
                 fname = auInputFirstName.getText().toString().trim();
                 lname = auInputLastName.getText().toString().trim();
                 email = auInputEmail.getText().toString().trim();
                 password = auInputPassword.getText().toString().trim();

                // Checks run in order and only the first failure is reported; the last name is
                // never checked and may be empty.
                if(fname.isEmpty()){
                    AUUtils.showThemedToast(getApplicationContext(), "Enter your full name", Toast.LENGTH_LONG, getResources().getColor(R.color.black), getResources().getColor(R.color.white));

                }else if(!isValidEmail(email)){
                    AUUtils.showThemedToast(getApplicationContext(), "Invalid Email!", Toast.LENGTH_LONG, getResources().getColor(R.color.black), getResources().getColor(R.color.white));

                }else if(!isValidPassword(password)){
                    AUUtils.showThemedToast(getApplicationContext(), "Password should be strong!", Toast.LENGTH_LONG, getResources().getColor(R.color.black), getResources().getColor(R.color.white));

                }else if (!fname.isEmpty() && !email.isEmpty() && !password.isEmpty()) {
                        // Connectivity is checked on every click, so an offline user gets a
                        // Snackbar and no request or progress dialog is started.
                        netAvailable = AUUtils.getInstance().isNetworkAvailable(UserRegister.this);
                        if (netAvailable) {
                            auSignUpFunction();
                        } else {
                            Snackbar snackbar = Snackbar.make(registerLinearLayout, "No Internet Connection", Snackbar.LENGTH_LONG);
                            snackbar.show();
                        }
                    } else {
                        AUUtils.showThemedToast(getApplicationContext(), "Please enter your details!", Toast.LENGTH_LONG, getResources().getColor(R.color.black), getResources().getColor(R.color.white));
                    }
            }
        });

        auLinkToLogin.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                Intent i = new Intent(UserRegister.this, LoginActivity.class);
                startActivity(i);
                finish();
            }
        });

        termlink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserRegister.this,TermsConditionActivity.class);
                startActivity(intent);
            }
        });

        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserRegister.this,PrivacyPolicyActivity.class);
                startActivity(intent);
            }
        });

        // The cookie link opens the same terms screen as termlink.
        cookie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserRegister.this,TermsConditionActivity.class);
                startActivity(intent);
            }
        });

    }


    /**
     * The toolbar's up arrow closes this screen; other items go to the default handling.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back closes the activity here, and the event is still passed on to the superclass.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * The isShowing guards let showDialog and hideDialog be called more than once without showing
     * or dismissing the dialog twice.
     */
    private void showDialog() {
        if (!auProgressDialog.isShowing())
            auProgressDialog.show();
    }

    private void hideDialog() {
        if (auProgressDialog.isShowing())
            auProgressDialog.dismiss();
    }

    @SuppressWarnings("null")
    private String[] ParseData(String signinData) {
        String[] signinResult = {"Something went wrong", "500"};
        JSONObject jsondata = null;
        String status = null;
        if (signinData != null) {

            try {
                jsondata = new JSONObject(signinData);
                if (jsondata.has("status_code")) {
                    status = jsondata.getString("status_code");
                }
                // If "status_code" is absent, status is still null here and the call throws a
                // NullPointerException, which is not a JSONException; it escapes this method and
                // is caught in SignIn.
                if (status.equals(AUGlobals.statuscode)) {
                    if (jsondata.has("data")) {
                        JSONObject user_data = jsondata.getJSONObject("data");

                        if (user_data != null) {
                            String ssoid = null;
                            String token = null;
                            String user_picture = null;
                            String first_name = null;
                            String user_id = null;
                            String last_name = null;
                            if (user_data.has("id")) {
                                ssoid = user_data.getString("id");
                            }
                            if (user_data.has("token")) {
                                token = user_data.getString("token");
                            }
                            if (user_data.has("user_pic")) {
                                user_picture = user_data.getString("user_pic");
                            }
                            if (user_data.has("first_name")) {
                                first_name = user_data.getString("first_name");
                            }

                            if (user_data.has("last_name")) {
                                last_name = user_data.getString("last_name");
                            }

                            if (user_data.has("user_id")) {
                                user_id = user_data.getString("user_id");
                            }
                            // The stored session is replaced only when the reply has both an id
                            // and a token; the other fields may be null when passed to
                            // createLoginSession. The old session is logged out first so its
                            // values do not mix with the new ones.
                            if (ssoid != null && token != null) {
                                mLoginSession.logoutUser();
                                mLoginSession.createLoginSession(user_id, token, ssoid, first_name, last_name, user_picture);
                            }

                        }
                    }
                }
                // The returned pair comes from the top level whether or not the status matched, so
                // an error reply's own message reaches the user.
                if (jsondata.has("message") && jsondata.has("status_code")) {
                    signinResult[0] = jsondata.getString("message");
                    signinResult[1] = jsondata.getString("status_code");

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return signinResult;
    }

    /**
     * Only a status equal to AUGlobals.statuscode counts as success. It shows the server message,
     * opens LoginActivity and finishes this screen. Any other status shows the message and leaves
     * the form open. Any exception from parsing is shown as a "Json error" toast.
     */
    public void SignIn(String response) {
        try {
            String[] result = ParseData(response);
               if(result !=null){
                   if (result[1].equals(AUGlobals.statuscode)) {
                       AUUtils.showThemedToast(this, result[0], Toast.LENGTH_LONG, getResources().getColor(R.color.black), getResources().getColor(R.color.white));
                       Intent intent = new Intent(UserRegister.this,LoginActivity.class);
                       startActivity(intent);
                       finish();
                   } else {
                       AUUtils.showThemedToast(this, result[0], Toast.LENGTH_LONG, getResources().getColor(R.color.black), getResources().getColor(R.color.white));
                   }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AUUtils.showThemedToast(this, "Json error: " + e.getMessage(), Toast.LENGTH_LONG, getResources().getColor(R.color.black), getResources().getColor(R.color.white));
        }
    }

    @Override
    public void onNetworkCallCompleted(String response) {
        // The progress dialog is hidden on both paths, so a null or empty reply does not leave the
        // screen blocked.
        if(response != null && !response.isEmpty()) {
            hideDialog();
            this.SignIn(response);
        }else {
            hideDialog();
            AUUtils.showThemedToast(getApplicationContext(), "Invalid mail", Toast.LENGTH_LONG, getResources().getColor(R.color.black), getResources().getColor(R.color.white));
        }
    }



    private boolean isValidEmail(String email) {

        // The local part is runs of letters, digits, '_', '-' and, in its first run only, '+',
        // joined by dots. The domain is a label of letters, digits or '-', optional dot-separated
        // labels, and a final dot with at least two letters. A name with no dot after '@'
        // therefore fails.
        String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        Pattern pattern = Pattern.compile(EMAIL_PATTERN);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();

    }

    /**
     * Length alone is tested after trimming: "abc" fails and "abcd" passes, whatever the
     * characters are.
     */
    private boolean isValidPassword(String pass) {
        if (pass != null && pass.length() >= 4) {
            return true;
        }
        return false;
    }

    /**
     * Shows the consent dialog with tappable links to the terms and privacy screens. Continue
     * closes it and starts the sign-up with the form values already stored in the fields. Close,
     * or a touch outside, dismisses it without sending anything.
     */
    public void displayAlertBox() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(UserRegister.this);
        View dialogView = getLayoutInflater().inflate(R.layout.alertdailoglayout, null);
        text = (TextView) dialogView.findViewById(R.id.linkclick);
        continue_button = (Button) dialogView.findViewById(R.id.continue_button);
        alertLinearLayout = (LinearLayout) dialogView.findViewById(R.id.alert_linearlayout);
        close = (ImageView) dialogView.findViewById(R.id.close);
        dialogBuilder.setView(dialogView);
        SpannableString ss  =  new SpannableString(sentence);
        ClickableSpan span1 = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                  Intent intent = new Intent(UserRegister.this,TermsConditionActivity.class);
                  startActivity(intent);
            }
        };
        ClickableSpan span2 = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                  Intent intent = new Intent(UserRegister.this,PrivacyPolicyActivity.class);
                  startActivity(intent);
            }
        };
        // Character ranges of "Terms & Conditions" and "Privacy Policy" in the sentence
        ss.setSpan(span1, 171, 189, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(span2, 194, 209, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setText(ss);
        text.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops the tapped link from staying coloured after the touch.
        text.setHighlightColor(Color.TRANSPARENT);

        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();

        continue_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null && (alertDialog.isShowing())) {
                    alertDialog.dismiss();
                }
                auSignUpFunction();
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null && (alertDialog.isShowing())) {
                    alertDialog.dismiss();
                }
            }
        });

    }

    public void auSignUpFunction(){
        // The dialog is shown before the request starts, and it stays up until
        // onNetworkCallCompleted hides it.
        showDialog();
        RequestBean requestBean = new RequestBean();
        requestBean.client = AUAPI.sso_client_key;
        requestBean.property = AUAPI.sso_property_key;
        requestBean.callingpage = "android";
        // Prepare POST parameters
        requestBean.name =  fname;
        requestBean.first_name =  fname;
        requestBean.last_name =  lname;
        requestBean.email = email;
        requestBean.password = password;
        requestBean.url = AUAPI.accountkitRegisterUrl;
        requestBean.sso_request = true;
        requestBean.token = token;
        // The activity is passed to PostRequest, and execute sends the filled bean.
        PostRequest asyntask = new PostRequest(this);
        asyntask.execute(requestBean);
    }

}
