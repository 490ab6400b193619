/*
 * Reads every phone number from the device contacts into arrContacts and asks the server about
 * each one over the WebSocket. Replies with cmd "user:check" then fill in each contact's status
 * and user id. Tapping a row flips it between "0" and "1", and create() sends the ids of rows at
 * "1". The chat:create and chat:members:add replies open the next screen. arrContacts is the one
 * list shared by the contact loader, the adapter, the click handler and the socket handler.
 */
package com.valsadex.bankindigo.ui.chat;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.valsadex.bankindigo.MyApp;
import com.valsadex.bankindigo.R;
import com.valsadex.bankindigo.adapters.AdapterAddFriend;
import com.valsadex.bankindigo.adapters.User;
import com.valsadex.bankindigo.adapters.WebSocketSample;
import com.valsadex.bankindigo.utils.SocketCommands;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * New chat from the phone's contacts: each contact is checked with "user:check", app users can be
 * chosen; one opens a private chat, several with a name a group. With a "chat_id" argument (from
 * AddGroupActivity) the chosen users are added to that group instead.
 */
public class AddFriendFR extends Fragment implements WebSocketSample.MessageListeners {

    /**
     * Indexed by list position, so the click handler's position matches the adapter row only while
     * this list keeps its order.
     */
    ArrayList<User> arrContacts = new ArrayList<>();
    AdapterAddFriend adapter;
    /**
     * Sends the requests and hands every reply back to onSocketMessages, because this fragment is
     * passed in as its listener.
     */
    WebSocketSample webSocketSample;
    EditText editName;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_friend, container, false);
        ListView list = view.findViewById(R.id.list);
        editName = view.findViewById(R.id.editName);
        Button btnCreate = view.findViewById(R.id.btnCreate);
        webSocketSample = new WebSocketSample(this);

        // The phone content URI yields one row per number, so a contact with two numbers appears
        // twice. Rows are sorted by display name, ignoring case.
        Cursor phones = requireContext().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null, null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " COLLATE NOCASE" + " ASC");
        while (phones != null && phones.moveToNext()) {
            User user = new User();
            user.setName(phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)));
            user.setPhone(phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
            arrContacts.add(user);
            // A check request goes out as each number is read. The answers come back later and are
            // matched to contacts by phone in onSocketMessages.
            webSocketSample.getWebSocket().send(new SocketCommands(MyApp.unique, MyApp.userID, user.getPhone()).checkUser());
        }
        // Closes the cursor only after every row has been copied into arrContacts.
        if (phones != null) {
            phones.close();
        }
        adapter = new AdapterAddFriend(requireContext(), arrContacts, 1);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, v, position, id) -> {
            User user = arrContacts.get(position);
            // Only rows at "0" or "1" respond to a tap. Any other status, including "-2" which
            // user:check replies look for, leaves the tap with no effect.
            if (user.getStatus().equals("0") || user.getStatus().equals("1")) {
                user.setStatus(user.getStatus().equals("0") ? "1" : "0");
                adapter.notifyDataSetChanged();
            }
        });
        btnCreate.setOnClickListener(v -> create());
        return view;
    }

    /**
     * Collects the user ids of rows at "1", then tests four cases in order: nothing selected,
     * add-members mode, several ids without a name, and otherwise chat creation.
     */
    private void create() {
        ArrayList<String> ids = new ArrayList<>();
        for (User user : arrContacts) {
            if (user.getStatus().equals("1")) {
                ids.add(user.getUserID());
            }
        }
        // The name is trimmed, so a name of only spaces counts as empty.
        String name = editName.getText().toString().trim();
        if (ids.isEmpty()) {
            Toast.makeText(requireContext(), "Выберите собеседника", Toast.LENGTH_SHORT).show();
        } else if (getArguments() != null && getArguments().containsKey("chat_id")) {
            // The ids are joined with commas; for example, the selected ids 12 and 40 are sent as
            // "12,40".
            webSocketSample.getWebSocket().send(new SocketCommands(MyApp.unique, MyApp.userID,
                    getArguments().getString("chat_id"), String.join(",", ids)).addMemberGroup());
        } else if (ids.size() > 1 && name.isEmpty()) {
            Toast.makeText(requireContext(), "Введите название группы", Toast.LENGTH_SHORT).show();
        } else {
            // Sends type "1" for more than one id and "0" for exactly one, so a one-to-one chat is
            // created even with an empty name. For example, three selected users with the name
            // "Team" send type "1" and the name "Team".
            webSocketSample.getWebSocket().send(new SocketCommands(MyApp.unique, MyApp.userID,
                    ids.size() > 1 ? "1" : "0", name, String.join(",", ids)).chatCreate());
        }
    }

    @Override
    public void onSocketMessages(String message) {
        // Replies can still arrive after the fragment is detached. Without this return,
        // requireContext() and requireActivity() below would throw.
        if (!isAdded()) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(message);
            // A reply without a data object throws JSONException here and is only logged. A cmd
            // value not listed in the switch is ignored.
            JSONObject data = jsonObject.getJSONObject("data");
            switch (jsonObject.getString("cmd")) {
                case "user:check":
                    for (User user : arrContacts) {
                        // Every contact with the reply's phone that is still at "-2" takes the
                        // reply's status and user_id. Duplicate rows for one number are therefore
                        // all updated.
                        if (user.getPhone().equals(data.getString("phone")) && user.getStatus().equals("-2")) {
                            user.setStatus(data.getString("status"));
                            user.setUserID(data.getString("user_id"));
                        }
                    }
                    adapter.notifyDataSetChanged();
                    break;
                case "chat:create":
                    // When the server returns the string "false" as chat_id, no chat was made and
                    // no screen opens.
                    if (!data.getString("chat_id").equals("false")) {
                        startActivity(new Intent(requireContext(), DialogUserActivity.class)
                                .putExtra("chat_id", data.getString("chat_id"))
                                .putExtra("chat_type", data.getString("type"))
                                .putExtra("name", data.getString("name"))
                                .putExtra("avatar", data.getString("avatar"))
                                .putExtra("another_id", data.getString("another_user_id"))
                                .putExtra("another_phone", data.getString("another_user_phone"))
                                .putExtra("from", "addFriend"));
                    }
                    break;
                case "chat:members:add":
                    if (data.getString("status").equals("true")) {
                        // Passes this fragment's own arguments, chat_id included, on to the
                        // details screen. It then closes the hosting activity so that going back
                        // skips the contact picker.
                        startActivity(new Intent(requireContext(), DetailsActiivity.class).putExtras(getArguments()));
                        requireActivity().finish();
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
