package cn.obnotra.iov.app.widget.customtext;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.List;

import cn.obnotra.iov.app.webapi.bean.Lables;

/**
 * 发布话题的输入框：#话题标签# 显示为蓝色；输入内容变化时把正文里的话题标签（带 #）写回 setTopicList 给的列表，
 * 并通知 onTextSizeChanged；setMaxCharSize 限制最多字数。
 */
public class CustomEditext extends EditText {

    public interface onTextSizeChanged {
        void textSizeChanged();
    }

    private List<Lables> mTopicList;
    private onTextSizeChanged mOnTextSizeChanged;

    public CustomEditext(Context context) {
        this(context, null);
    }

    public CustomEditext(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public CustomEditext(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                doWithChar(s);
                updateTopicList(s);
                if (mOnTextSizeChanged != null) {
                    mOnTextSizeChanged.textSizeChanged();
                }
            }
        });
    }

    public void setMaxCharSize(int maxCharSize) {
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxCharSize)});
    }

    public void setOnTextSizeChanged(onTextSizeChanged listener) {
        mOnTextSizeChanged = listener;
    }

    /**
     * 话题标签列表：之后正文每次变化都按正文里出现的标签重新填写。
     */
    public void setTopicList(List<Lables> topicList) {
        mTopicList = topicList;
        if (getText() != null && getText().length() > 0) {
            updateTopicList(getText());
        }
    }

    /**
     * 给文字里的 #话题标签# 着色（先去掉旧的着色）。
     */
    public void doWithChar(Spannable text) {
        if (text == null) {
            return;
        }
        for (TagColorSpan span : text.getSpans(0, text.length(), TagColorSpan.class)) {
            text.removeSpan(span);
        }
        for (int[] range : TopicTagHelper.findTags(text)) {
            text.setSpan(new TagColorSpan(), range[0], range[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private void updateTopicList(CharSequence text) {
        if (mTopicList == null) {
            return;
        }
        mTopicList.clear();
        for (int[] range : TopicTagHelper.findTags(text)) {
            mTopicList.add(new Lables(text.subSequence(range[0], range[1]).toString()));
        }
    }

    private static class TagColorSpan extends ForegroundColorSpan {
        TagColorSpan() {
            super(TopicTagHelper.TAG_COLOR);
        }
    }
}
