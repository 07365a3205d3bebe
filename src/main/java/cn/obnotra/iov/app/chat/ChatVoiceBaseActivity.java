package cn.obnotra.iov.app.chat;

import cn.obnotra.iov.app.BaseActivity;

public class ChatVoiceBaseActivity extends BaseActivity {
}
