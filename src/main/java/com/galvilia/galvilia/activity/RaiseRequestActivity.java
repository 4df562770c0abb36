/*
 * Collects a service-request form (contact details, order and invoice numbers, purchase date and
 * source, description) and posts it with OkHttp to the configured raise-request endpoint,
 * optionally with one attached file. The submit button picks the path: when a file was chosen
 * through the system picker, onActivityResult stores its path in mPath and sets hasFile, and
 * sendRaisedRequestWithFile sends it as a multipart part; otherwise sendRaisedRequestWithoutFile
 * sends only the fields. Both senders validate, build the same query string, show a progress
 * dialog and parse a JSON reply carrying "message" and "status". A "status" of "1" clears the form
 * through clearAllFields on the main thread. A footer bar, a WhatsApp shortcut and a date picker
 * complete the screen.
 */
package com.galvilia.galvilia.activity;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.galvilia.galvilia.HomeActivity;
import com.galvilia.galvilia.R;
import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.fragment.DatePickerFragment;
import com.galvilia.galvilia.network.NetworkResponse;
import com.galvilia.galvilia.threading.BackgroundJobClient;
import com.galvilia.galvilia.utils.AlertHelper;
import com.galvilia.galvilia.utils.ConstantValues;
import com.galvilia.galvilia.utils.Methods;
import com.galvilia.galvilia.utils.PreferenceHelper;
import com.galvilia.raiserequest.FilePath;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class RaiseRequestActivity extends BaseActivity implements BackgroundJobClient, DatePickerDialog.OnDateSetListener {

    /**
     * Simple class name, used as a log tag by callers.
     */
    public static final String TAG = RaiseRequestActivity.class.getSimpleName();
    private static final int FILE_PICKER_REQUEST_CODE = 180784;
    /**
     * Request code for the ACTION_GET_CONTENT picker; onActivityResult only acts on results
     * carrying this code.
     */
    private static final int RC_UPLOAD_FILE = 18072021;
    private static final String ALARMS_EXTERNAL_STORAGE_FOLDER = "Alarms";
    /**
     * Passed to requestPermissions when asking for external-storage write access.
     */
    private static final int PERMISSION_REQUEST_CODE = 180784;
    private static final int PICK_IMAGE = 1807;
    /**
     * Form inputs, bound in onCreate and read by both senders; all twelve fields are emptied
     * together by clearAllFields.
     */
    TextInputEditText tietName, tietMobile, tietAddress, tietPincode, tietModel, tietOrderNumber, tietShippingInvoice, tietPurchaseDate;
    /**
     * Purchase-source field backed by the fixed option list built in onCreate; whatever text it
     * holds is sent as-is.
     */
    AutoCompleteTextView actvPurchaseFrom;
    TextInputEditText tietSerial, tietEmail, tietDescription;

    Button btnSubmit;
    TextView tvTotal, tvChooseFile, tvFileName;
    private ImageView homeFooter, dealsFooter, profileFooter, categoriesFooter, trackFooter;
    private FloatingActionButton whatsAppButton;
    private PreferenceHelper preferenceHelper;
    /**
     * Media type given to the body of the request sent without a file.
     */
    public static final MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("text/x-markdown; charset=utf-8");
    /**
     * Absolute path of the chosen attachment as returned by FilePath; read on submit only while
     * hasFile is true.
     */
    private String mPath = "";
    /**
     * Chooses the sending path on submit; set true after a file is picked and reset to false by
     * clearAllFields.
     */
    private boolean hasFile = false;
    /**
     * Display name of the chosen file, shown in tvFileName and also checked for a ".jpg" suffix to
     * decide on the preview.
     */
    private String mFileName = "";
    TextInputLayout tilDate;
    private ImageView imagePreview;
    /**
     * Shared with the WhatsApp button handler; IsAppInstalled sets it true on success and returns
     * it.
     */
    private Boolean isInstalled = false;

    /**
     * Asks PackageManager for the package; a NameNotFoundException means it is absent, which shows
     * an alert here and returns the current value of isInstalled without changing it.
     */
    private Boolean IsAppInstalled(String uri) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            isInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            AlertHelper.Alert("App not Installed!", this);
        }
        return isInstalled;
    }

    /**
     * True only when WRITE_EXTERNAL_STORAGE is already granted; gates opening the file picker in
     * showFileChooser.
     */
    private boolean checkPermission() {
        return (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Resets every text field, the preview and the stored file after a successful submit.
     */
    private void clearAllFields() {
        // Runs only from the main-thread runnable posted after a reply with status "1", so it
        // touches views on the UI thread.
        tietName.setText("");
        tietMobile.setText("");
        tietAddress.setText("");
        tietEmail.setText("");
        tietShippingInvoice.setText("");
        tietPincode.setText("");
        tietSerial.setText("");
        tietModel.setText("");
        tietOrderNumber.setText("");
        actvPurchaseFrom.setText("");
        tietDescription.setText("");
        tietPurchaseDate.setText("");
        tvFileName.setText("");
        imagePreview.setVisibility(View.GONE);
        // Resetting the file state makes the next submit go through sendRaisedRequestWithoutFile
        // unless a new file is picked.
        mPath = "";
        mFileName = "";
        hasFile = false;
    }

    /**
     * Opens any openable document of any MIME type; the picked Uri comes back in onActivityResult
     * under RC_UPLOAD_FILE.
     */
    private void filePicker() {
        Intent chooseFile = new Intent(Intent.ACTION_GET_CONTENT);
        chooseFile.setType("*/*");
        chooseFile.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(chooseFile, RC_UPLOAD_FILE);
    }

    /**
     * Each footer icon gets a handler that highlights its own icon in blue, whites out the other
     * four, starts the target screen and finishes this one, so back does not return to the form.
     */
    private void footerSetup() {
        homeFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeFooter.setImageResource(R.drawable.home_blue);
                dealsFooter.setImageResource(R.drawable.deals_white);
                profileFooter.setImageResource(R.drawable.profile_white);
                categoriesFooter.setImageResource(R.drawable.category_white);
                trackFooter.setImageResource(R.drawable.track_order_white);
                Intent i = new Intent(RaiseRequestActivity.this, HomeActivity.class);
                // NEW_TASK with CLEAR_TOP brings an existing home instance forward and drops the
                // screens above it instead of stacking a new copy.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }
        });
        dealsFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeFooter.setImageResource(R.drawable.home_white);
                dealsFooter.setImageResource(R.drawable.deals_blue_footer);
                profileFooter.setImageResource(R.drawable.profile_white);
                categoriesFooter.setImageResource(R.drawable.category_white);
                trackFooter.setImageResource(R.drawable.track_order_white);
                Intent i = new Intent(RaiseRequestActivity.this, HomeDealActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }
        });
        profileFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeFooter.setImageResource(R.drawable.home_white);
                dealsFooter.setImageResource(R.drawable.deals_white);
                profileFooter.setImageResource(R.drawable.profile_blue);
                categoriesFooter.setImageResource(R.drawable.category_white);
                trackFooter.setImageResource(R.drawable.track_order_white);
                // The profile target depends on login state: the account screen when logged in,
                // the login screen otherwise.
                if (EBazarApplication.getInstance().isUserLoggedIn()) {
                    Intent i = new Intent(RaiseRequestActivity.this, MyAccountActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                } else {
                    Intent i = new Intent(RaiseRequestActivity.this, LoginActivity.class);
                    // Extra read by LoginActivity to know the login was started from the account
                    // tab.
                    i.putExtra("sell_your", "account");
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                }
            }
        });
        categoriesFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeFooter.setImageResource(R.drawable.home_white);
                dealsFooter.setImageResource(R.drawable.deals_white);
                profileFooter.setImageResource(R.drawable.profile_white);
                categoriesFooter.setImageResource(R.drawable.category_blue);
                trackFooter.setImageResource(R.drawable.track_order_white);
                Intent i = new Intent(RaiseRequestActivity.this, CategoryListActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }
        });
        trackFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeFooter.setImageResource(R.drawable.home_white);
                dealsFooter.setImageResource(R.drawable.deals_white);
                profileFooter.setImageResource(R.drawable.profile_white);
                categoriesFooter.setImageResource(R.drawable.category_white);
                trackFooter.setImageResource(R.drawable.track_order_blue);
                // Unlike the other four footer targets, this one starts without the NEW_TASK and
                // CLEAR_TOP flags.
                Intent i = new Intent(RaiseRequestActivity.this, TrackYourOrderActivity.class);
                startActivity(i);
                finish();
            }
        });
    }

    /**
     * Reads the DISPLAY_NAME column of the first row of a content query for the Uri; an empty
     * cursor is closed and reported as IllegalArgumentException, and getColumnIndexOrThrow throws
     * if the provider has no such column.
     */
    private String getFileName(@NonNull Uri uri) throws IllegalArgumentException {
        String fileName;

        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        if (cursor.getCount() <= 0) {
            cursor.close();
            throw new IllegalArgumentException("Can't obtain file name, cursor is empty");
        }
        // Positions on the first row; only that row is read even if the provider returns several.
        cursor.moveToFirst();
        fileName = cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME));
        cursor.close();
        return fileName;
    }

    /**
     * When Android says a rationale should be shown, only an alert with the permission text
     * appears and no request is made in that call; otherwise the system permission dialog is
     * shown.
     */
    private void requestPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            AlertHelper.Alert(getString(R.string.file_permission), this);
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Validates the form, then uploads the file at mFilePath as a multipart part while the text
     * fields ride in the URL query string; called only when hasFile is true.
     */
    private void sendRaisedRequestWithFile(String mFilePath) {
        String name = "";
        String mobile = "";
        String address = "";
        String email = "";
        String invoice_no = "";
        String pincode = "";
        String serial = "";
        String model = "";
        String order_number = "";
        String purchase_from = "";
        String description = "";
        String purchase_date = "";
        // Each required field (name, mobile, email, invoice, order number, description, purchase
        // date) shows its own alert when blank and leaves its local as ""; for example a blank
        // email alone shows email_blank here and then blank_field again at the final check, and
        // nothing is sent.
        if (Objects.requireNonNull(tietName.getText()).toString().isEmpty()) {
            AlertHelper.Alert(getString(R.string.name_cannot_be_blank), this);
        } else {
            name = Objects.requireNonNull(tietName.getText()).toString();
        }
        if (Objects.requireNonNull(tietMobile.getText()).toString().isEmpty()) {
            AlertHelper.Alert(getString(R.string.mobile_blank), this);
        } else {
            mobile = Objects.requireNonNull(tietMobile.getText()).toString();
        }
        // Address, pincode, serial, model and purchase source are optional: their empty branches
        // do nothing and the value stays "".
        if (Objects.requireNonNull(tietAddress.getText()).toString().isEmpty()) {
        } else {
            address = Objects.requireNonNull(tietAddress.getText()).toString();
        }
        if (Objects.requireNonNull(tietEmail.getText()).toString().isEmpty()) {
            AlertHelper.Alert(getString(R.string.email_blank), this);
        } else {
            email = Objects.requireNonNull(tietEmail.getText()).toString();
        }
        if (Objects.requireNonNull(tietShippingInvoice.getText()).toString().isEmpty()) {
            AlertHelper.Alert(getString(R.string.blank_field), this);
        } else {
            invoice_no = Objects.requireNonNull(tietShippingInvoice.getText()).toString();
        }
        if (Objects.requireNonNull(tietPincode.getText()).toString().isEmpty()) {
        } else {
            pincode = Objects.requireNonNull(tietPincode.getText()).toString();
        }
        if (Objects.requireNonNull(tietSerial.getText()).toString().isEmpty()) {
        } else {
            serial = Objects.requireNonNull(tietSerial.getText()).toString();
        }
        if (Objects.requireNonNull(tietModel.getText()).toString().isEmpty()) {
        } else {
            model = Objects.requireNonNull(tietModel.getText()).toString();
        }
        if (Objects.requireNonNull(tietOrderNumber.getText()).toString().isEmpty()) {
            AlertHelper.Alert(getString(R.string.blank_field), this);
        } else {
            order_number = Objects.requireNonNull(tietOrderNumber.getText()).toString();
        }
        if (Objects.requireNonNull(actvPurchaseFrom.getText()).toString().isEmpty()) {
        } else {
            purchase_from = Objects.requireNonNull(actvPurchaseFrom.getText()).toString();
        }
        if (Objects.requireNonNull(tietDescription.getText()).toString().isEmpty()) {
            AlertHelper.Alert(getString(R.string.blank_field), this);
        } else {
            description = Objects.requireNonNull(tietDescription.getText()).toString();
        }
        if (Objects.requireNonNull(tietPurchaseDate.getText()).toString().isEmpty()) {
            AlertHelper.Alert(getString(R.string.blank_field), this);
        } else {
            purchase_date = Objects.requireNonNull(tietPurchaseDate.getText()).toString();
        }
        // Values are appended as typed, in a fixed order; for example a name "Ravi" and mobile
        // "98" yield "?<name param>=Ravi&<mobile param>=98&..." with the remaining pairs
        // following.
        String URL = ConstantValues.RAISE_REQUEST.RAISE_REQUEST_URL + "?" +
                ConstantValues.RAISE_REQUEST.RAISE_REQUEST_PARAM_NAME + "=" + name + "&" +
                ConstantValues.RAISE_REQUEST.RAISE_REQUEST_PARAM_MOBILE + "=" + mobile + "&" +
                ConstantValues.RAISE_REQUEST.RAISE_REQUEST_PARAM_ORDER_NUMBER + "=" + order_number + "&" +
                ConstantValues.RAISE_REQUEST.RAISE_REQUEST_PARAM_SHIPPING + "=" + invoice_no + "&" +
                ConstantValues.RAISE_REQUEST.RAISE_REQUEST_PARAM_PURCHASE_DATE + "=" + purchase_date + "&" +
                ConstantValues.RAISE_REQUEST.RAISE_REQUEST_PARAM_EMAIL + "=" + email + "&" +
                ConstantValues.RAISE_REQUEST.RAISE_REQUEST_PARAM_DESCRIPTION + "=" + description + "&" +
                ConstantValues.RAISE_REQUEST.RAISE_REQUEST_PARAM_ADDRESS + "=" + address + "&" +
                ConstantValues.RAISE_REQUEST.RAISE_REQUEST_PARAM_PURCHASE_FROM + "=" + purchase_from + "&" +
                ConstantValues.RAISE_REQUEST.RAISE_REQUEST_PARAM_PINCODE + "=" + pincode + "&" +
                ConstantValues.RAISE_REQUEST.RAISE_REQUEST_PARAM_SERIAL + "=" + serial + "&" +
                ConstantValues.RAISE_REQUEST.RAISE_REQUEST_PARAM_MODEL + "=" + model;

        // Final gate over the seven required values; if any is still "" the request is skipped and
        // blank_field is shown.
        if (!mobile.isEmpty() && !invoice_no.isEmpty() && !name.isEmpty() && !email.isEmpty() && !order_number.isEmpty() && !description.isEmpty() && !purchase_date.isEmpty()) {
            // Shown before the call is queued and closed from the OkHttp callbacks.
            Methods.showProgressDialog(this);
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            // BODY level logs full request and response bodies through the interceptor.
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            // Keeps the Authorization header value out of the logged output.
            logging.redactHeader("Authorization");

            // A new client is built for each submit, with the logging interceptor as its only
            // interceptor.
            OkHttpClient httpClient = new OkHttpClient.Builder()
                    .addInterceptor(logging)
                    .build();

            File file = new File(mFilePath);
            // Derives the MIME type from the file extension: a path ending in "scan.PDF" gives
            // "PDF", lowercased to "pdf", which the platform map turns into "application/pdf".
            String mimeType = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(mimeType.toLowerCase());
            String fileName = file.getName();
            // The body holds one form part named "invoice" carrying the file under its own name;
            // no text fields are in the body.
            RequestBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("invoice", fileName, RequestBody.create(file, MediaType.parse(type)))
                    .build();
            // POSTs the multipart body to the query-string URL with JSON accept and basic
            // authorization headers.
            Request request = new Request.Builder()
                    .url(URL)
                    .method("POST", requestBody)
                    .header("Accept", "application/json")
                    .header("Content-Type", "application/json")
                    .addHeader("Authorization", "Basic <BASIC_AUTH_CREDENTIALS>")
                    .build();
            // enqueue returns at once; both callbacks run on an OkHttp worker thread, not the UI
            // thread.
            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(@NotNull Call call, @NotNull IOException e) {
                    // A network failure only closes the dialog and prints the stack trace; the
                    // user sees no alert.
                    Methods.closeProgressDialog();
                    e.printStackTrace();
                }

                @Override
                public void onResponse(@NotNull Call call, @NotNull okhttp3.Response response) throws IOException {
                    // Only a 2xx reply closes the dialog and is parsed further.
                    if (response.isSuccessful()) {
                        Methods.closeProgressDialog();
                        // The HTTP reason phrase; when it is empty the body is never read.
                        if (!response.message().equals("")) {
                            try {
                                // The body can be consumed only once, so it is read into a string
                                // and parsed in one step.
                                JSONObject object = new JSONObject(Objects.requireNonNull(response.body()).string());
                                final String message = object.getString("message");
                                // getString throws JSONException when "message" or "status" is
                                // missing, which skips the alert entirely via the catch below.
                                final String status = object.getString("status");
                                if (!message.isEmpty()) {
                                    // Alerts and view resets must run on the UI thread, so they
                                    // are posted to the main looper from the worker thread.
                                    Handler handler = new Handler(Looper.getMainLooper());
                                    handler.post(new Runnable() {
                                        public void run() {
                                            try {
                                                AlertHelper.Alert(message, RaiseRequestActivity.this);
                                                // Only the string "1" counts as accepted and clears
                                                // the form; any other status keeps the entered data
                                                // so the user can correct and resubmit.
                                                if (status.equals("1")) {
                                                    clearAllFields();
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        } else {
            AlertHelper.Alert(getString(R.string.blank_field), this);
        }
    }

    /**
     * Same validation, URL and reply handling as the file variant, but the request carries the
     * fields in a string body instead of a multipart file.
     */
    private void sendRaisedRequestWithoutFile() {
        String name = "";
        String mobile = "";
        String address = "";
        String email = "";
        String invoice_no = "";
        String pincode = "";
        String serial = "";
        String model = "";
        String order_number = "";
        String purchase_from = "";
        String description = "";
        String purchase_date = "";
        if (Objects.requireNonNull(tietName.getText()).toString().isEmpty()) {
            AlertHelper.Alert(getString(R.string.name_cannot_be_blank), this);
        } else {
            name = Objects.requireNonNull(tietName.getText()).toString();
        }
        if (Objects.requireNonNull(tietMobile.getText()).toString().isEmpty()) {
            AlertHelper.Alert(getString(R.string.mobile_blank), this);
        } else {
            mobile = Objects.requireNonNull(tietMobile.getText()).toString();
        }
        if (Objects.requireNonNull(tietAddress.getText()).toString().isEmpty()) {
        } else {
            address = Objects.requireNonNull(tietAddress.getText()).toString();
        }
        if (Objects.requireNonNull(tietEmail.getText()).toString().isEmpty()) {
            AlertHelper.Alert(getString(R.string.email_blank), this);
        } else {
            email = Objects.requireNonNull(tietEmail.getText()).toString();
        }
        if (Objects.requireNonNull(tietShippingInvoice.getText()).toString().isEmpty()) {
            AlertHelper.Alert(getString(R.string.blank_field), this);
        } else {
            invoice_no = Objects.requireNonNull(tietShippingInvoice.getText()).toString();
        }
        if (Objects.requireNonNull(tietPincode.getText()).toString().isEmpty()) {
        } else {
            pincode = Objects.requireNonNull(tietPincode.getText()).toString();
        }
        if (Objects.requireNonNull(tietSerial.getText()).toString().isEmpty()) {
        } else {
            serial = Objects.requireNonNull(tietSerial.getText()).toString();
        }
        if (Objects.requireNonNull(tietModel.getText()).toString().isEmpty()) {
        } else {
            model = Objects.requireNonNull(tietModel.getText()).toString();
        }
        if (Objects.requireNonNull(tietOrderNumber.getText()).toString().isEmpty()) {
            AlertHelper.Alert(getString(R.string.blank_field), this);
        } else {
            order_number = Objects.requireNonNull(tietOrderNumber.getText()).toString();
        }
        if (Objects.requireNonNull(actvPurchaseFrom.getText()).toString().isEmpty()) {
        } else {
            purchase_from = Objects.requireNonNull(actvPurchaseFrom.getText()).toString();
        }
        if (Objects.requireNonNull(tietDescription.getText()).toString().isEmpty()) {
            AlertHelper.Alert(getString(R.string.blank_field), this);
        } else {
            description = Objects.requireNonNull(tietDescription.getText()).toString();
        }
        if (Objects.requireNonNull(tietPurchaseDate.getText()).toString().isEmpty()) {
            AlertHelper.Alert(getString(R.string.blank_field), this);
        } else {
            purchase_date = Objects.requireNonNull(tietPurchaseDate.getText()).toString();
        }

        // Despite the name this is not JSON: it is the same key=value list, joined by "&", that
        // forms the URL query below.
        String json = ConstantValues.RAISE_REQUEST.RAISE_REQUEST_PARAM_NAME + "=" + name + "&" +
                ConstantValues.RAISE_REQUEST.RAISE_REQUEST_PARAM_MOBILE + "=" + mobile + "&" +
                ConstantValues.RAISE_REQUEST.RAISE_REQUEST_PARAM_ORDER_NUMBER + "=" + order_number + "&" +
                ConstantValues.RAISE_REQUEST.RAISE_REQUEST_PARAM_SHIPPING + "=" + invoice_no + "&" +
                ConstantValues.RAISE_REQUEST.RAISE_REQUEST_PARAM_PURCHASE_DATE + "=" + purchase_date + "&" +
                ConstantValues.RAISE_REQUEST.RAISE_REQUEST_PARAM_EMAIL + "=" + email + "&" +
                ConstantValues.RAISE_REQUEST.RAISE_REQUEST_PARAM_DESCRIPTION + "=" + description + "&" +
                ConstantValues.RAISE_REQUEST.RAISE_REQUEST_PARAM_ADDRESS + "=" + address + "&" +
                ConstantValues.RAISE_REQUEST.RAISE_REQUEST_PARAM_PURCHASE_FROM + "=" + purchase_from + "&" +
                ConstantValues.RAISE_REQUEST.RAISE_REQUEST_PARAM_PINCODE + "=" + pincode + "&" +
                ConstantValues.RAISE_REQUEST.RAISE_REQUEST_PARAM_SERIAL + "=" + serial + "&" +
                ConstantValues.RAISE_REQUEST.RAISE_REQUEST_PARAM_MODEL + "=" + model;

        // The same pairs again, appended to the endpoint as the query string.
        String url = ConstantValues.RAISE_REQUEST.RAISE_REQUEST_URL + "?" +
                ConstantValues.RAISE_REQUEST.RAISE_REQUEST_PARAM_NAME + "=" + name + "&" +
                ConstantValues.RAISE_REQUEST.RAISE_REQUEST_PARAM_MOBILE + "=" + mobile + "&" +
                ConstantValues.RAISE_REQUEST.RAISE_REQUEST_PARAM_ORDER_NUMBER + "=" + order_number + "&" +
                ConstantValues.RAISE_REQUEST.RAISE_REQUEST_PARAM_SHIPPING + "=" + invoice_no + "&" +
                ConstantValues.RAISE_REQUEST.RAISE_REQUEST_PARAM_PURCHASE_DATE + "=" + purchase_date + "&" +
                ConstantValues.RAISE_REQUEST.RAISE_REQUEST_PARAM_EMAIL + "=" + email + "&" +
                ConstantValues.RAISE_REQUEST.RAISE_REQUEST_PARAM_DESCRIPTION + "=" + description + "&" +
                ConstantValues.RAISE_REQUEST.RAISE_REQUEST_PARAM_ADDRESS + "=" + address + "&" +
                ConstantValues.RAISE_REQUEST.RAISE_REQUEST_PARAM_PURCHASE_FROM + "=" + purchase_from + "&" +
                ConstantValues.RAISE_REQUEST.RAISE_REQUEST_PARAM_PINCODE + "=" + pincode + "&" +
                ConstantValues.RAISE_REQUEST.RAISE_REQUEST_PARAM_SERIAL + "=" + serial + "&" +
                ConstantValues.RAISE_REQUEST.RAISE_REQUEST_PARAM_MODEL + "=" + model;
        // Same seven-field gate as the file variant; the request is only built when all required
        // values are non-empty.
        if (!mobile.isEmpty() && !invoice_no.isEmpty() && !name.isEmpty() && !email.isEmpty() && !order_number.isEmpty() && !description.isEmpty() && !purchase_date.isEmpty()) {
            Methods.showProgressDialog(this);
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            logging.redactHeader("Authorization");
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(logging).build();
            MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded");
            Request request = new Request.Builder()
                    .url(url)
                    .post(RequestBody.create(MEDIA_TYPE_MARKDOWN, json))
                    .addHeader("Authorization", "Basic <BASIC_AUTH_CREDENTIALS>")
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(@NotNull Call call, @NotNull IOException e) {
                    Methods.closeProgressDialog();
                    e.printStackTrace();
                }

                @Override
                public void onResponse(@NotNull Call call, @NotNull okhttp3.Response response) throws IOException {
                    // Reply handling mirrors the file variant: 2xx only, non-empty reason phrase,
                    // then "message" and "status" parsed from the body.
                    if (response.isSuccessful()) {
                        Methods.closeProgressDialog();
                        if (!response.message().equals("")) {
                            try {
                                JSONObject object = new JSONObject(Objects.requireNonNull(response.body()).string());
                                final String message = object.getString("message");
                                final String status = object.getString("status");
                                if (!message.isEmpty()) {
                                    Handler handler = new Handler(Looper.getMainLooper());
                                    // Posted to the main looper so the alert and clearAllFields
                                    // run on the UI thread.
                                    handler.post(new Runnable() {
                                        public void run() {
                                            try {
                                                AlertHelper.Alert(message, RaiseRequestActivity.this);
                                                // Status "1" clears the form and the attachment
                                                // state; other values only show the message.
                                                if (status.equals("1")) {
                                                    clearAllFields();
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        } else {
            AlertHelper.Alert(getString(R.string.blank_field), this);
        }
    }

    /**
     * Formats the chosen day as two-digit day, month and year in the device locale; day 5 of month
     * index 2 becomes "05/03/" followed by the two-digit year.
     */
    private void setDate(final Calendar calendar) {
        final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yy", Locale.getDefault());
        tietPurchaseDate.setText(dateFormat.format(calendar.getTime()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case RC_UPLOAD_FILE:
                if (resultCode == Activity.RESULT_OK) {

                    Uri uri = data.getData();
                    // FilePath resolves the content Uri to a filesystem path; when it returns null
                    // nothing changes and the previous attachment, if any, stays selected.
                    String filePath = FilePath.getFilePath(this, uri);
                    if (filePath != null) {
                        mFileName = new File(filePath).getName();
                        tvFileName.setText(mFileName);
                        // The preview is shown only for names containing ".jpg" or ".JPG":
                        // "photo.jpg" shows it, while "photo.png" or "photo.jpeg" hides it but is
                        // still attached.
                        if (mFileName.contains(".jpg") || mFileName.contains(".JPG")) {
                            imagePreview.setVisibility(View.VISIBLE);
                            // The preview is loaded from the original Uri, not from the resolved
                            // path.
                            imagePreview.setImageURI(uri);
                        } else {
                            imagePreview.setVisibility(View.GONE);
                        }
                        // Path and flag are set last, so a file counts as attached only after a
                        // non-null path was resolved.
                        mPath = filePath;
                        hasFile = true;
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackgroundJobAbort(int requestCode, Object Data) {
        Methods.closeProgressDialog();
    }

    @Override
    public void onBackgroundJobComplete(int requestCode, Object Data) {
        Methods.closeProgressDialog();
        try {
            if (requestCode == ConstantValues.RAISE_REQUEST.RC_RAISE_REQUEST) {
                try {
                    Methods.toastShort(
                            new JSONObject(((NetworkResponse) Data)
                                    .getResponseString()).getString("message"), this);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackgroundJobError(int requestCode, Object Data) {
        Methods.closeProgressDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.raise_a_request_service);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        setContentView(R.layout.raise_request_form);
        homeFooter = (ImageView) findViewById(R.id.home);
        dealsFooter = (ImageView) findViewById(R.id.deals);
        profileFooter = (ImageView) findViewById(R.id.profile);
        categoriesFooter = (ImageView) findViewById(R.id.categories);
        trackFooter = (ImageView) findViewById(R.id.track_order);
        // Must follow the five footer findViewById calls, because footerSetup sets listeners on
        // those fields.
        footerSetup();

        tietName = (TextInputEditText) findViewById(R.id.tiet_name);
        tietMobile = (TextInputEditText) findViewById(R.id.tiet_mobile);
        tietAddress = (TextInputEditText) findViewById(R.id.tiet_address);
        tietPincode = (TextInputEditText) findViewById(R.id.tiet_pincode);
        tietModel = (TextInputEditText) findViewById(R.id.tiet_model);
        tietOrderNumber = (TextInputEditText) findViewById(R.id.tiet_ordernumber);
        tietShippingInvoice = (TextInputEditText) findViewById(R.id.tiet_invoice);
        tietPurchaseDate = (TextInputEditText) findViewById(R.id.tiet_purchase_date);
        actvPurchaseFrom = (AutoCompleteTextView) findViewById(R.id.actv_purchased_from);
        tietSerial = (TextInputEditText) findViewById(R.id.tiet_serial);
        tietEmail = (TextInputEditText) findViewById(R.id.tiet_email);
        tietDescription = (TextInputEditText) findViewById(R.id.tiet_description);
        tvTotal = (TextView) findViewById(R.id.tv_label);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        imagePreview = (ImageView) findViewById(R.id.imagePreview);
        tilDate = (TextInputLayout) findViewById(R.id.til_purchase_date);
        tvChooseFile = (TextView) findViewById(R.id.btn_choose_file);
        tvFileName = (TextView) findViewById(R.id.tv_file_name);
        whatsAppButton = (FloatingActionButton) findViewById(R.id.whats_app_raise);
        // Checks for the WhatsApp package first, then opens a send link built from a "+91" prefix,
        // the configured number and the configured message text.
        whatsAppButton.setOnClickListener(v -> {
            isInstalled = IsAppInstalled("com.whatsapp");

            if (isInstalled) {
                // The MAIN action given here is replaced by ACTION_VIEW on the next line, so the
                // intent is a plain view of the link.
                Intent sendIntent = new Intent("android.intent.action.MAIN");
                sendIntent.setAction(Intent.ACTION_VIEW);
                String url = "http://api.whatsapp.com/send?phone=+91" + ConstantValues.WHATS_APP_MOBILE + "&text=" + ConstantValues.WHATS_APP_MESSAGE;
                sendIntent.setData(Uri.parse(url));
                startActivity(sendIntent);
            } else {
                AlertHelper.Alert("What's app not Installed!", this);
            }
        });
        // Chooses the sender by hasFile, which onActivityResult sets and clearAllFields resets.
        btnSubmit.setOnClickListener(v -> {
            if (hasFile) {
                sendRaisedRequestWithFile(mPath);
            } else {
                sendRaisedRequestWithoutFile();
            }
        });
        preferenceHelper = new PreferenceHelper(this);
        // Suggestion list for the purchase-source field; the first entry "Please Select Option" is
        // an ordinary item, so if chosen its text is sent as the purchase source.
        List<String> spinnerArray = new ArrayList<String>();
        spinnerArray.add("Please Select Option");
        spinnerArray.add("Purchased from Dealer");
        spinnerArray.add("Purchased from Sample Mart Online");
        spinnerArray.add("Purchased from Amazon");
        spinnerArray.add("Purchased from Flipkart");
        spinnerArray.add("Purchased from SM Store");
        spinnerArray.add("I am a Dealer");

        // Each suggestion row uses the app's list_item layout.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.list_item, spinnerArray);

        actvPurchaseFrom.setAdapter(adapter);
        tvChooseFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the permission check before any picker opens.
                showFileChooser();
            }
        });
        // The calendar end icon on the date field opens the picker; the activity implements
        // OnDateSetListener, so a picker reporting to it lands in onDateSet.
        tilDate.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerFragment().show(getFragmentManager(), "date");
            }
        });
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        final Calendar newDate = new GregorianCalendar(year, month, day);
        setDate(newDate);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow behaves like the back button.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.action_Offer).setVisible(false);
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.action_settings).setVisible(false);
        return true;
    }

    @Override
    public boolean needAsyncResponse() {
        return true;
    }

    @Override
    public boolean needResponse() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the base activity's action bar each time the screen returns to the foreground.
        invalidate_ActionBar();
        // Sends a screen-view hit under this class name on every resume, only when the application
        // provides a tracker.
        Tracker mTracker = EBazarApplication.getInstance().getTracker();
        if (mTracker != null) {
            mTracker.setScreenName(RaiseRequestActivity.class.getSimpleName());
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    /**
     * Opens the picker when storage permission is already held; otherwise only asks for the
     * permission, or shows the rationale alert, in this call.
     */
    public void showFileChooser() {
        if (checkPermission()) {
            filePicker();
        } else {
            requestPermission();
        }

    }
}
