package com.valsadex.bankindigo.ui.chat;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valsadex.bankindigo.R;

/**
 * Adds contacts to a group (chat_id, chat_type, chat_avatar, chat_name): AddFriendFR in its
 * add-members mode, then back to the group's details.
 */
public class AddGroupActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money);
        if (savedInstanceState == null) {
            AddFriendFR addFriendFR = new AddFriendFR();
            addFriendFR.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.container, addFriendFR).commit();
        }
    }
}
