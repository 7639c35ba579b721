// Stand-in for AndroidX Fragment (androidx.fragment.app.Fragment) under the short member names the
// app calls. FragmentManager drives the lifecycle: r0 (create), v0 -> onCreateView, Q0 (view
// created), l0 (activity created), O0 (start); H0 (pause), N0 (save state), P0 (stop), w0 (destroy).
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

public class Fragment {
    AppCompatActivity host;
    View view;
    int containerId;
    String tag;
    Bundle arguments;
    // 0 not created (or destroyed), 1 created with its view, 2 started, 3 resumed
    int level;

    // getActivity
    public AppCompatActivity o() {
        return host;
    }

    // requireActivity
    public AppCompatActivity q1() {
        if (host == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return host;
    }

    // getContext
    public Context v() {
        return host;
    }

    // requireContext
    public Context r1() {
        return q1();
    }

    // getResources
    public Resources Q() {
        return r1().getResources();
    }

    // getString
    public String W(int resId) {
        return Q().getString(resId);
    }

    // getLayoutInflater
    public LayoutInflater F() {
        return q1().getLayoutInflater();
    }

    // setArguments
    public void z1(Bundle args) {
        arguments = args;
    }

    // startActivity
    public void H1(Intent intent) {
        q1().startActivity(intent);
    }

    // onCreate
    public void r0(Bundle savedInstanceState) {
    }

    // onCreateView under its short name; hands on to the readable one
    public View v0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(inflater, container, savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    // onViewCreated
    public void Q0(View view, Bundle savedInstanceState) {
    }

    // onActivityCreated
    public void l0(Bundle savedInstanceState) {
    }

    // onStart
    public void O0() {
    }

    // onPause
    public void H0() {
    }

    // onSaveInstanceState
    public void N0(Bundle outState) {
    }

    // onStop
    public void P0() {
    }

    // onDestroy
    public void w0() {
    }
}
