/*
 * Looks up the views of BreakRulesCustomQueryActivity's layout under a root view, stores them in
 * the activity's fields and attaches click handlers to six of them that call the activity's
 * methods. Every lookup is required, so the constructor must run after the layout exists. unbind
 * then clears the same fields and listeners, and may be called only once. Two of the clickable
 * views, the header's right title and the city-choosing row, are looked up only to attach
 * listeners. They are kept just in this object's own fields so that unbind can detach them.
 */
package cn.obnotra.iov.app.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.KeyBoardResizeLayout;
import cn.cstonline.kartor3.R;

/**
 * Holds the bound activity and the six clickable views; the view fields exist so that unbind can
 * remove the listeners it added.
 */
public class BreakRulesCustomQueryActivity_ViewBinding implements Unbinder {
    private BreakRulesCustomQueryActivity target;
    private View view2131298732;
    private View view2131297862;
    private View view2131298865;
    private View view2131298436;
    private View view2131297682;
    private View view2131296912;

    @UiThread
    public BreakRulesCustomQueryActivity_ViewBinding(BreakRulesCustomQueryActivity target) {
        // Uses the window's decor view as the search root, so every bound id must be somewhere in
        // the activity's window and setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BreakRulesCustomQueryActivity_ViewBinding(final BreakRulesCustomQueryActivity target, View source) {
        this.target = target;
        target.mKeyBoardResizeLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mKeyBoardResizeLayout'", KeyBoardResizeLayout.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
        target.mCarAttributionLabel = Utils.findRequiredViewAsType(source, R.id.car_attribution_label, "field 'mCarAttributionLabel'", TextView.class);
        target.mChooseCityView = Utils.findRequiredViewAsType(source, R.id.choose_city, "field 'mChooseCityView'", TextView.class);
        target.mPlateTextView = Utils.findRequiredViewAsType(source, R.id.etxt_plate, "field 'mPlateTextView'", EditText.class);
        target.mClassNoTextView = Utils.findRequiredViewAsType(source, R.id.etxt_classno, "field 'mClassNoTextView'", EditText.class);
        // The description names both the field and the handler, so a failed lookup reports every
        // use of this id.
        View view = Utils.findRequiredView(source, R.id.query_start, "field 'mQueryButton' and method 'onQueryStart'");
        target.mQueryButton = Utils.castView(view, R.id.query_start, "field 'mQueryButton'", Button.class);
        this.view2131298732 = view;
        // Each handler reaches the activity through the captured final target. The debouncing
        // listener ignores further clicks that arrive in the same short burst, so a quick double
        // tap starts one query.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onQueryStart();
            }
        });
        target.mClassNoLayoutView = Utils.findRequiredView(source, R.id.layout_classno, "field 'mClassNoLayoutView'");
        target.mEngineNoTextView = Utils.findRequiredViewAsType(source, R.id.etxt_engineno, "field 'mEngineNoTextView'", EditText.class);
        target.mEngineNoLayoutView = Utils.findRequiredView(source, R.id.layout_engineno, "field 'mEngineNoLayoutView'");
        target.mRegistNoTextView = Utils.findRequiredViewAsType(source, R.id.etxt_registno, "field 'mRegistNoTextView'", EditText.class);
        target.mRegistNoLayoutView = Utils.findRequiredView(source, R.id.layout_registno, "field 'mRegistNoLayoutView'");
        target.mVerifyLayoutView = Utils.findRequiredView(source, R.id.layout_verify, "field 'mVerifyLayoutView'");
        target.mVerifyTextView = Utils.findRequiredViewAsType(source, R.id.etxt_verify, "field 'mVerifyTextView'", EditText.class);
        View view2 = Utils.findRequiredView(source, R.id.img_verify, "field 'mVerifyImageView' and method 'loadVerifyImage'");
        target.mVerifyImageView = Utils.castView(view2, R.id.img_verify, "field 'mVerifyImageView'", ImageView.class);
        this.view2131297862 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.loadVerifyImage();
            }
        });
        // relative_tips is typed as a plain View on the activity, so no cast is needed here.
        View view3 = Utils.findRequiredView(source, R.id.relative_tips, "field 'relative_tips' and method 'goToTips'");
        target.relative_tips = view3;
        this.view2131298865 = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goToTips();
            }
        });
        target.image_tips = Utils.findRequiredViewAsType(source, R.id.image_tips, "field 'image_tips'", ImageView.class);
        View view4 = Utils.findRequiredView(source, R.id.new_energy_car_plate_prompt_iv, "field 'mNewEnergyCarPlatePromptIv' and method 'newEnergyCarPlatePrompt'");
        target.mNewEnergyCarPlatePromptIv = Utils.castView(view4, R.id.new_energy_car_plate_prompt_iv, "field 'mNewEnergyCarPlatePromptIv'", ImageView.class);
        this.view2131298436 = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.newEnergyCarPlatePrompt();
            }
        });
        // No activity field is set for this view; only this binding keeps it, for unbind.
        View view5 = Utils.findRequiredView(source, R.id.header_right_title, "method 'saveCarInfo'");
        this.view2131297682 = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.saveCarInfo();
            }
        });
        View view6 = Utils.findRequiredView(source, R.id.choose_city_layout, "method 'onChooseCity'");
        this.view2131296912 = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onChooseCity();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads and then clears target before touching fields, so a second unbind finds null and
        // throws instead of acting on released bindings.
        BreakRulesCustomQueryActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mKeyBoardResizeLayout = null;
        target.mScrollView = null;
        target.mCarAttributionLabel = null;
        target.mChooseCityView = null;
        target.mPlateTextView = null;
        target.mClassNoTextView = null;
        target.mQueryButton = null;
        target.mClassNoLayoutView = null;
        target.mEngineNoTextView = null;
        target.mEngineNoLayoutView = null;
        target.mRegistNoTextView = null;
        target.mRegistNoLayoutView = null;
        target.mVerifyLayoutView = null;
        target.mVerifyTextView = null;
        target.mVerifyImageView = null;
        target.relative_tips = null;
        target.image_tips = null;
        target.mNewEnergyCarPlatePromptIv = null;
        // Each anonymous listener captures the activity, so leaving one attached would keep the
        // activity reachable from its view.
        this.view2131298732.setOnClickListener(null);
        this.view2131298732 = null;
        this.view2131297862.setOnClickListener(null);
        this.view2131297862 = null;
        this.view2131298865.setOnClickListener(null);
        this.view2131298865 = null;
        this.view2131298436.setOnClickListener(null);
        this.view2131298436 = null;
        this.view2131297682.setOnClickListener(null);
        this.view2131297682 = null;
        this.view2131296912.setOnClickListener(null);
        this.view2131296912 = null;
    }
}
