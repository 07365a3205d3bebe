/*
 * Lets the user choose a car's appearance in two steps: a grid of colours fetched from the server,
 * then a grid of outline images that belong to the chosen colour. A shape URL passed in the intent
 * preselects the matching colour and outline; without one, the first colour and its first outline
 * are chosen. mCurrentShapeUrl holds the current choice, and DEFAULT_SHAPE_INDEX holds the outline
 * position, which is kept across colour taps when the new colour has that many outlines. Selection
 * is drawn from each item's isChecked flag. The save action returns mCurrentShapeUrl in the
 * launching intent with RESULT_OK.
 */
package cn.obnotra.iov.app.car;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.bean.CarShapeBean;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.ui.ViewHolder;
import cn.obnotra.iov.app.util.CommonAdapter;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetCarShapeTask;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

import java.util.List;

public class CarShapeActivity extends BaseActivity {

    @BindView(R.id.car_shape_color_grid)
    GridView mCarShapeColorGrid;
    @BindView(R.id.car_shape_grid)
    GridView mCarShapeGrid;

    CommonAdapter<GetCarShapeTask.ResJO.Result.Color> carColorAdapter;
    CommonAdapter<CarShapeBean> carShapeAdapter;
    String colorHoloUrl;
    /**
     * The same list that notifyData hands to carColorAdapter. checkedColorAndShapeByIndex reads
     * outlines from it using the adapter's colour index.
     */
    List<GetCarShapeTask.ResJO.Result.Color> mColors;
    String mCurrentShapeUrl;

    @BindView(R.id.main_layout)
    FrameLayout mMainLayout;
    @BindView(R.id.data_layout)
    LinearLayout mDataLayout;
    ViewTipModule mViewTipModule;

    /**
     * Outline position to keep when the colour changes. Outline taps and the preselect lookup set
     * it, and it is reset to 0 when a tapped colour has fewer outlines.
     */
    private int DEFAULT_SHAPE_INDEX = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_shape_act);
        bindHeaderView();
        ButterKnife.bind(this);
        setLeftTitle();
        setPageInfoStatic();
        // The header's right title becomes the save action, which is bound to doSave.
        setRightTitle(getString(R.string.save));
        getParameter();
        init();
    }

    @Override
    public String[] getStatsPageInfo() {
        return new String[]{"1020003"};
    }

    void getParameter() {
        mCurrentShapeUrl = IntentExtra.getCarShapeUrl(getIntent());
    }

    void init() {
        carColorAdapter = new CommonAdapter<GetCarShapeTask.ResJO.Result.Color>(mActivity, R.layout.car_color_item, null) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                convertView = super.getView(position, convertView, parent);
                GetCarShapeTask.ResJO.Result.Color item = getItem(position);
                if (null != item) {
                    ImageView carImage = ViewHolder.get(convertView, R.id.car_color_image);
                    ImageView carHoloImage = ViewHolder.get(convertView, R.id.car_color_holo_image);
                    // Both branches set an image because rows are recycled through convertView.
                    // Skipping an else branch would leave the previous item's picture or highlight
                    // on a reused row.
                    if (MyTextUtils.isNotEmpty(item.color)) {
                        ImageLoaderHelper.displayCarAppearanceImage(item.color, carImage);
                    } else {
                        carImage.setImageResource(R.drawable.transparent);
                    }
                    if (item.isChecked) {
                        ImageLoaderHelper.displayFromDrawable(R.drawable.choose_circle, carHoloImage);
                    } else {
                        carHoloImage.setImageResource(R.color.transparent);
                    }
                }
                return convertView;
            }
        };
        // A transparent selector hides the grid's own press highlight, so only the isChecked
        // overlay marks the chosen colour.
        mCarShapeColorGrid.setSelector(new ColorDrawable(0));
        mCarShapeColorGrid.setAdapter(carColorAdapter);
        mCarShapeColorGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GetCarShapeTask.ResJO.Result.Color color = carColorAdapter.getItem(position);
                // Loads the tapped colour's outlines, keeps the previously selected shape
                // position where that colour has it (else position 0), and takes that outline's
                // URL as the current choice.
                notifyShapeData(color.outline);
                checkedColorByIndex(position);
                // Example: outline 3 was chosen before and the tapped colour has 2 outlines, so
                // the index falls back to 0. If the colour has no outlines, the check loop does
                // nothing and mCurrentShapeUrl stays unchanged.
                if (DEFAULT_SHAPE_INDEX >= carShapeAdapter.getCount()) {
                    DEFAULT_SHAPE_INDEX = 0;
                }
                checkedShapeByIndex(DEFAULT_SHAPE_INDEX);
                if (DEFAULT_SHAPE_INDEX < carShapeAdapter.getCount()) {
                    mCurrentShapeUrl = carShapeAdapter.getItem(DEFAULT_SHAPE_INDEX).caroutline;
                }
            }
        });


        carShapeAdapter = new CommonAdapter<CarShapeBean>(mActivity, R.layout.car_shape_item, null) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                convertView = super.getView(position, convertView, parent);
                CarShapeBean item = getItem(position);
                if (null != item) {
                    ImageView carImage = ViewHolder.get(convertView, R.id.car_shape_image);
                    ImageView carHoloImage = ViewHolder.get(convertView, R.id.car_shape_holo_image);
                    if (MyTextUtils.isNotEmpty(item.caroutline)) {
                        ImageLoaderHelper.displayCarAppearanceImage(item.caroutline, carImage);
                    } else {
                        carImage.setImageResource(R.drawable.transparent);
                    }
                    if (item.isChecked) {
                        ImageLoaderHelper.displayFromDrawable(R.drawable.choose_car, carHoloImage);
                    } else {
                        carHoloImage.setImageResource(R.color.transparent);
                    }
                }
                return convertView;
            }
        };
        mCarShapeGrid.setSelector(new ColorDrawable(0));
        mCarShapeGrid.setAdapter(carShapeAdapter);
        mCarShapeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Remembered so that a later colour tap tries to keep this same outline position.
                DEFAULT_SHAPE_INDEX = position;
                mCurrentShapeUrl = carShapeAdapter.getItem(position).caroutline;
                checkedShapeByIndex(position);
            }
        });

        mViewTipModule = new ViewTipModule(mActivity, mMainLayout, mDataLayout, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                requestShapeData();
            }
        });
        // Initial load. The tip module's retry calls the same request.
        requestShapeData();
    }

    void requestShapeData() {
        CarWebService.getInstance().getShapeData(true, new MyAppServerGetTaskCallback<GetCarShapeTask.QueryParams, GetCarShapeTask.ResJO>() {
            @Override
            public void onSuccess(GetCarShapeTask.QueryParams queryParams, Void path, GetCarShapeTask.ResJO resJO) {
                colorHoloUrl = resJO.result.colorhalo;
                mColors = resJO.result.colors;
                // The colours and their outline lists all come from this one response, so tapping
                // a colour needs no further request.
                notifyData(mColors);
                mViewTipModule.showSuccessState();
            }

            @Override
            public void onFailure(GetCarShapeTask.QueryParams queryParams, Void path, GetCarShapeTask.ResJO resJO) {
                mViewTipModule.showFailState("error_1");
            }

            @Override
            public void onError(Throwable error) {
                mViewTipModule.showFailState("error_2");
            }

            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }
        });
    }

    void notifyData(List<GetCarShapeTask.ResJO.Result.Color> colors) {
        // A null or empty colour list returns early and leaves both grids and the selection as
        // they were. The caller still shows the success state.
        if (null == colors || colors.size() <= 0) {
            return;
        }
        carColorAdapter.addAll(colors);
        // A URL from the intent is looked up across all colours. Without one, the first colour's
        // outlines are shown with their first item selected.
        if (MyTextUtils.isNotEmpty(mCurrentShapeUrl)) {
            checkedColorAndShapeByIndex(mCurrentShapeUrl);
        } else {
            defaultSelect(colors.get(0).outline);
        }
    }

    /**
     * Reads item 0 right after filling, when the list has at least one outline.
     */
    void defaultSelect(List<CarShapeBean> list) {
        notifyShapeData(list);
        checkedColorByIndex(0);
        checkedShapeByIndex(0);
        if (carShapeAdapter.getCount() > 0) {
            mCurrentShapeUrl = carShapeAdapter.getItem(0).caroutline;
        }
    }

    void notifyShapeData(List<CarShapeBean> list) {
        carShapeAdapter.addAll(list);
    }

    void checkedColorByIndex(int index) {
        if (null == carColorAdapter) {
            return;
        }
        // Marks exactly the given index and clears the rest. An index outside 0 to count-1, such
        // as -1, clears every item.
        int total = carColorAdapter.getCount();
        for (int i = 0; i < total; i++) {
            if (i == index) {
                carColorAdapter.getItem(i).isChecked = true;
            } else {
                carColorAdapter.getItem(i).isChecked = false;
            }
        }
        carColorAdapter.notifyDataSetChanged();
    }

    void checkedShapeByIndex(int index) {
        if (null == carShapeAdapter) {
            return;
        }
        int total = carShapeAdapter.getCount();
        for (int i = 0; i < total; i++) {
            if (i == index) {
                carShapeAdapter.getItem(i).isChecked = true;
            } else {
                carShapeAdapter.getItem(i).isChecked = false;
            }
        }
        carShapeAdapter.notifyDataSetChanged();
    }

    /**
     * Finds the first colour whose outlines contain shapeUrl, then selects that colour and
     * outline. Example: a match at colour 2, outline 1 checks colour 2, loads its outlines, checks
     * outline 1 and sets DEFAULT_SHAPE_INDEX to 1. With no match, colour 0 and outline 0 are
     * chosen, and mCurrentShapeUrl is left as it was passed in.
     */
    void checkedColorAndShapeByIndex(String shapeUrl) {
        int total = carColorAdapter.getCount();
        int colorIndex = -1;
        int shapeIndex = -1;
        for (int i = 0; i < total; i++) {
            // Once a match is found the remaining colours are skipped, so the first match in
            // colour order wins. The inner break stops at the first matching outline.
            if (shapeIndex > -1) {
                continue;
            }
            GetCarShapeTask.ResJO.Result.Color item = carColorAdapter.getItem(i);
            // Colours without an outline list are passed over.
            if (null == item.outline) {
                continue;
            }
            int outineTotal = item.outline.size();
            for (int j = 0; j < outineTotal; j++) {
                String url = item.outline.get(j).caroutline;
                if (shapeUrl.equals(url)) {
                    colorIndex = i;
                    shapeIndex = j;
                    break;
                }
            }
        }
        // Guarded so that an empty colour grid never reads mColors.
        if (total > 0) {
            colorIndex = colorIndex < 0 ? 0 : colorIndex;
            checkedColorByIndex(colorIndex);
            notifyShapeData(mColors.get(colorIndex).outline);
        }
        int index = 0;
        if (shapeIndex >= 0) {
            index = shapeIndex;
        }
        DEFAULT_SHAPE_INDEX = index;
        checkedShapeByIndex(index);
    }

    @OnClick(R.id.header_right_title)
    protected void doSave() {
        // The result goes back in the same intent that started this screen, carrying whatever
        // mCurrentShapeUrl holds at this moment.
        Intent intent = getIntent();
        IntentExtra.setCarShapeUrl(intent, mCurrentShapeUrl);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

}
