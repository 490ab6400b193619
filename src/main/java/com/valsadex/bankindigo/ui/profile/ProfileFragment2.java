/*
 * Shows and edits the signed-in user's profile: name, email and avatar come from a server reply,
 * the phone from the UserData preferences, and the screen offers name editing, avatar upload,
 * language choice, a contacts link and logout. Session ids are copied from MyApp when the view is
 * created and are sent with every request. The first load runs through a Retrofit call in getProf,
 * while name saves and pull-to-refresh go through RequestsViewModel, whose replies come back
 * through consumeResponse. A cropped avatar returns through onActivityResult, is shown, then
 * uploaded by Volley, after which getProf reloads the profile. Logout, whether chosen or forced by
 * an unreadable profile reply, closes the socket, empties two Room tables, removes the session
 * keys and restarts at SplashActivity.
 */
package com.valsadex.bankindigo.ui.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonElement;
import com.valsadex.bankindigo.LangActivity;
import com.valsadex.bankindigo.Main2Activity;
import com.valsadex.bankindigo.MyApp;
import com.valsadex.bankindigo.R;
import com.valsadex.bankindigo.adapters.VolleyMultipartRequest;
import com.valsadex.bankindigo.adapters.WebSocketSample;
import com.valsadex.bankindigo.adapters.objectModel;
import com.valsadex.bankindigo.login.RequestsViewModel;
import com.valsadex.bankindigo.login.SplashActivity;
import com.valsadex.bankindigo.room.AppDatabase;
import com.valsadex.bankindigo.utils.ApiCallInterface;
import com.valsadex.bankindigo.utils.ApiResponse;
import com.valsadex.bankindigo.utils.Urls;
import com.valsadex.bankindigo.utils.ViewModelFactory;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.theartofdev.edmodo.cropper.CropImage;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/*
  личный профиль,смена имени,сохранение фотки
 */
public class ProfileFragment2 extends Fragment implements WebSocketSample.MessageListeners {
    /**
     * Filled by the app component's injection call in onCreateView; it must be set before
     * ViewModelProviders.of reads it there.
     */
    @Inject
    ViewModelFactory viewModelFactory;
    /**
     * Sends the name save and refresh requests; their replies arrive through loginResponse into
     * consumeResponse.
     */
    RequestsViewModel viewModel;


    /**
     * One handler for five views, chosen by the clicked view's id.
     */
    @OnClick({R.id.imgChangeName, R.id.btnTech, R.id.btnLang, R.id.btnExit, R.id.imgAvatar})
    void onSaveClick(View v) {
        switch (v.getId()) {
            case R.id.imgChangeName:
                // смена имени
                if (change == 0) {
                    // change is a two-state toggle: 0 means the name field is locked and the icon
                    // offers editing, 1 means the field is editable and the icon offers saving.
                    change = 1;

                    Glide.with(requireContext()).load(getImage("ic_save")).into(imgChangeName);
                    editName.setClickable(true);
                    editName.setFocusable(true);
                    editName.setFocusableInTouchMode(true);
                    editName.setEnabled(true);
                    // The cursor index is the trimmed length, which is never more than the full
                    // length, so it always stays in range; for "Ann " (4 chars) it lands at 3,
                    // before the trailing space.
                    editName.setSelection(editName.getText().toString().trim().length());
                    Toast.makeText(requireContext(), "Вы теперь сможете изменить свое имя", Toast.LENGTH_SHORT).show();
                } else {
                    // A blank or whitespace-only name keeps edit mode on and sends nothing; the
                    // check trims, but the value sent below is the untrimmed text.
                    if (editName.getText().toString().trim().length() > 0) {
                        change = 0;

                        // The reply arrives later through consumeResponse; the field is locked
                        // again below without waiting for it.
                        viewModel.saveProfileData(unique, userID, editName.getText().toString(), editPhone.getText().toString());

                        Glide.with(requireContext()).load(getImage("ic_write")).into(imgChangeName);


                        editName.setClickable(false);
                        editName.setFocusable(false);
                        editName.setEnabled(false);
                        editName.setFocusableInTouchMode(false);
                    }
                }
                break;
            case R.id.btnTech:
                //наши контакты
                tech(requireActivity(), "https://bank.example/contacts.html");
                break;
            case R.id.btnLang:
                //выбор языка
                startActivity(new Intent(requireContext(), LangActivity.class).putExtra("from", -1));
                requireActivity().finish();
                break;
            case R.id.btnExit:
                //выход пользователь
                AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
                builder.setMessage("Вы хотите выйти из приложения?");
                builder.setPositiveButton("Да", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Closes the socket of the WebSocketSample created in onCreateView; it
                        // exists only after onCreateView has run.
                        webSocketSample.getWebSocket().close();

                        // Both tables are emptied through the app-wide database instance.
                        AppDatabase db = MyApp.getInstance().getDatabase();
                        db.mIntDialog().deleteAllDialogs();
                        db.mIntList().deleteAll();

                        // sPref is the UserData file opened in onCreateView; the same keys are
                        // removed when getProf forces a logout.
                        SharedPreferences.Editor ed = sPref.edit();

                        ed.remove("id");
                        ed.remove("phone");
                        ed.remove("name");
                        ed.remove("unique");
                        ed.remove("pin");
                        ed.remove("hasFcmToken");

                        ed.remove("UserData");
                        ed.remove("click");
                        ed.remove("myLang");
                        ed.remove("date");
                        ed.remove("pinned");
                        ed.apply();
                        ed.clear();

                        // The MyApp session statics are blanked after the splash screen is started
                        // but before this activity finishes.
                        startActivity(new Intent(requireActivity(), SplashActivity.class));
                        MyApp.unique = "";
                        MyApp.userID = "";
                        MyApp.myLang = "";
                        requireActivity().finish();
                    }
                });
                builder.setNegativeButton("Нет", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
                builder.show();
                break;
            case R.id.imgAvatar:
                // открываем установку фотки
                CropImage.activity().start(requireContext(), this);
                break;
        }
    }

    /**
     * Copies of MyApp's session fields taken in onCreateView; later reassignments of MyApp.userID
     * or MyApp.unique are not seen here.
     */
    String userID, unique;
    ArrayList<objectModel> arrayList;
    WebSocketSample webSocketSample;
    @BindView(R.id.editName) EditText editName;
    @BindView(R.id.editMail) EditText editMail;
    @BindView(R.id.editPhone) EditText editPhone;
    @BindView(R.id.imgAvatar) CircleImageView imgAvatar;
    @BindView(R.id.btnLang) Button btnLang;
    @BindView(R.id.btnTech) Button btnTech;
    @BindView(R.id.btnExit) Button btnExit;
    @BindView(R.id.swipe) SwipeRefreshLayout swipe;
    @BindView(R.id.imgChangeName) ImageView imgChangeName;
    Boolean editable = true;
    public static int openEdit = 1;
    /**
     * Created by the first avatar upload and reused by later ones.
     */
    RequestQueue rQueue;
    int change = 0;
    SharedPreferences sPref;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        ButterKnife.bind(this, view);


        // Opened here so the logout handler, which only runs after a click, always finds it set.
        sPref = requireActivity().getSharedPreferences("UserData", Context.MODE_PRIVATE);
        editable = true;
        change = 0;
        arrayList = new ArrayList<>();
        userID = MyApp.userID;
        unique = MyApp.unique;

        ((MyApp) requireActivity().getApplication()).getAppComponent().doInjectionGetProfileFR2(this);
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(RequestsViewModel.class);
        // Observing with the view's lifecycle stops replies from reaching consumeResponse once the
        // view is destroyed.
        viewModel.loginResponse().observe(getViewLifecycleOwner(), this::consumeResponse);
        // Created before getProf, because getProf's failure path closes this socket.
        webSocketSample = new WebSocketSample(this);
        getProf();


        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh reply goes through consumeResponse, not through getProf's callback.
                viewModel.getProfileData(unique, userID);
                // The spinner is hidden at once here; a LOADING status from the view model turns
                // it on again.
                swipe.setRefreshing(false);
            }
        });

        // The phone comes from preferences, not from the server reply; if the key is absent the
        // field is empty.
        SharedPreferences prefs = requireActivity().getSharedPreferences("UserData", Context.MODE_PRIVATE);
        editPhone.setText(prefs.getString("phone", ""));

        return view;
    }


    /**
     * LOADING shows the spinner and every other status hides it; SUCCESS also hands the data on,
     * and ERROR also shows a generic error toast.
     */
    private void consumeResponse(ApiResponse apiResponse) {
        switch (apiResponse.status) {
            case LOADING:
                swipe.setRefreshing(true);
                break;
            case SUCCESS:
                swipe.setRefreshing(false);
                try {
                    renderSuccessResponse(apiResponse.data);
                } catch (JSONException e) {
                    // A reply that cannot be parsed as JSON is only logged, and the screen stays
                    // as it was.
                    e.printStackTrace();
                }
                break;
            case ERROR:
                swipe.setRefreshing(false);
                Toast.makeText(getContext(), getResources().getString(R.string.errorString), Toast.LENGTH_SHORT).show();
                break;
            default:
                swipe.setRefreshing(false);
                break;
        }
    }

    /*
    загрузка данных профиля
     */
    private void getProf() {
        // A new Retrofit instance is built on each call; with no converter added, the body is read
        // below as raw ResponseBody text.
        Retrofit retrofit = new Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl("https://api.bank.example/api/")
                .build();
        ApiCallInterface apiCallInterface = retrofit.create(ApiCallInterface.class);

        Call<ResponseBody> call = apiCallInterface.getProfileBody(unique, userID);
        // On Android, Retrofit runs enqueue callbacks on the main thread, so the views can be
        // updated directly inside them.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A reply for a screen the user has left is dropped.
                if (!isAdded())
                    return;
                // A server error (5xx) is handled like a failed call.
                if (response.code() >= 500) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                try {
                    // Another error status gives a null body, and the resulting
                    // NullPointerException is caught below. That, an unreadable body or non-JSON
                    // text all force a logout. JSON without "name" changes nothing, not even the
                    // spinner.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if (jsonObject.has("name")) {
                        editName.setText(jsonObject.getString("name"));
                        // The name is also stored in the static MyApp.userName.
                        MyApp.userName = jsonObject.getString("name");

                        // Email and avatar are optional; without an avatar the drawable named logo
                        // is shown.
                        if (jsonObject.has("email"))
                            editMail.setText(jsonObject.getString("email"));
                        if (jsonObject.has("avatar")) {
                            MyApp.avatar = jsonObject.getString("avatar");
                            // The avatar value is appended to Urls.baseAVATAR to load the image,
                            // and the raw value is kept in MyApp.avatar.
                            Glide.with(getContext()).load(Urls.baseAVATAR + jsonObject.getString("avatar")).into(imgAvatar);
                        } else
                            Glide.with(getContext()).load(getImage("logo")).into(imgAvatar);

                        swipe.setRefreshing(false);
                    }
                } catch (JSONException | NullPointerException | IOException ex) {
                    // Does the same wipe as the exit dialog and adds a toast asking the user to
                    // sign in again.
                    webSocketSample.getWebSocket().close();

                    AppDatabase db = MyApp.getInstance().getDatabase();
                    db.mIntDialog().deleteAllDialogs();
                    db.mIntList().deleteAll();

                    // This local sPref hides the field of the same name but opens the same
                    // UserData file.
                    SharedPreferences sPref = requireActivity().getSharedPreferences("UserData", Context.MODE_PRIVATE);
                    SharedPreferences.Editor ed = sPref.edit();
                    ed.remove("id");
                    ed.remove("phone");
                    ed.remove("name");
                    ed.remove("unique");
                    ed.remove("pin");
                    ed.remove("UserData");
                    ed.remove("click");
                    ed.remove("myLang");
                    ed.remove("date");
                    ed.remove("pinned");
                    ed.remove("hasFcmToken");
                    ed.apply();
                    ed.clear();

                    startActivity(new Intent(requireActivity(), SplashActivity.class));
                    MyApp.unique = "";
                    MyApp.userID = "";
                    MyApp.myLang = "";
                    Toast.makeText(getContext(), "Вам необходимо пройти авторизацию заново!", Toast.LENGTH_LONG).show();
                    requireActivity().finish();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (!isAdded())
                    return;
                // A network failure or a server error keeps the session and only shows a toast.
                Toast.makeText(getContext(), "Ошибка! или Проверьте доступ к Интернету", Toast.LENGTH_SHORT).show();
                // The stack trace is only logged; nothing is retried.
                t.printStackTrace();
            }
        });
    }


    @Override
    public void onSocketMessages(String message) {

    }

    /**
     * Acts only on a reply whose "response" equals saveProfile; any other successful reply is
     * ignored. Without a "message" the toast text is empty.
     */
    private void renderSuccessResponse(JsonElement data) throws JSONException {
        JSONObject jsonObject = new JSONObject(data.toString());
        if (jsonObject.has("response") && jsonObject.getString("response").equals("saveProfile")) {
            String message = "";
            if (jsonObject.has("message"))
                message = jsonObject.getString("message");
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();

            SharedPreferences.Editor ed = requireActivity().getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();
            // The stored name is read from the field, which was locked when it was sent, not from
            // the reply.
            ed.putString("name", editName.getText().toString());
            ed.commit();
            ed.apply();

            // Called only after the new name has been written to preferences.
            Main2Activity.changeName();
        }
    }

    /**
     * Finds a drawable's resource id from its name at runtime, for the icon swaps and the default
     * avatar.
     */
    public int getImage(String imageName) {
        return requireContext().getResources().getIdentifier(imageName, "drawable", requireContext().getPackageName());
    }


    /**
     * GALLERY is the only successful request code that onActivityResult does not treat as a crop
     * result.
     */
    private final int GALLERY = 1, RESULT_CANCELED = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancel (RESULT_CANCELED) or the cropper's error code brings no image.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Any successful result whose request code is not 1 is treated as a crop result.
        if (requestCode != GALLERY) {
            // Reads the crop outcome, including the URI of the cropped image, from the returned
            // intent.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            Uri resultUri = result.getUri();
            Bitmap bitmap;
            try {
                // An IOException while decoding stops here with only a log, so the avatar on
                // screen and on the server stay unchanged.
                bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), resultUri);
                // The cropped image is shown at once as a circle, before the upload has succeeded.
                Glide.with(getContext()).load(bitmap).apply(RequestOptions.circleCropTransform()).into(imgAvatar);
                uploadImage(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    private void uploadImage(final Bitmap bitmap) {
        // Posts the image as a multipart form; the listener runs on each response, the error
        // listener on any failure.
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, "https://api.bank.example/api/v2.1/avatar/upload", new com.android.volley.Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                // rQueue is the screen's upload queue, and its cache is cleared on every
                // response.
                rQueue.getCache().clear();
                try {
                    JSONObject jsonObject = new JSONObject(new String(response.data));
                    // A reply without "success" is ignored; success false shows the server's
                    // message if there is one.
                    if (jsonObject.has("success")) {
                        if (jsonObject.getBoolean("success")) {
                            SharedPreferences.Editor ed = getContext().getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();

                            // The server's fileName is saved under the avatar key.
                            ed.putString("avatar", jsonObject.getString("fileName"));
                            ed.commit();
                            ed.apply();

                            Toast.makeText(getContext(), "Успешно!", Toast.LENGTH_SHORT).show();
                            // Reloads the profile so the name and avatar come from the server
                            // again.
                            getProf();
                            // The spinner runs until the getProf reply containing "name"
                            // turns it off.
                            swipe.setRefreshing(true);
                        } else if (jsonObject.has("message"))
                            Toast.makeText(getContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any failure only shows a toast; the locally shown avatar stays in place.
                Toast.makeText(getContext(), "Ошибка!", Toast.LENGTH_SHORT).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The form fields are the session values copied in onCreateView.
                params.put("unique", unique);
                params.put("customerID", userID);
                return params;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                // The file name is the current time in milliseconds, so a time of 1234 ms gives
                // "1234.jpeg".
                long imagename = System.currentTimeMillis();
                params.put("file", new DataPart(imagename + ".jpeg", getFileDataFromDrawable(bitmap)));
                return params;
            }
        };

        // With zero retries, a failed upload is not sent again.
        volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(0, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // One queue serves every upload of this screen.
        if (rQueue == null)
            rQueue = Volley.newRequestQueue(getContext());
        rQueue.add(volleyMultipartRequest);
    }


    /**
     * Encodes the bitmap as JPEG at quality 10 on Java's 0 to 100 scale, which gives much smaller
     * bytes at the cost of detail; the pixel size stays as it is.
     */
    public byte[] getFileDataFromDrawable(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 10, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * An invalid URL and a missing viewer each end in a toast instead of an exception.
     */
    public void tech(Context ctx, String url) {
        try {
            if (!URLUtil.isValidUrl(url)) {
                Toast.makeText(ctx, "Неправильная ссылка", Toast.LENGTH_LONG).show();
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                ctx.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            Toast.makeText(ctx, " У вас не установлен браузер", Toast.LENGTH_LONG).show();

        }
    }


}
