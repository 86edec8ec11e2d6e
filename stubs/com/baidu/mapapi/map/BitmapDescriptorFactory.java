// Stand-in for the Baidu map SDK (a plain local map, no Baidu service): makes marker pictures from resources or views.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;


public class BitmapDescriptorFactory {

    private static android.content.Context sContext;

    private BitmapDescriptorFactory() {
    }

    /**
     * Lets the factory read resources; called by SDKInitializer and MapView.
     */
    public static void setContext(android.content.Context context) {
        sContext = context.getApplicationContext();
    }

    /**
     * The picture of a drawable resource; the resource is read once a map view has been made.
     */
    public static BitmapDescriptor fromResource(int resId) {
        Bitmap bitmap = sContext == null ? null : BitmapFactory.decodeResource(sContext.getResources(), resId);
        return new BitmapDescriptor(bitmap);
    }

    /**
     * The picture of a view, measured to its wanted size and drawn.
     */
    public static BitmapDescriptor fromView(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = Math.max(1, view.getMeasuredWidth());
        int height = Math.max(1, view.getMeasuredHeight());
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return new BitmapDescriptor(bitmap);
    }
}
