package cn.obnotra.iov.app.discovery.topic;

import cn.obnotra.iov.app.BaseActivity;

public class PublisTopicPreviewPhotoActivity extends BaseActivity {
}
