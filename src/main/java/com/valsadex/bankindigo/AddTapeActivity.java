/*
 * Lets the user enter a title and description, pick either a cropped photo or a gallery video, and
 * post them as a multipart form to the tape-add endpoint. A dialog starts one of two picker
 * activities, and onActivityResult stores the chosen item in static fields while flipping the two
 * static flags, so at most one of them is 1 at any time. The send click checks the fields, then
 * sends a photo through uploadImage with Volley or a video through upload with OkHttp. Both paths
 * show the shared progress dialog and close the screen when the server's JSON reports success.
 */
package com.valsadex.bankindigo;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.toolbox.Volley;
import com.valsadex.bankindigo.adapters.VolleyMultipartRequest;
import com.valsadex.bankindigo.utils.Constant;
import com.theartofdev.edmodo.cropper.CropImage;
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AddTapeActivity extends AppCompatActivity {
    @BindView(R.id.llAddPhotoVideo)
    LinearLayout llAddPhotoVideo;
    @BindView(R.id.editTitle)
    EditText editTitle;
    @BindView(R.id.editDesc)
    EditText editDesc;
    @BindView(R.id.imgSend)
    ImageView imgSend;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.videoView)
    UniversalVideoView videoView;
    @BindView(R.id.frVideo)
    FrameLayout frVideo;
    @BindView(R.id.videoControl)
    UniversalMediaController mediaController;
    @BindView(R.id.imgBack)
    ImageView imgBack;


    /**
     * The selection lives in static fields, so every instance of this screen shares it. onCreate
     * clears only the two flags; videoFile and newBitmap keep the last pick until a new one
     * replaces them.
     */
    static int imgsended, videosended;
    static File videoFile;
    static Bitmap newBitmap;
    ProgressDialog progressDialog;
    /**
     * Stays null until the first photo upload creates it in uploadImage; the video path never uses
     * it.
     */
    RequestQueue rQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        ButterKnife.bind(this);
        // The static flags would otherwise carry a selection from an earlier visit, letting send
        // upload a file the user never picked on this visit.
        imgsended = 0;
        videosended = 0;
        progressDialog = Constant.getProgressDialog(this, getResources().getString(R.string.loading));
    }

    @OnClick({R.id.llAddPhotoVideo, R.id.imgSend, R.id.imgBack})
    public void onSaveClick(View view) {
        switch (view.getId()) {
            case R.id.imgSend:
                // Checks run in order: title, then description, then selection, and the first
                // empty one shows its own message and stops. Because onActivityResult never sets
                // both flags to 1, the image-before-video order only matters when neither is set.
                if (!editTitle.getText().toString().isEmpty()) {
                    if (!editDesc.getText().toString().isEmpty()) {
                        if (imgsended == 1) {
                            uploadImage(newBitmap);
                        } else if (videosended == 1) {
                            upload(videoFile);
                        } else {

                            Toast.makeText(this, "Выберите фото или видео", Toast.LENGTH_SHORT).show();
                        }
                    } else
                        Toast.makeText(this, "Заполните поле описание", Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(this, "Заполните поле заголовок", Toast.LENGTH_SHORT).show();
                break;

            case R.id.llAddPhotoVideo:
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                dialogBuilder.setMessage("Выберите  тип файла:");
                dialogBuilder.setPositiveButton("Видео", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The result returns to onActivityResult with request code 3, which is the
                        // code its video branch tests for; the type narrows the picker to videos.
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intent.setType("video/*");
                        startActivityForResult(intent, 3);
                    }
                });
                dialogBuilder.setNegativeButton("Фото", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The cropper reports back through onActivityResult with its own request
                        // code, which is neither 1 nor 3 and so reaches the photo branch there.
                        CropImage.activity().start(AddTapeActivity.this);
                    }
                });
                dialogBuilder.show();

                break;
            case R.id.imgBack:
                finish();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri resultUri = null;
        Bitmap bitmap = null;
        Uri choosedFileUri;
        // Any result but RESULT_OK (a cancel, or the cropper's error code) keeps the previous
        // selection and flags unchanged.
        if (resultCode != RESULT_OK)
            return;
        // request code 3: video picked from the gallery
        if (requestCode == 3) {

            // Asks the content resolver for the DATA column of the picked item and takes the first
            // row's value as a file path. When that value is null, the flags, file and views all
            // stay as they were.
            choosedFileUri = data.getData();
            String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE};
            Cursor cursor = getContentResolver().query(choosedFileUri, projection, null, null, null);
            cursor.moveToFirst();
            String retStr = cursor.getString(cursor.getColumnIndex(projection[0]));
            cursor.close();
            if (retStr != null) {
                videoFile = new File(Uri.parse(retStr).getPath());

                // Choosing a video clears the photo flag, so a later send uploads this file and
                // not an earlier bitmap.
                videosended = 1;
                imgsended = 0;

                frVideo.setVisibility(View.VISIBLE);
                img.setVisibility(View.GONE);

                videoView.setVideoPath(videoFile.getPath());
                videoView.setMediaController(mediaController);
                videoView.seekTo(1);

                // Each touch toggles between play and pause. Returning false lets the view's own
                // touch handling run after the toggle.
                videoView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (!videoView.isPlaying()) {
                            videoView.start();
                        } else {
                            videoView.pause();
                        }
                        videoView.requestFocus();
                        return false;
                    }
                });
            }
        }
        // any other request code is treated as a cropped photo result
        if (requestCode != 3 && requestCode != 1) {


            resultUri = CropImage.getActivityResult(data).getUri();

            // The views switch to the image before decoding. If getBitmap throws, the image view
            // is shown, but the flags and newBitmap keep their earlier values.
            frVideo.setVisibility(View.GONE);
            img.setVisibility(View.VISIBLE);
            try {
                bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), resultUri);

                imgsended = 1;
                videosended = 0;
                newBitmap = bitmap;
                img.setImageBitmap(bitmap);

            } catch (IOException e) {
                e.printStackTrace();

            }
        }
    }



    /**
     * Sends the video with title, description and the two MyApp values as one multipart POST. The
     * call runs asynchronously and its callbacks arrive off the main thread, so each UI step is
     * posted to the main looper.
     */
    private void upload(File file) {
        progressDialog.show();
        // The media type comes only from the file name's extension, not from the content; an
        // extension the platform does not know is sent as plain bytes.
        String mimeType = URLConnection.guessContentTypeFromName(file.getName());
        MediaType type = MediaType.get(mimeType != null ? mimeType : "application/octet-stream");
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("customerID", MyApp.userID)
                .addFormDataPart("unique", MyApp.unique)
                .addFormDataPart("title", editTitle.getText().toString())
                .addFormDataPart("description", editDesc.getText().toString())
                .addFormDataPart("file", file.getName(), RequestBody.create(type, file))
                .build();
        Request request = new Request.Builder()
                .url("https://api.tapehost.example/api/v2.1/tape/add")
                .post(requestBody)
                .build();
        OkHttpClient clientOkhttp = new OkHttpClient();
        // enqueue returns at once; the progress dialog stays up until one of the two callbacks
        // dismisses it.
        clientOkhttp.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Covers cases where no usable response arrived, such as a lost
                        // connection; the message includes the exception text.
                        Toast.makeText(AddTapeActivity.this, "Не удалось загрузить файл!" + e.toString(), Toast.LENGTH_LONG).show();
                        progressDialog.dismiss();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // An OkHttp body can be read only once, and only off the main thread: it is read
                // here, before the main-thread runnable.
                String body = response.body().string();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A missing "success" key makes getBoolean throw JSONException, so it
                            // gets the same error toast as a false value.
                            JSONObject jsonObject = new JSONObject(body);
                            boolean flag = jsonObject.getBoolean("success");

                            if (flag) {
                                Toast.makeText(AddTapeActivity.this, "Успешно!", Toast.LENGTH_SHORT).show();
                                AddTapeActivity.this.finish();
                                progressDialog.dismiss();
                            } else
                                Toast.makeText(AddTapeActivity.this, "Ошибка!", Toast.LENGTH_SHORT).show();
                        } catch (JSONException | NullPointerException e) {
                            e.printStackTrace();
                            Toast.makeText(AddTapeActivity.this, "Ошибка!", Toast.LENGTH_SHORT).show();
                        }
                        // Runs on every path, so the dialog closes whether the server accepted the
                        // upload, refused it, or sent unreadable JSON.
                        progressDialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Posts the photo through Volley. The send button is disabled here and re-enabled on the
     * success, JSON-error and error-listener paths, so another tap cannot start a second upload
     * meanwhile.
     */
    private void uploadImage(final Bitmap bitmap) {
        progressDialog.show();
        imgSend.setClickable(false);
        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(com.android.volley.Request.Method.POST, "https://api.tapehost.example/api/v2.1/tape/add",
                new com.android.volley.Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        // rQueue is non-null here, because the request is added only after the
                        // queue exists.
                        rQueue.getCache().clear();

                        try {
                            JSONObject jsonObject = new JSONObject(new String(response.data));

                            // Without a true "success", the screen stays open and no message is
                            // shown; only the dialog and the button are reset.
                            if (jsonObject.has("success")) {
                                boolean flag = jsonObject.getBoolean("success");

                                if (flag) {

                                    Toast.makeText(AddTapeActivity.this, "Успешно!", Toast.LENGTH_SHORT).show();
                                    AddTapeActivity.this.finish();
                                }
                            }
                            progressDialog.dismiss();
                            imgSend.setClickable(true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                            imgSend.setClickable(true);
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley failure, whether a timeout, no connection or an error status, gets
                // this same message.
                Toast.makeText(AddTapeActivity.this, "Ошибка!", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
                imgSend.setClickable(true);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // These keys match the form parts of the OkHttp path, so the server gets the same
                // field names for both kinds of upload.
                Map<String, String> params = new HashMap<>();
                params.put("unique", MyApp.unique);
                params.put("customerID", MyApp.userID);
                params.put("title", editTitle.getText().toString());
                params.put("description", editDesc.getText().toString());
                return params;
            }

            @Override
            protected Map<String, VolleyMultipartRequest.DataPart> getByteData() {
                Map<String, VolleyMultipartRequest.DataPart> params = new HashMap<>();
                // The part's file name is the current time in milliseconds plus ".jpeg"; for
                // example, 12345 gives "12345.jpeg".
                long currentTime = System.currentTimeMillis();
                params.put("file", new VolleyMultipartRequest.DataPart(currentTime + ".jpeg", getFileDataFromDrawable(bitmap)));
                return params;
            }
        };

        multipartRequest.setRetryPolicy(new DefaultRetryPolicy(0, // TIMEOUT
                0, //RETRY_AMOUNT
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        );
        // One queue serves every upload of this screen.
        if (rQueue == null)
            rQueue = Volley.newRequestQueue(this);
        rQueue.add(multipartRequest);
    }

    /**
     * Encodes the bitmap as JPEG at quality 10 on the 0 to 100 scale, giving a small, heavily
     * compressed file. The whole encoded image is held in memory as one byte array.
     */
    public byte[] getFileDataFromDrawable(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 10, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }
}
