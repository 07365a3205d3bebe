package cn.obnotra.iov.app.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.sys.AppHelper;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns the smiley codes in a text (e.g. "[微笑]") into their pictures. The codes are the string
 * array smiley_codes; the picture of the i-th code is the drawable smiley_i.
 */
public class SmileyParser {

    private static SmileyParser sInstance;

    private final Context mContext;
    private final Map<String, Integer> mSmileyToRes = new LinkedHashMap<>();
    private final Pattern mPattern;

    public static void init(Context context) {
        if (sInstance == null) {
            sInstance = new SmileyParser(context.getApplicationContext());
        }
    }

    /**
     * The parser of the app (made on first use where no screen made it yet).
     */
    public static SmileyParser getInstance() {
        init(AppHelper.getInstance().getContext());
        return sInstance;
    }

    private SmileyParser(Context context) {
        mContext = context;
        String[] codes = context.getResources().getStringArray(R.array.smiley_codes);
        StringBuilder regex = new StringBuilder();
        for (int i = 0; i < codes.length; i++) {
            int resId = context.getResources().getIdentifier("smiley_" + i, "drawable", context.getPackageName());
            if (resId != 0) {
                mSmileyToRes.put(codes[i], resId);
                if (regex.length() > 0) {
                    regex.append('|');
                }
                regex.append(Pattern.quote(codes[i]));
            }
        }
        mPattern = regex.length() == 0 ? null : Pattern.compile(regex.toString());
    }

    /**
     * The codes in table order, with their pictures.
     */
    public Map<String, Integer> getSmileys() {
        return mSmileyToRes;
    }

    public CharSequence strToSmiley(String text) {
        if (text == null) {
            return "";
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        if (mPattern == null) {
            return builder;
        }
        Matcher matcher = mPattern.matcher(text);
        while (matcher.find()) {
            Integer resId = mSmileyToRes.get(matcher.group());
            Drawable drawable = mContext.getResources().getDrawable(resId);
            int size = (int) (20 * mContext.getResources().getDisplayMetrics().density);
            drawable.setBounds(0, 0, size, size);
            builder.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * As strToSmiley, with the text first cut to what fits the width on one line.
     */
    public CharSequence strToSmiley(int maxWidth, TextPaint paint, String text) {
        if (text == null) {
            return "";
        }
        String shown = maxWidth > 0 ? TextUtils.ellipsize(text, paint, maxWidth, TextUtils.TruncateAt.END).toString() : text;
        return strToSmiley(shown);
    }
}
