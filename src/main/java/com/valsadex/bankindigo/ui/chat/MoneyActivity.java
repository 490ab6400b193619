package com.valsadex.bankindigo.ui.chat;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.valsadex.bankindigo.R;
import com.valsadex.bankindigo.ui.wallet.AddBalansFR;
import com.valsadex.bankindigo.ui.wallet.GetBalansFR;
import com.valsadex.bankindigo.ui.wallet.sendFriendFR;

/**
 * Hosts sendFriendFR (or the wallet's AddBalansFR / GetBalansFR) in R.id.container and passes it
 * the chat context as arguments.
 */
public class MoneyActivity extends AppCompatActivity {
    String phone;
    Fragment fragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money);
        Bundle b = new Bundle();
        // The wallet opens its top-up ("add") and withdrawal ("get") screens here as well.
        String wallet = String.valueOf(getIntent().getStringExtra("wallet"));
        fragment = wallet.equals("add") ? new AddBalansFR() : wallet.equals("get") ? new GetBalansFR() : new sendFriendFR();
        // phone is only passed when the intent has it. chatType is always put, and is null if
        // absent.
        if (getIntent().hasExtra("phone"))
            b.putString("phone", getIntent().getStringExtra("phone"));
        b.putString("chatType",getIntent().getStringExtra("chatType"));
        // fromChat is always the string "1" here.
        b.putString("fromChat","1");

        fragment.setArguments(b);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment);
        // commit is asynchronous, so the fragment attaches after onCreate returns.
        transaction.commit();
    }
}
