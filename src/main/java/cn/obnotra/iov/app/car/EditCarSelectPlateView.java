/*
 * A RelativeLayout that inflates the plate-province picker layout into itself and builds four
 * province tables with TableProducer. It shows one table at a time in the province_panel frame and
 * switches tables when one of four range buttons is clicked. Both constructors run the same
 * inflate, bind, initView, addView sequence, so the bound fields exist before initView uses them.
 * The three setters pass a text target, a dialog and a check box to the one TableProducer that
 * built all four tables.
 */
package cn.obnotra.iov.app.car;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cstonline.kartor3.R;

public class EditCarSelectPlateView extends RelativeLayout {
	private Context mContext;
	
	@BindView(R.id.province_panel)
	FrameLayout frameLayout;

	@BindView(R.id.all)
	RadioButton allButton;
	
	TableLayout tableLayout1;
	TableLayout tableLayout2;
	TableLayout tableLayout3;
	TableLayout tableLayout4;
	
	TableProducer mTableProducer;

	public EditCarSelectPlateView(Context context) {
		super(context);
		mContext = context;
		// The layout is inflated with no parent and added only at the end, and
		// ButterKnife.bind(this, view) searches this inflated tree for the annotated ids.
		View view = LayoutInflater.from(context).inflate(R.layout.edit_car_select_plate_fragment, null);
		ButterKnife.bind(this, view);
		
		initView();
		
		addView(view);
	}
	
	public EditCarSelectPlateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		View view = LayoutInflater.from(context).inflate(R.layout.edit_car_select_plate_fragment, null);
		ButterKnife.bind(this, view);
		
		initView();
		
		addView(view);
	}

	private void initView() {
		mTableProducer = new TableProducer();
		// The context is cast to Activity, so this view can only be created with an Activity
		// context; any other context throws ClassCastException here.
		tableLayout1 = mTableProducer.MakeOneTable((Activity)mContext, TableType.ALL);
		tableLayout2 = mTableProducer.MakeOneTable((Activity)mContext, TableType.AToH);
		tableLayout3 = mTableProducer.MakeOneTable((Activity)mContext, TableType.IToP);
		tableLayout4 = mTableProducer.MakeOneTable((Activity)mContext, TableType.QToZ);
		
		// Starts on the full table with the all button checked, the same state that showAll
		// produces.
		allButton.setChecked(true);
		frameLayout.addView(tableLayout1);
	}
	
	@OnClick(R.id.all) void showAll() {
		// Clearing the frame first keeps it to a single table and detaches the old one; adding a
		// table that still had a parent would throw.
		frameLayout.removeAllViews();
		frameLayout.addView(tableLayout1);
	}

	@OnClick(R.id.a_h) void showaToh() {
		frameLayout.removeAllViews();
		frameLayout.addView(tableLayout2);
	}

	@OnClick(R.id.i_p) void showiTop() {
		frameLayout.removeAllViews();
		frameLayout.addView(tableLayout3);
	}

	@OnClick(R.id.q_z) void showqToz() {
		frameLayout.removeAllViews();
		frameLayout.addView(tableLayout4);
	}
	
	/**
	 * Each province the producer reports through this callback becomes the given TextView's text.
	 */
	public void setTextView(final TextView view){
		TableProducer.TableCallback callback = new TableProducer.TableCallback() {
				
			@Override
			public void setPlateProvince(String province) {
				view.setText(province);
			}
		};
		
		mTableProducer.setCallBack(callback);
	}
	
	public void setDialog(EditCarSelectPlateDialog dialog){
		mTableProducer.setDialog(dialog);
	}
	
	public void setCheckBox(final CheckBox box){
		mTableProducer.setCheckBox(box);
	}
}
