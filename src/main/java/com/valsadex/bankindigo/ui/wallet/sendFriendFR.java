/*
 * Lets the user send money to another user found by phone number. It shows the current and blocked
 * balance, turns a typed, picked or passed-in phone into a recipient, then hands the recipient and
 * amount on to pinCodeFR. Every server call goes through RequestsViewModel, and all replies reach
 * the single observer consumeResponse, so renderSuccessResponse tells balance, lookup and transfer
 * replies apart by the JSON keys they carry. The click, focus and contact listeners and the reply
 * handler share recipient state in the fields toID, phone, fromContact and focused. A reply with a
 * success flag and a message but no toID shows a status dialog and finishes the host activity with
 * a result code.
 */
package com.valsadex.bankindigo.ui.wallet;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.valsadex.bankindigo.MyApp;
import com.valsadex.bankindigo.R;
import com.valsadex.bankindigo.adapters.AdapterAddFriend;
import com.valsadex.bankindigo.adapters.User;
import com.valsadex.bankindigo.adapters.objectModel;
import com.valsadex.bankindigo.login.RequestsViewModel;
import com.valsadex.bankindigo.utils.ApiResponse;
import com.valsadex.bankindigo.utils.Constant;
import com.valsadex.bankindigo.utils.ViewModelFactory;

import java.util.ArrayList;
import java.util.Objects;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class sendFriendFR extends Fragment {
    ProgressDialog progressDialog;
    RequestsViewModel viewModel;
    /**
     * Session values copied from MyApp in onCreateView and passed with every view model request.
     */
    String unique, userID;

    @Inject
    ViewModelFactory viewModelFactory;
    String phone, summ;
    Button btnPay;
    ImageView img;
    ArrayList<objectModel> arrServices = new ArrayList<>();
    SharedPreferences sPref;
    /**
     * Recipient id from the last phone lookup. It is empty until a reply with toID arrives and is
     * reset to empty when checkPhoneForSendMoney fails; the pay button moves on only while it is
     * non-empty.
     */
    String toID = "";
    String userName;

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvContacts)
    TextView tvContacts;
    @BindView(R.id.tvName)
    TextView tvName;

    @BindView(R.id.editPhone)
    EditText editLogin;

    @BindView(R.id.editSumm)
    EditText editSumm;

    @BindView(R.id.editBalans)
    EditText editBalans;

    @BindView(R.id.editBalansBlock)
    EditText editBalansBlock;

    @BindView(R.id.imgBack)
    ImageView imgBack;

    @BindView(R.id.tvPlaceholder)
    TextView tvPlaceholder;


    String txtStatus;
    /**
     * Arms the lookup on focus gain. The first gain may query, every query clears it, and a
     * success reply or a failed phone check sets it again.
     */
    boolean focused = true;
    /**
     * True while the contact search box has text. It tells the item click handler to index
     * arrContactsSearched instead of arrContacts, because click positions refer to whichever list
     * the adapter currently shows.
     */
    boolean isSearch = false;

    ArrayList<User> arrContacts;
    ArrayList<User> arrContactsSearched;


    String serviceID;

    /**
     * Set when a contact is picked, so the next lookup reply writes the normalized phone back into
     * editLogin; the reply then clears it.
     */
    boolean fromContact = false;
    /**
     * Set when the number came in the arguments; the focus listener then never sends a lookup.
     */
    boolean fromChat = false;


    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.item_send_money, container, false);
        ButterKnife.bind(this, view);
        arrServices = new ArrayList<>();


        userID = MyApp.userID;
        unique = MyApp.unique;


        ((MyApp) requireActivity().getApplication()).getAppComponent().doInjectionItemMoney(this);

        viewModel = ViewModelProviders
                .of(this, viewModelFactory)
                .get(RequestsViewModel.class);

        // One observer receives every reply from this view model: balance, phone lookups and
        // transfer results. That is why renderSuccessResponse must sort replies by their keys.
        viewModel.loginResponse().observe(getViewLifecycleOwner(), response ->
                consumeResponse(response));
        viewModel.getBalance(unique, userID);
        progressDialog = Constant.getProgressDialog(getContext(), requireContext().getResources().getString(R.string.loading));

        btnPay = view.findViewById(R.id.btnSend);
        tvPlaceholder = view.findViewById(R.id.tvPlaceholder);

        img = view.findViewById(R.id.img);

        // Opened with a phone argument, the number is looked up at once and the field is locked.
        // fromChat stops the focus listener from sending a second lookup.
        if (getArguments() != null && getArguments().containsKey("phone")) {
            fromChat = true;
            tvContacts.setVisibility(View.GONE);
            editLogin.setText(getArguments().getString("phone"));
            viewModel.checkPhone(unique, userID, getArguments().getString("phone"));
            editLogin.setEnabled(false);
            editLogin.setFocusable(false);
            editLogin.setFocusableInTouchMode(false);
        }

        btnPay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                phone = editLogin.getText().toString();
                summ = editSumm.getText().toString();
                InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                Objects.requireNonNull(imm).hideSoftInputFromWindow(getView().getWindowToken(), 0);
                phone = editLogin.getText().toString();
                summ = editSumm.getText().toString();

                // The empty checks only show toasts and do not return; the transfer itself is
                // gated by the else-if below, which also needs a resolved toID.
                if (phone.isEmpty()) {
                    Toast.makeText(getContext(), "Введите номер телефона правильно", Toast.LENGTH_SHORT).show();
                }
                if (summ.isEmpty()) {
                    Toast.makeText(getContext(), "Введите сумму", Toast.LENGTH_SHORT).show();
                }
                // Only the exact text "0" is rejected here. Otherwise the fragment moves on only
                // when a lookup has set toID and both fields are filled.
                if (summ.equals("0")) {
                    Toast.makeText(getContext(), "Сумма должен быть больше 0", Toast.LENGTH_SHORT).show();
                } else if (!toID.isEmpty() && !summ.isEmpty() && !phone.isEmpty()) {
                    // pinCodeFR receives the recipient id and the raw amount text. It replaces
                    // this fragment in R.id.container, and the back stack entry lets the user
                    // return here.
                    Bundle args = new Bundle();
                    Fragment fragment = new pinCodeFR();
                    args.putString("toID", toID);
                    args.putString("summ", summ);
                    // When the screen was opened with chatType, the flag "from" = "1" is passed on
                    // as well.
                    if (getArguments() != null && getArguments().containsKey("chatType"))
                        args.putString("from", "1");
                    fragment.setArguments(args);
                    FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
                    transaction.replace(R.id.container, fragment);

                    transaction.addToBackStack(null);

                    transaction.commit();
                }
            }
        });

        editLogin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On losing focus, the text is stripped of +, spaces, hyphens and parentheses
                // before the lookup. Example: "+8 (701) 234-56-78" becomes "87012345678"; it
                // starts with 8 followed by 7, so the first 8 becomes 7, giving "77012345678". The
                // length check above 7 also keeps charAt(1) in range.
                if (!hasFocus) {
                    phone = editLogin.getText().toString().replace("+", "").replace(" ", "").replace("-", "").replace("(", "").replace(")", "");
                    if (!phone.isEmpty() && phone.length() > 7) {
                        char char1 = phone.charAt(0);
                        char char2 = phone.charAt(1);
                        if ((char1 == '8' && (char2 == '7' || char2 == '3' || char2 == '9'))) {
                            phone = phone.replaceFirst("8", "7");
                        }
                        if (!fromChat) {
                            focused = false;
                            viewModel.checkPhone(unique, userID, phone);
                        }

                    }

                } else {

                    // On gaining focus, the same lookup runs only while focused is true, that is
                    // before any lookup or after a reply re-armed it. So refocusing does not
                    // repeat the query every time.
                    if (focused) {
                        phone = editLogin.getText().toString().replace("+", "").replace(" ", "").replace("-", "").replace("(", "").replace(")", "");
                        if (!phone.isEmpty() && phone.length() > 7) {
                            char char1 = phone.charAt(0);
                            char char2 = phone.charAt(1);
                            if ((char1 == '8' && (char2 == '7' || char2 == '3' || char2 == '9'))) {
                                phone = phone.replaceFirst("8", "7");
                            }
                            if (!fromChat) {
                                focused = false;
                                viewModel.checkPhone(unique, userID, phone);
                            }
                        }
                    }
                }
            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back closes the whole host activity rather than popping the fragment.
                getActivity().finish();
            }
        });
        tvContacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectContact();
            }
        });
        return view;
    }


    private void selectContact() {
        final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(getContext()).create();
        View vw = getLayoutInflater().inflate(R.layout.dialog_contacts, null);

        ListView list = vw.findViewById(R.id.list);
        EditText editSearch = vw.findViewById(R.id.editSearch);
        arrContacts = new ArrayList<>();

        // The query returns one row per phone number, sorted by display name ignoring case, so a
        // contact with several numbers appears several times.
        Cursor phones = getContext().getContentResolver().
                query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null,
                        null,
                        null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " COLLATE NOCASE" + " ASC");
        while (phones.moveToNext()) {
            String name = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            User user = new User();
            user.setName(name);
            user.setPhone(phoneNumber);
            arrContacts.add(user);
            phoneNumber = phoneNumber.replaceAll("[()\\s-]+", "");
            list.setAdapter(new AdapterAddFriend(getContext(), arrContacts, 0));

        }
        phones.close();
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A non-empty query rebuilds arrContactsSearched from contacts whose lowercased
                // phone or name contains the lowercased query; for example "ann" matches "Anna".
                // An entry with a null name or phone throws inside the try and is left out.
                if (!editSearch.getText().toString().isEmpty()) {
                    isSearch = true;
                    arrContactsSearched = new ArrayList<>();
                    AdapterAddFriend adapter2 = new AdapterAddFriend(getContext(), arrContactsSearched, 0);
                    list.setAdapter(adapter2);

                    for (int i = 0; i < arrContacts.size(); i++) {
                        try {
                            String phone = arrContacts.get(i).getPhone().toLowerCase();
                            String name = arrContacts.get(i).getName().toLowerCase();
                            if (phone.contains(editSearch.getText().toString().toLowerCase()) || name.contains(editSearch.getText().toString().toLowerCase())) {
                                arrContactsSearched.add(arrContacts.get(i));

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        AdapterAddFriend test = new AdapterAddFriend(getContext(), arrContactsSearched, 0);
                        list.setAdapter(test);

                    }
                } else {
                    // An empty box restores the full list, and isSearch false sends item clicks
                    // back to arrContacts.
                    isSearch = false;
                    AdapterAddFriend adapter2 = new AdapterAddFriend(getContext(), arrContacts, 0);
                    list.setAdapter(adapter2);

                }
            }
        });


        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (!isSearch) {
                    phone = arrContacts.get(position).getPhone().replace("+", "").replace(" ", "").replace("-", "").replace("(", "").replace(")", "");
                } else {
                    phone = arrContactsSearched.get(position).getPhone().replace("+", "").replace(" ", "").replace("-", "").replace("(", "").replace(")", "");
                }
                // Same 8 -> 7 prefix rewrite as the focus listener, so both entry paths send the
                // same number form. The length check keeps charAt(1) in range.
                if (phone.length() > 1) {
                    char char1 = phone.charAt(0);
                    char char2 = phone.charAt(1);
                    if ((char1 == '8' && (char2 == '7' || char2 == '3' || char2 == '9'))) {
                        phone = phone.replaceFirst("8", "7");
                    }
                }
                // The lookup reply is matched by renderSuccessResponse, which reads fromContact to
                // put the picked number into editLogin.
                viewModel.checkPhone(unique, userID, phone);
                fromContact = true;
                alertDialog.cancel();
            }
        });
        alertDialog.setView(vw);
        alertDialog.show();
    }

    /**
     * Shows txtStatus with a success or failure icon, then finishes the host activity straight
     * away. With chatType in the arguments the result is RESULT_OK carrying _token, which is the
     * chat token or the string passed by the caller. Otherwise the result is RESULT_CANCELED,
     * whatever the status.
     */
    private void getDialog(boolean status, String _token) {
        final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(getContext()).create();
        View vw = getLayoutInflater().inflate(R.layout.dialog_status_payment, null);
        ImageView img = vw.findViewById(R.id.img);
        TextView tvStatus = vw.findViewById(R.id.tvStatus);

        if (status) {

            tvStatus.setText(txtStatus);
            img.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.success));

        } else {

            tvStatus.setText(txtStatus);
            img.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.failure));


        }
        alertDialog.setView(vw);
        alertDialog.show();
        Intent intent = new Intent();

        if (getArguments() != null && getArguments().containsKey("chatType")) {

            Intent resultIntent = new Intent();
            resultIntent.putExtra("_token", _token);

            getActivity().setResult(Activity.RESULT_OK, resultIntent);
            getActivity().finish();

        } else {
            getActivity().setResult(Activity.RESULT_CANCELED, intent);
            getActivity().finish();
        }
    }


    /**
     * LOADING shows the shared progress dialog and SUCCESS hides it and parses the data. ERROR
     * hides it after a single 400 ms countdown and shows a generic error toast at once.
     */
    private void consumeResponse(ApiResponse apiResponse) {
        switch (apiResponse.status) {
            case LOADING:

                progressDialog.show();
                break;
            case SUCCESS:

                progressDialog.dismiss();
                renderSuccessResponse(apiResponse.data);
                break;
            case ERROR:

                new CountDownTimer(400, 400) {

                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {

                        progressDialog.dismiss();
                    }
                }.start();
                Toast.makeText(getContext(), getResources().getString(R.string.errorString), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Replies are told apart by their keys, not by which request was sent. The if/else chain
     * handles, in order, a balance reply, any failed reply with a message, and a successful reply
     * without toID. The checks after the chain run on their own, so a reply can also match one of
     * them.
     */
    private void renderSuccessResponse(JsonElement response) {
        Log.e("vvve", response.toString());
        try {
            JSONObject jsonObject = new JSONObject(response.toString());
            // Balance reply: result must hold balance, and balanceInBlock is read from the same
            // object into the blocked-balance field.
            if (jsonObject.has("result") && jsonObject.getJSONObject("result").has("balance")) {
                editBalansBlock.setText(jsonObject.getJSONObject("result").getString("balanceInBlock"));
                editBalans.setText(jsonObject.getJSONObject("result").getString("balance"));
            } else if (jsonObject.has("message") && jsonObject.has("success") && jsonObject.getString("success").equals("false")) {
                txtStatus = jsonObject.getString("message");
                getDialog(false, "false");
                viewModel.getBalance(unique, userID);

                // ic_noava is resolved by name through getImage and shown in place of the
                // recipient avatar.
                Glide.with(this).load(getImage("ic_noava")).into(img);
                phone = "";
                summ = "";
                editLogin.setText("");
                editSumm.setText("");
                tvName.setText("");
            } else if (jsonObject.has("success") && jsonObject.getString("success").equals("true") && !jsonObject.has("toID")) {
                txtStatus = jsonObject.getString("message");
                focused = true;

                String token = "true";

                if (jsonObject.has("transfer_money_chat_token"))
                    token = jsonObject.getString("transfer_money_chat_token");

                getDialog(true, token);

                userName = jsonObject.getString("name");
                tvName.setText(userName);

                Glide.with(this).load(getImage("ic_noava")).into(img);
                // After a contact pick the number stays in the field; otherwise the form is
                // cleared for the next transfer.
                if (fromContact) {
                    fromContact = false;
                    editLogin.setText(phone);
                } else {
                    phone = "";
                    summ = "";
                    editLogin.setText("");
                    editSumm.setText("");
                    tvName.setText("");
                }
                viewModel.getBalance(unique, userID);

            }
            // Lookup reply: stores toID for the pay button, shows the recipient name and loads the
            // avatar from avatarURL joined with avatar.
            if (jsonObject.has("toID") && jsonObject.has("avatar") && jsonObject.has("success")) {

                    toID = jsonObject.getString("toID");
                    userName = jsonObject.getString("name");
                    tvName.setText(userName);

                    Glide.with(getContext())
                            .load(jsonObject.getString("avatarURL") + jsonObject.getString("avatar"))
                            .centerCrop()

                            .into(img);

                    if (fromContact) {
                        editLogin.setText(phone);
                        fromContact = false;
                    }


            }
            // A failed checkPhoneForSendMoney drops the earlier recipient, makes the phone field
            // editable and re-arms lookup on its next focus gain.
            if (jsonObject.has("response"))
                if (jsonObject.getString("response").equals("checkPhoneForSendMoney") && jsonObject.getString("success").equals("false")) {
                    toID = "";
                    focused = true;
                    editLogin.setFocusable(true);
                    editLogin.setFocusableInTouchMode(true);
                }

            // Reached by every reply that parses; a JSONException thrown earlier skips it.
            btnPay.setClickable(true);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up a drawable resource id by name at run time. Resources.getIdentifier returns 0 when
     * no drawable has that name.
     */
    public int getImage(String imageName) {


        return requireContext().getResources().getIdentifier(imageName, "drawable", requireContext().getPackageName());
    }
}
