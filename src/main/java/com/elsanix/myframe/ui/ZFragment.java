/*
 * Fragment that only inflates the keyboard layout, with attachToRoot false so the view is not
 * attached to the container here. Its setup and data steps do nothing.
 */
package com.elsanix.myframe.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.elsanix.myframe.R;

public class ZFragment extends BaseFragment {
    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        this.inflater = inflater;
        view = inflater.inflate(R.layout.keyboard, container,false);
    }

    @Override
    protected void setControlBasis() {

    }

    @Override
    protected void prepareData() {

    }
}
