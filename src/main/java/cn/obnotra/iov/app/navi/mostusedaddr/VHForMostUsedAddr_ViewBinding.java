/*
 * Binds the holder's views from the row layout and detaches them again. The constructor looks up
 * the name, sub-address and action-icon views, and a missing or wrongly typed view fails at that
 * point. It also sends debounced clicks on the icon to onAddrOp. unbind clears those fields and
 * removes the listener.
 */
package cn.obnotra.iov.app.navi.mostusedaddr;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class VHForMostUsedAddr_ViewBinding implements Unbinder {
	private VHForMostUsedAddr target;

	private View addrOpBtnView;

	@UiThread
	public VHForMostUsedAddr_ViewBinding(final VHForMostUsedAddr target, View source) {
		this.target = target;

		target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameTv'", TextView.class);
		target.mSubAddressTv = Utils.findRequiredViewAsType(source, R.id.sub_address, "field 'mSubAddressTv'", TextView.class);
		// Looks the icon up once as a plain View, so the same view serves both the field and the
		// click listener.
		View view = Utils.findRequiredView(source, R.id.addr_op_btn, "field 'mAddrOpBtn' and method 'onAddrOp'");
		target.mAddrOpBtn = Utils.castView(view, R.id.addr_op_btn, "field 'mAddrOpBtn'", ImageView.class);
		// Kept here so unbind can remove the listener after the holder's field is nulled.
		addrOpBtnView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onAddrOp();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		VHForMostUsedAddr target = this.target;
		// The target is cleared first, so a second unbind throws instead of touching views again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mNameTv = null;
		target.mSubAddressTv = null;
		target.mAddrOpBtn = null;

		addrOpBtnView.setOnClickListener(null);
		addrOpBtnView = null;
	}
}
