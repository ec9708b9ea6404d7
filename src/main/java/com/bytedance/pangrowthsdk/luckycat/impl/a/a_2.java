/*
 * A fragment whose view is a single large TextView showing a fixed notice string, built in code
 * with no layout resource; it has no other behaviour.
 */
package com.bytedance.pangrowthsdk.luckycat.impl.a;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class a_2 extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView textView = new TextView(inflater.getContext());
        textView.setTextSize(40.0f);
        textView.setText("default impl not found luckycat");
        return textView;
    }
}
