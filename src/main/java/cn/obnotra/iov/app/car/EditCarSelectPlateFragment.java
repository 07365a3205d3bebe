/*
 * Shows a plate-province picker: four tables built by TableProducer, one for all entries and three
 * for letter ranges, of which one at a time sits in province_panel. The radio buttons swap which
 * table is shown; the tables are built once per view creation and reused. setTextView routes the
 * province picked in any table into a caller's TextView through the producer's callback.
 */
package cn.obnotra.iov.app.car;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cstonline.kartor3.R;

public class EditCarSelectPlateFragment extends Fragment {

    @BindView(R.id.province_panel)
    FrameLayout frameLayout;

    @BindView(R.id.all)
    RadioButton allButton;

    private TableLayout tableLayout1;
    private TableLayout tableLayout2;
    private TableLayout tableLayout3;
    private TableLayout tableLayout4;

    private TableProducer mTableProducer;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View activityRootView = inflater.inflate(R.layout.edit_car_select_plate_fragment, null, false);
        ButterKnife.bind(this, activityRootView);

        mTableProducer = new TableProducer();

        tableLayout1 = mTableProducer.MakeOneTable(getActivity(), TableType.ALL);
        tableLayout2 = mTableProducer.MakeOneTable(getActivity(), TableType.AToH);
        tableLayout3 = mTableProducer.MakeOneTable(getActivity(), TableType.IToP);
        tableLayout4 = mTableProducer.MakeOneTable(getActivity(), TableType.QToZ);

        allButton.setChecked(true);
        frameLayout.addView(tableLayout1);
        return activityRootView;
    }

    @OnClick(R.id.all)
    void showAll() {
        // Each tab handler clears the panel first, since a view can have only one parent and the
        // panel holds one table at a time.
        frameLayout.removeAllViews();
        frameLayout.addView(tableLayout1);
    }

    @OnClick(R.id.a_to_h)
    void showaToh() {
        frameLayout.removeAllViews();
        frameLayout.addView(tableLayout2);
    }

    @OnClick(R.id.i_to_p)
    void showiTop() {
        frameLayout.removeAllViews();
        frameLayout.addView(tableLayout3);
    }

    @OnClick(R.id.q_to_z)
    void showqToz() {
        frameLayout.removeAllViews();
        frameLayout.addView(tableLayout4);
    }

    /**
     * Must be called after onCreateView, which creates mTableProducer.
     */
    public void setTextView(final TextView tv) {

        TableProducer.TableCallback callBack = new TableProducer.TableCallback() {
            @Override
            public void setPlateProvince(String province) {
                tv.setText(province);
            }
        };

        mTableProducer.setCallBack(callBack);

    }

}
