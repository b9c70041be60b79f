/*
 * Creates the views the controllers use, so callers can substitute another factory that returns
 * different views. Each method builds a new view from the given context, and only inflateView
 * reads a layout resource.
 */
package com.amazon.tv.caltrain.cloverleaf.dataprovider.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.tv.caltrain.widget.FFDenseView;
import com.amazon.tv.caltrain.widget.FFLinearView;
import com.amazon.tv.jarvisuilibrary.cards.BadgedView;

public class ViewFactory {
    public BadgedView createBadgedView(Context context) {
        return new BadgedView(context);
    }

    public FFDenseView createFFDenseView(Context context) {
        return new FFDenseView(context);
    }

    public FFLinearView createFFLinearView(Context context) {
        return new FFLinearView(context);
    }

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }

    public LinearLayout createLinearLayout(Context context) {
        return new LinearLayout(context);
    }

    public RecyclerView createRecyclerView(Context context) {
        return new RecyclerView(context);
    }

    public View createView(Context context) {
        return new View(context);
    }

    /**
     * Searches the given view and its descendants for the id.
     */
    public View findViewById(View view, int id) {
        return view.findViewById(id);
    }

    /**
     * With a null root the inflated view has no parent and the layout_ attributes on its XML root
     * are ignored; the badge controller sets layout params itself afterwards.
     */
    public View inflateView(Context context, int layoutId) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return inflater.inflate(layoutId, null);
    }
}
