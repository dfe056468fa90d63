/*
 * Connects AdminHomeActivity's four @BindView fields to views found in a source view hierarchy,
 * failing for any view that is missing or of the wrong type. unbind nulls those fields and drops
 * the activity reference, so a second unbind on the same binding throws.
 */
package com.lab.hduser.VARFMSAndroid;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AdminHomeActivity_ViewBinding implements Unbinder {
  private AdminHomeActivity target;

  public AdminHomeActivity_ViewBinding(AdminHomeActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.gridView1 = Utils.findRequiredViewAsType(source, R.id.gridView1, "field 'gridView1'", GridView.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
  }

  @Override
  public void unbind() {
    AdminHomeActivity target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.gridView1 = null;
    target.navigationView = null;
    target.drawer = null;
  }
}
