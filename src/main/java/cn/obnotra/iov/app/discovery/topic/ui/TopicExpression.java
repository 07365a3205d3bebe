/*
 * Builds the page list once, in the constructor. The smiley pages come from SmileyParser's table.
 * Emotion pages are added after them only when a callback is given. ExpressionPagerAdapter serves
 * that list to the ViewPager and makes a GridView with a CellAdapter subclass for each page it is
 * asked for. Smiley taps go through onSmileyClick, which edits the shared EditText, and emotion
 * taps go to the callback. mFirstEmotionPage links the page list to the optional choose bar, whose
 * two entries move the pager to page 0 or to the first emotion page.
 */
package cn.obnotra.iov.app.discovery.topic.ui;

import android.app.Activity;
import android.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.obnotra.iov.app.chat.SmileyParser;
import cn.obnotra.iov.app.webapi.bean.KartorEmotionData;

import com.cqsijian.android.imageloader.ImageLoaderHelper;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The expression panel of a topic or comment input: pages of smileys in the pager (a tap puts the
 * smiley's code into the input at the cursor, the last cell of a page deletes backwards). With a
 * callback, the pages of the dynamic emotions follow (a tap hands the emotion to the callback), and
 * the choose bar gets one entry for the smileys and one for the emotions.
 */
public class TopicExpression {

    /**
     * Receives the emotion item tapped on an emotion page; emotion pages are only built when one
     * is given.
     */
    public interface MyCallback {
        void addCallback(KartorEmotionData.EmotionItem emotion);
    }

    /**
     * A smiley page is a 7-column grid of 3 rows: 7 * 3 - 1 = 20 smileys plus one delete cell in
     * the last position. So 45 smileys fill pages of 20, 20 and 5, and the last page shows 6
     * cells.
     */
    private static final int SMILEY_COLUMNS = 7;
    private static final int SMILEYS_PER_PAGE = SMILEY_COLUMNS * 3 - 1;
    /**
     * Emotion pages are 2 rows of 4 columns, 8 items each, with no delete cell.
     */
    private static final int EMOTION_COLUMNS = 4;
    private static final int EMOTIONS_PER_PAGE = EMOTION_COLUMNS * 2;

    private final Activity mActivity;
    private final EditText mInputEdit;
    private final ViewPager mViewPager;
    private final MyCallback mCallback;
    /**
     * Every page in pager order, smiley pages first and then emotion pages; the pager position
     * indexes straight into this list.
     */
    private final List<Page> mPages = new ArrayList<>();
    /**
     * Index in mPages of the first emotion page, or -1 while there is none; after 3 smiley pages
     * it becomes 3.
     */
    private int mFirstEmotionPage = -1;

    public TopicExpression(Activity activity, EditText inputEdit, ViewPager viewPager, CirclePageIndicator indicator,
                           KartorEmotionData emotionData, FragmentManager fragmentManager) {
        this(activity, inputEdit, viewPager, indicator, emotionData, null, null, fragmentManager, null);
    }

    public TopicExpression(Activity activity, EditText inputEdit, ViewPager viewPager, CirclePageIndicator indicator,
                           KartorEmotionData emotionData, LinearLayout expLinearLayout,
                           LinearLayout expChooseLinearLayout, FragmentManager fragmentManager, MyCallback callback) {
        mActivity = activity;
        mInputEdit = inputEdit;
        mViewPager = viewPager;
        mCallback = callback;
        // SmileyParser is set up before buildSmileyPages, which reads its instance.
        SmileyParser.init(activity);
        buildSmileyPages();
        if (callback != null && emotionData != null && emotionData.list != null && !emotionData.list.isEmpty()) {
            buildEmotionPages(emotionData.list);
        }
        // The adapter is set after all pages exist and before the indicator is attached, so the
        // indicator is given a pager that already has its full page count.
        viewPager.setAdapter(new ExpressionPagerAdapter());
        indicator.setViewPager(viewPager);
        // mPages.get(mFirstEmotionPage) always holds an item, because buildEmotionPages creates a
        // page only when it is about to add an item to it.
        if (expChooseLinearLayout != null && mFirstEmotionPage >= 0) {
            buildChooseBar(expChooseLinearLayout, mPages.get(mFirstEmotionPage).emotions.get(0));
        }
    }

    /**
     * Only one of the two lists is non-null: smiley pages pass null emotions, emotion pages pass
     * null smileys. instantiateItem picks the grid kind by which one is set.
     */
    private static class Page {
        final List<Map.Entry<String, Integer>> smileys;
        final List<KartorEmotionData.EmotionItem> emotions;

        Page(List<Map.Entry<String, Integer>> smileys, List<KartorEmotionData.EmotionItem> emotions) {
            this.smileys = smileys;
            this.emotions = emotions;
        }
    }

    /**
     * Walks the smiley table in its iteration order and opens a new page when none exists yet or
     * the current one holds 20. The page is added to mPages when it is created and is filled
     * afterwards through the same list reference.
     */
    private void buildSmileyPages() {
        List<Map.Entry<String, Integer>> page = null;
        for (Map.Entry<String, Integer> entry : SmileyParser.getInstance().getSmileys().entrySet()) {
            if (page == null || page.size() == SMILEYS_PER_PAGE) {
                page = new ArrayList<>();
                mPages.add(new Page(page, null));
            }
            page.add(entry);
        }
    }

    /**
     * Same paging as the smileys, 8 per page, appended after them. Null items are skipped so they
     * take no cell, and the first page created records its index. If every item is null, no page
     * is made and mFirstEmotionPage stays -1.
     */
    private void buildEmotionPages(List<KartorEmotionData.EmotionItem> emotions) {
        List<KartorEmotionData.EmotionItem> page = null;
        for (KartorEmotionData.EmotionItem item : emotions) {
            if (item == null) {
                continue;
            }
            if (page == null || page.size() == EMOTIONS_PER_PAGE) {
                page = new ArrayList<>();
                if (mFirstEmotionPage < 0) {
                    mFirstEmotionPage = mPages.size();
                }
                mPages.add(new Page(null, page));
            }
            page.add(item);
        }
    }

    private void buildChooseBar(LinearLayout chooseBar, KartorEmotionData.EmotionItem firstEmotion) {
        // Old entries are removed first so the bar ends with exactly the two entries built here.
        chooseBar.removeAllViews();
        // 40 dp in pixels: at density 2.0 each entry is 80 x 80 px.
        int size = (int) (40 * mActivity.getResources().getDisplayMetrics().density);
        ImageView smileyEntry = new ImageView(mActivity);
        // The smiley entry shows the first smiley of page 0, or no image when the smiley table
        // produced no page.
        Map.Entry<String, Integer> firstSmiley = mPages.isEmpty() || mPages.get(0).smileys == null
                || mPages.get(0).smileys.isEmpty() ? null : mPages.get(0).smileys.get(0);
        if (firstSmiley != null) {
            smileyEntry.setImageResource(firstSmiley.getValue());
        }
        smileyEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(0);
            }
        });
        chooseBar.addView(smileyEntry, new LinearLayout.LayoutParams(size, size));
        ImageView emotionEntry = new ImageView(mActivity);
        ImageLoaderHelper.displayImage(firstEmotion.url, emotionEntry, ImageLoaderHelper.OPTIONS_SERVER_IMAGE);
        emotionEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(mFirstEmotionPage);
            }
        });
        chooseBar.addView(emotionEntry, new LinearLayout.LayoutParams(size, size));
    }

    private void onSmileyClick(String code) {
        // A null code is the delete cell. A DEL key down and up are sent to the input as a
        // keyboard backspace would send them, removing the selection or the character before the
        // cursor.
        if (code == null) {
            mInputEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            mInputEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            return;
        }
        // Selection bounds are -1 when the input has no cursor; clamping them to 0 inserts at the
        // start.
        int start = Math.max(mInputEdit.getSelectionStart(), 0);
        int end = Math.max(mInputEdit.getSelectionEnd(), 0);
        // Taking min and max handles a selection made backwards. A selection is replaced by the
        // code, and a bare cursor just gets the code inserted.
        mInputEdit.getText().replace(Math.min(start, end), Math.max(start, end), code);
        // The whole text is set again after SmileyParser turns it into smiley images; setText
        // moves the cursor, so it is put back on the next line.
        mInputEdit.setText(SmileyParser.getInstance().strToSmiley(mInputEdit.getText().toString()));
        // The cursor goes right after the code: text "ab" with the cursor at 1 and a 4-character
        // code puts the cursor at 5.
        mInputEdit.setSelection(Math.min(start, end) + code.length());
    }

    private class ExpressionPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the grid itself as the page key, so a view matches only its
            // own key.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new grid is made each time the pager asks for a page, and destroyItem drops it
            // again.
            final Page page = mPages.get(position);
            GridView grid = new GridView(mActivity);
            grid.setGravity(Gravity.CENTER);
            if (page.smileys != null) {
                grid.setNumColumns(SMILEY_COLUMNS);
                // One cell more than the smileys: the extra last cell is the delete button.
                grid.setAdapter(new CellAdapter(page.smileys.size() + 1) {
                    @Override
                    void bindCell(ImageView iv, int i) {
                        if (i < page.smileys.size()) {
                            iv.setImageResource(page.smileys.get(i).getValue());
                        } else {
                            iv.setImageResource(android.R.drawable.ic_input_delete);
                        }
                    }
                });
                grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                        // An index equal to the smiley count is the delete cell, passed on as a
                        // null code.
                        onSmileyClick(i < page.smileys.size() ? page.smileys.get(i).getKey() : null);
                    }
                });
            } else {
                grid.setNumColumns(EMOTION_COLUMNS);
                grid.setAdapter(new CellAdapter(page.emotions.size()) {
                    @Override
                    void bindCell(ImageView iv, int i) {
                        ImageLoaderHelper.displayImage(page.emotions.get(i).url, iv, ImageLoaderHelper.OPTIONS_SERVER_IMAGE);
                    }
                });
                grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                        if (mCallback != null) {
                            mCallback.addCallback(page.emotions.get(i));
                        }
                    }
                });
            }
            // The grid is added to the pager's container and also returned as the key that
            // destroyItem later removes.
            container.addView(grid);
            return grid;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * A grid adapter with a cell count fixed at construction; each page's anonymous subclass
     * supplies bindCell to set a cell's image.
     */
    private abstract class CellAdapter extends BaseAdapter {
        private final int mCount;

        CellAdapter(int count) {
            mCount = count;
        }

        abstract void bindCell(ImageView iv, int i);

        @Override
        public int getCount() {
            return mCount;
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            // A recycled cell is reused only if it is an ImageView. Padding of 6 dp (12 px at
            // density 2.0) is set every time, then bindCell replaces whatever image the recycled
            // view held.
            ImageView iv = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(mActivity);
            int padding = (int) (6 * mActivity.getResources().getDisplayMetrics().density);
            iv.setPadding(padding, padding, padding, padding);
            bindCell(iv, i);
            return iv;
        }
    }
}
