/*
 * Connects the six buttons of EnvConfigActivity's layout to its click methods. The constructor
 * finds each view by id, keeps it in a field and sets a debouncing listener that calls the
 * matching method on the target. unbind later removes every listener and drops the references, and
 * it may run only once.
 */
package cn.obnotra.iov.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

public class EnvConfigActivity_ViewBinding implements Unbinder {
  private EnvConfigActivity target;

  /**
   * Each view is kept only so that unbind can detach its listener.
   */
  private View viewConfigDev;

  private View viewConfigTestIp;

  private View viewConfigTestDomain;

  private View viewConfigPreIp;

  private View viewConfigPreDomain;

  private View viewConfigRelease;

  @UiThread
  public EnvConfigActivity_ViewBinding(EnvConfigActivity target) {
    // With no explicit root, the search covers the window's decor view, which contains the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnvConfigActivity_ViewBinding(final EnvConfigActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and this description string names the method
    // in that error.
    view = Utils.findRequiredView(source, R.id.config_dev, "method 'devClick'");
    viewConfigDev = view;
    // DebouncingOnClickListener ignores further clicks until the next frame after it accepts one,
    // so a fast double tap calls devClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.devClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.config_test_ip, "method 'testIPClick'");
    viewConfigTestIp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.testIPClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.config_test_domain, "method 'testDomainClick'");
    viewConfigTestDomain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.testDomainClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.config_pre_ip, "method 'preIPClick'");
    viewConfigPreIp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.preIPClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.config_pre_domain, "method 'preDomainClick'");
    viewConfigPreDomain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.preDomainClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.config_release, "method 'releaseClick'");
    viewConfigRelease = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.releaseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call to unbind hits this guard, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Listeners are removed before the fields are nulled, so the anonymous listeners, which hold
    // target, no longer stay attached to the views.
    viewConfigDev.setOnClickListener(null);
    viewConfigDev = null;
    viewConfigTestIp.setOnClickListener(null);
    viewConfigTestIp = null;
    viewConfigTestDomain.setOnClickListener(null);
    viewConfigTestDomain = null;
    viewConfigPreIp.setOnClickListener(null);
    viewConfigPreIp = null;
    viewConfigPreDomain.setOnClickListener(null);
    viewConfigPreDomain = null;
    viewConfigRelease.setOnClickListener(null);
    viewConfigRelease = null;
  }
}
