/*
 * Runs an EditText for writing a topic post. A single TextWatcher does three things on every edit,
 * in this order: it recolours each #tag#, rebuilds the caller's topic list, then calls the size
 * listener. The topic list is owned by the caller and rewritten in place. It holds the labels the
 * caller added that are not in the text, followed by one new label per distinct tag found in the
 * text. Tag matching comes from TopicTagHelper, and tag names always keep their surrounding #
 * marks.
 */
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

import java.util.ArrayList;
import java.util.List;

import cn.obnotra.iov.app.webapi.bean.Lables;

/**
 * 发布话题的输入框：#话题标签# 显示为蓝色；输入内容变化时把话题标签（带 #）写回 setTopicList 给的列表，
 * 并通知 onTextSizeChanged；setMaxCharSize 限制最多字数。
 */
public class CustomEditext extends EditText {

    public interface onTextSizeChanged {
        void textSizeChanged();
    }

    /**
     * This is the caller's own list object. It is cleared and refilled on every edit, so whoever
     * holds the reference sees the current tags.
     */
    private List<Lables> mTopicList;
    /** setTopicList 时列表里已有、但不在正文里的标签（调用方另加的），一直保留 */
    private final List<Lables> mFixedTopics = new ArrayList<>();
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
                // Runs on every change, including ones made by setText. The length filter from
                // setMaxCharSize has already trimmed the text by this point.
                doWithChar(s);
                updateTopicList(s);
                if (mOnTextSizeChanged != null) {
                    mOnTextSizeChanged.textSizeChanged();
                }
            }
        });
    }

    public void setMaxCharSize(int maxCharSize) {
        // Replaces any filters set earlier, including ones set from XML, with this single length
        // limit.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxCharSize)});
    }

    public void setOnTextSizeChanged(onTextSizeChanged listener) {
        mOnTextSizeChanged = listener;
    }

    /**
     * 话题标签列表：之后正文每次变化都重新填写为“调用方另加的标签”加上正文里出现的标签。
     * 调用方另加的标签指此时列表里已有、但正文里没有的标签。
     */
    public void setTopicList(List<Lables> topicList) {
        mTopicList = topicList;
        mFixedTopics.clear();
        if (topicList != null) {
            // Names here include both # marks, for example "#abc#". A caller label counts as
            // coming from the text only if its name is written exactly that way.
            List<String> textTags = findTagNames(getText());
            for (Lables label : topicList) {
                if (label != null && !textTags.contains(label.getName())) {
                    mFixedTopics.add(label);
                }
            }
        }
        // Rewrites the list at once from the current text, so the list is correct even before the
        // first edit.
        updateTopicList(getText());
    }

    private static List<String> findTagNames(CharSequence text) {
        List<String> names = new ArrayList<>();
        if (text != null) {
            for (int[] range : TopicTagHelper.findTags(text)) {
                // The whole match is kept, # marks included, because the ranges from findTags
                // cover them.
                names.add(text.subSequence(range[0], range[1]).toString());
            }
        }
        return names;
    }

    /**
     * 给文字里的 #话题标签# 着色（先去掉旧的着色）。
     */
    public void doWithChar(Spannable text) {
        if (text == null) {
            return;
        }
        // Only this view's own TagColorSpan is removed. Other colour spans in the text survive,
        // while text that is no longer a tag loses its colour.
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
        // Caller labels go first. Matching then runs against both these labels and tags added
        // earlier in this loop. As a result, a tag written twice in the text adds one label, and a
        // caller label with the same name blocks a new one.
        mTopicList.addAll(mFixedTopics);
        for (String name : findTagNames(text)) {
            boolean exists = false;
            for (Lables label : mTopicList) {
                if (name.equals(label.getName())) {
                    exists = true;
                    break;
                }
            }
            if (!exists) {
                // The label is built from the tag text with its # marks still on.
                mTopicList.add(new Lables(name));
            }
        }
    }

    /**
     * A private subclass, so doWithChar can find and remove exactly the spans it added.
     */
    private static class TagColorSpan extends ForegroundColorSpan {
        TagColorSpan() {
            super(TopicTagHelper.TAG_COLOR);
        }
    }
}
