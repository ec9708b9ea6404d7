/*
 * Flattens a view hierarchy and reports a layout record for each view to a listener.
 * getAllChildViews walks the tree depth first, listing each child before its own descendants and
 * leaving out the root. collectRecords turns each listed view into a Record with bounds and window
 * size, then signals the end with a final null record.
 */
package com.bravonor.adsdk.Utils;

import android.view.View;
import android.view.ViewGroup;

import com.bravonor.adsdk.bean.NativeElementData;
import com.bravonor.adsdk.bean.Record;
import com.bravonor.adsdk.global.GlobalConstants;

import java.util.ArrayList;
import java.util.List;

public class ViewTreeUtils {

    public static List<View> getAllChildViews(View view) {
        List<View> allchildren = new ArrayList<View>();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                allchildren.add(child);

                allchildren.addAll(getAllChildViews(child));//再次调用本身（递归）
            }
        }
        return allchildren;
    }


    /**
     * 获取widget name、parent id 、 widget id
     */
    public static void collectRecords(List<View> views, NativeElementData.RecordListener recordListener) {

        for (int i = 0; i < views.size(); i++) {
            Record record = new Record();

            // Name and IDs are cut from toString text. The widget name is the part before the
            // first "{", and an ID is the token between "{" and the first space. A view without a
            // parent, or text lacking either character, throws.
            String viewText = views.get(i).toString();
            String parentText = views.get(i).getParent().toString();

            record.setWidgetName(viewText.substring(0, viewText.indexOf("{")));
            record.setParentID(parentText.substring(parentText.indexOf("{") + 1, parentText.indexOf(" ")));
            record.setWidgetID(viewText.substring(viewText.indexOf("{") + 1, viewText.indexOf(" ")));

            record.setWindowH(GlobalConstants.Height);
            record.setWindowW(GlobalConstants.Width);
            record.setLeft(views.get(i).getLeft());
            record.setTop(views.get(i).getTop());
            record.setRight(views.get(i).getRight());
            record.setBottom(views.get(i).getBottom());
            record.setWidth(views.get(i).getRight() - views.get(i).getLeft());
            record.setHeight(views.get(i).getBottom() - views.get(i).getTop());
            recordListener.record(record, i, views.size());

            // After the last real record, one extra call passes null with index equal to the size
            // as an end marker. An empty list gets no calls at all.
            if (i == views.size() - 1) {
                recordListener.record(null, views.size(), views.size());
            }
        }

    }

}
