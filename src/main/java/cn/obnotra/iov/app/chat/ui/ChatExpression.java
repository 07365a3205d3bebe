/*
 * Fills a view pager with grids of the smileys SmileyParser knows, in its table order, and links
 * the circle indicator to the pager. Each grid holds one page of smileys plus a final delete cell.
 * A tap goes to onSmileyClick, which either sends a delete key to the input or puts the smiley's
 * code in place of the selection and turns the whole input text into pictures again. The pages are
 * built once, in the constructor.
 */
package cn.obnotra.iov.app.chat.ui;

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

import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The smiley panel of a chat input: pages of smileys in the pager, with the indicator; a tap puts
 * the smiley's code into the input at the cursor, the last cell of a page deletes backwards.
 */
public class ChatExpression {

    private static final int COLUMNS = 7;
    /**
     * Seven columns by three rows, less one cell kept for the delete button: 20 smileys a page.
     */
    private static final int PER_PAGE = COLUMNS * 3 - 1;

    protected final Activity mActivity;
    protected final String mGroupId;
    protected final String mGroupType;
    protected final EditText mInputEdit;
    protected final KartorEmotionData mEmotionData;
    protected final LinearLayout mExpLinearLayout;
    protected final LinearLayout mExpChooseLinearLayout;
    protected final FragmentManager mFragmentManager;

    public ChatExpression(Activity activity, String groupId, String groupType, EditText inputEdit,
                          ViewPager viewPager, CirclePageIndicator indicator, KartorEmotionData emotionData,
                          LinearLayout expLinearLayout, LinearLayout expChooseLinearLayout,
                          FragmentManager fragmentManager) {
        mActivity = activity;
        mGroupId = groupId;
        mGroupType = groupType;
        mInputEdit = inputEdit;
        mEmotionData = emotionData;
        mExpLinearLayout = expLinearLayout;
        mExpChooseLinearLayout = expChooseLinearLayout;
        mFragmentManager = fragmentManager;
        // Makes the parser from this activity's application context before buildPages reads its
        // table.
        SmileyParser.init(activity);
        viewPager.setAdapter(new SmileyPagerAdapter(buildPages()));
        indicator.setViewPager(viewPager);
    }

    /**
     * Cuts the smiley table into pages of PER_PAGE: with 45 smileys the pages hold 20, 20 and 5.
     * An empty table gives no pages and so an empty pager.
     */
    private List<List<Map.Entry<String, Integer>>> buildPages() {
        List<List<Map.Entry<String, Integer>>> pages = new ArrayList<>();
        List<Map.Entry<String, Integer>> page = null;
        for (Map.Entry<String, Integer> entry : SmileyParser.getInstance().getSmileys().entrySet()) {
            if (page == null || page.size() == PER_PAGE) {
                page = new ArrayList<>();
                pages.add(page);
            }
            page.add(entry);
        }
        return pages;
    }

    private void onSmileyClick(String code) {
        if (code == null) {
            // A null code is the delete cell. Sending a delete key down and up lets the input
            // remove what stands before the cursor, as a keyboard delete would.
            mInputEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            mInputEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            return;
        }
        // A selection of -1 (no cursor) is read as 0, and start and end are ordered so that a
        // selection made backwards is still replaced.
        int start = Math.max(mInputEdit.getSelectionStart(), 0);
        int end = Math.max(mInputEdit.getSelectionEnd(), 0);
        mInputEdit.getText().replace(Math.min(start, end), Math.max(start, end), code);
        // Setting the text again rebuilds the picture spans over the whole input but moves the
        // cursor. The next line puts the cursor back just after the inserted code: with the cursor
        // at 3 and a six-character code, it ends at 9.
        mInputEdit.setText(SmileyParser.getInstance().strToSmiley(mInputEdit.getText().toString()));
        mInputEdit.setSelection(Math.min(start, end) + code.length());
    }

    private class SmileyPagerAdapter extends PagerAdapter {
        private final List<List<Map.Entry<String, Integer>>> mPages;

        SmileyPagerAdapter(List<List<Map.Entry<String, Integer>>> pages) {
            mPages = pages;
        }

        @Override
        public int getCount() {
            return mPages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the grid itself as the page's key.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final List<Map.Entry<String, Integer>> page = mPages.get(position);
            GridView grid = new GridView(mActivity);
            grid.setNumColumns(COLUMNS);
            grid.setGravity(Gravity.CENTER);
            grid.setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    // One more cell than the page has smileys; the last cell is delete.
                    return page.size() + 1;
                }

                @Override
                public Object getItem(int i) {
                    return i < page.size() ? page.get(i) : null;
                }

                @Override
                public long getItemId(int i) {
                    return i;
                }

                @Override
                public View getView(int i, View convertView, ViewGroup parent) {
                    // Reuses a recycled ImageView where the grid gives one.
                    ImageView iv = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(mActivity);
                    // 6 dp of padding, turned into pixels for the screen density.
                    int padding = (int) (6 * mActivity.getResources().getDisplayMetrics().density);
                    iv.setPadding(padding, padding, padding, padding);
                    if (i < page.size()) {
                        iv.setImageResource(page.get(i).getValue());
                    } else {
                        iv.setImageResource(android.R.drawable.ic_input_delete);
                    }
                    return iv;
                }
            });
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                    // Cells past the page's smileys pass null, which onSmileyClick reads as
                    // delete.
                    onSmileyClick(i < page.size() ? page.get(i).getKey() : null);
                }
            });
            container.addView(grid);
            return grid;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
