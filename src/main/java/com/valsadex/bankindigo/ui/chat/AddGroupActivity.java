package com.valsadex.bankindigo.ui.chat;

import androidx.appcompat.app.AppCompatActivity;

public class AddGroupActivity extends AppCompatActivity {
}
