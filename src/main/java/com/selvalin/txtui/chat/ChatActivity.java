/*
 * Hosts ChatFragment and hands it the launching intent's "chatInfo" extra unchanged, as a fragment
 * argument under the same key.
 */
package com.selvalin.txtui.chat;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.selvalin.R;
import com.selvalin.utils.DQUtilOne;

/**
 * 单聊与群聊界面: 承载 ChatFragment, 把 "chatInfo" 交给它
 */
public class ChatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DQUtilOne.setStatusBarSystem(this);
        setContentView(R.layout.chat_activity);
        // This runs only on first creation. After recreation the FragmentManager restores the
        // existing fragment, so adding another here would stack a duplicate.
        if (savedInstanceState == null) {
            ChatFragment fragment = new ChatFragment();
            Bundle arguments = new Bundle();
            arguments.putSerializable("chatInfo", getIntent().getSerializableExtra("chatInfo"));
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().add(R.id.chat_fragment_container, fragment).commitNow();
        }
    }
}
