/*
 * Connects LoginActivity's six @BindView fields to views found by id under the given root view,
 * and clears them again on unbind.
 */
package com.lab.hduser.VARFMSAndroid;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    /**
     * findRequiredViewAsType throws when a view is missing or of the wrong class, and the quoted
     * field name goes into the error message.
     */
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        target.textView4 = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'textView4'", TextView.class);
        target.editTextUsername = Utils.findRequiredViewAsType(source, R.id.editTextUsername, "field 'editTextUsername'", EditText.class);
        target.editTextPassword = Utils.findRequiredViewAsType(source, R.id.editTextPassword, "field 'editTextPassword'", EditText.class);
        target.buttonLogin = Utils.findRequiredViewAsType(source, R.id.buttonLogin, "field 'buttonLogin'", Button.class);
        target.tvbrand = Utils.findRequiredViewAsType(source, R.id.tvbrand, "field 'tvbrand'", TextView.class);
        target.containerLogin = Utils.findRequiredViewAsType(source, R.id.containerLogin, "field 'containerLogin'", ConstraintLayout.class);
    }

    /**
     * Works only once. target is nulled first, so a second call hits the null check and throws.
     */
    @Override
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textView4 = null;
        target.editTextUsername = null;
        target.editTextPassword = null;
        target.buttonLogin = null;
        target.tvbrand = null;
        target.containerLogin = null;
    }
}
