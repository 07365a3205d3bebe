/*
 * Lets the user pick pictures from the device's image store, listed newest first in a three-column
 * grid of square cells. LoadPicturesTask reads the file paths in the background and then fills
 * mPictures on the main thread. Taps toggle the selection up to mMaxPickNum, and the confirm
 * button shows the count. A subclass can override isSinglePick and onSinglePicked so that a tap
 * hands over one picture at once, in which case the confirm button is not shown.
 */
package cn.obnotra.iov.app.albumpicker;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.albumpicker.albumutils.SDCardImageLoader;
import cn.obnotra.iov.app.albumpicker.albumutils.ScreenUtils;
import cn.obnotra.iov.app.albumpicker.model.PictureModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks up to "maxpicknum" pictures of the device album (newest first). Confirming returns them
 * with result code 91 as the Parcelable list "chooselist".
 */
public class AlbumPickerActivity extends BaseActivity {
    /**
     * The extra that sets the maximum number of pictures; the default is 9.
     */
    public static final String EXTRA_MAX_PICK_NUM = "maxpicknum";
    public static final String EXTRA_CHOOSE_LIST = "chooselist";
    /**
     * The result comes back with code 91 rather than RESULT_OK, so callers must check for this
     * value.
     */
    public static final int RESULT_PICKED = 91;

    private static final int COLUMNS = 3;

    /**
     * Filled only in onPostExecute, on the main thread; grid positions index into it.
     */
    protected final List<PictureModel> mPictures = new ArrayList<>();
    /**
     * Keeps the pictures in tap order; they are returned in that order.
     */
    private final ArrayList<PictureModel> mChosen = new ArrayList<>();
    private int mMaxPickNum;
    private SDCardImageLoader mImageLoader;
    private PictureAdapter mAdapter;
    private Button mConfirmBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Example: an extra of 0 or below still allows one picture.
        mMaxPickNum = Math.max(1, getIntent().getIntExtra(EXTRA_MAX_PICK_NUM, 9));
        ScreenUtils.initScreen(this);
        // Example: a screen width of 1080 px gives 360 px cells.
        int cellSize = ScreenUtils.getScreenW() / COLUMNS;
        mImageLoader = new SDCardImageLoader(Bitmap.Config.RGB_565, cellSize, cellSize);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mConfirmBtn = new Button(this);
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        // The button is created in every mode because updateConfirmButton uses it, but it is only
        // added to the screen in multi-pick mode.
        if (!isSinglePick()) {
            root.addView(mConfirmBtn, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        GridView gridView = new GridView(this);
        gridView.setNumColumns(COLUMNS);
        mAdapter = new PictureAdapter(cellSize);
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onPictureClick(mPictures.get(position));
            }
        });
        root.addView(gridView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // Before any picture is loaded the button reads "(0/max)" and is disabled.
        updateConfirmButton();
        new LoadPicturesTask().execute();
    }

    /** Whether one tap picks the picture at once (see SinglepickActivity). */
    protected boolean isSinglePick() {
        return false;
    }

    /** Returns the single picked picture (single pick mode). */
    protected void onSinglePicked(PictureModel picture) {
    }

    private void onPictureClick(PictureModel picture) {
        if (isSinglePick()) {
            onSinglePicked(picture);
            return;
        }
        // Unchecking is always allowed; checking is ignored once mMaxPickNum pictures are chosen.
        // Example: with a maximum of 3 and 3 chosen, a tap on a fourth picture changes nothing.
        if (picture.isChecked()) {
            picture.setChecked(false);
            mChosen.remove(picture);
        } else if (mChosen.size() < mMaxPickNum) {
            picture.setChecked(true);
            mChosen.add(picture);
        }
        updateConfirmButton();
        mAdapter.notifyDataSetChanged();
    }

    private void updateConfirmButton() {
        // The label is the confirm string followed by the count, for example "(2/9)"; it is
        // disabled while nothing is chosen.
        mConfirmBtn.setText(getString(R.string.confirm) + "(" + mChosen.size() + "/" + mMaxPickNum + ")");
        mConfirmBtn.setEnabled(!mChosen.isEmpty());
    }

    private void confirm() {
        Intent data = new Intent();
        // A new list of the chosen pictures is put as the Parcelable list "chooselist".
        data.putParcelableArrayListExtra(EXTRA_CHOOSE_LIST, new ArrayList<>(mChosen));
        setResult(RESULT_PICKED, data);
        finish();
    }

    private class LoadPicturesTask extends AsyncTask<Void, Void, List<PictureModel>> {
        @Override
        protected List<PictureModel> doInBackground(Void... params) {
            List<PictureModel> list = new ArrayList<>();
            Cursor cursor = null;
            try {
                // Only the file path column is read, sorted by date added with the newest first.
                cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media.DATA}, null, null,
                        MediaStore.Images.Media.DATE_ADDED + " DESC");
                // A null cursor leaves the list empty.
                while (cursor != null && cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    if (path != null) {
                        list.add(new PictureModel(path, false));
                    }
                }
            } catch (Exception e) {
                // On a failure the paths read so far are still returned, and the cursor is closed
                // in finally.
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return list;
        }

        @Override
        protected void onPostExecute(List<PictureModel> list) {
            // A result arriving after the activity is destroyed is discarded.
            if (isDestroyedCompat()) {
                return;
            }
            mPictures.clear();
            mPictures.addAll(list);
            mAdapter.notifyDataSetChanged();
        }
    }

    private class PictureAdapter extends BaseAdapter {
        private final int mCellSize;

        PictureAdapter(int cellSize) {
            mCellSize = cellSize;
        }

        @Override
        public int getCount() {
            return mPictures.size();
        }

        @Override
        public PictureModel getItem(int position) {
            return mPictures.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout cell;
            ImageView image;
            View mark;
            if (convertView == null) {
                cell = new FrameLayout(AlbumPickerActivity.this);
                cell.setLayoutParams(new AbsListView.LayoutParams(mCellSize, mCellSize));
                image = new ImageView(AlbumPickerActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(image, new FrameLayout.LayoutParams(mCellSize, mCellSize));
                mark = new View(AlbumPickerActivity.this);
                mark.setBackgroundColor(Color.argb(0x66, 0, 0x99, 0xFF));
                cell.addView(mark, new FrameLayout.LayoutParams(mCellSize, mCellSize));
            } else {
                cell = (FrameLayout) convertView;
                image = (ImageView) cell.getChildAt(0);
                mark = cell.getChildAt(1);
            }
            PictureModel picture = getItem(position);
            // Clearing the old image stops a recycled cell from showing its previous picture while
            // the new one loads; the tag records the path this cell now shows.
            image.setImageDrawable(null);
            image.setTag(picture.getPicUrl());
            mImageLoader.loadImage(picture.getPicUrl(), image);
            // The tinted overlay is shown only on checked pictures.
            mark.setVisibility(picture.isChecked() ? View.VISIBLE : View.GONE);
            return cell;
        }
    }
}
