/*
 * Click handler that sets the ClippingImageView in its stored binding to the 4:3 crop mode, for
 * use as a button's click callback.
 */
package app.crop.ui;

import android.view.View;

import lorvivan.ClippingImageView;

import app.camerax.binding.CropLayoutBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CropRatio4x3Click extends Lambda implements Function1 {
    public final CropLayoutBinding binding;

    public CropRatio4x3Click(CropLayoutBinding cropLayoutBinding) {
        // Arity 1 is the parameter count the Kotlin Lambda base reports for this function.
        super(1);
        this.binding = cropLayoutBinding;
    }

    @Override
    public Object invoke(Object obj) {
        onClick((View) obj);
        return Unit.INSTANCE;
    }

    public final void onClick(View view) {
        this.binding.clippingImageView.setCropMode(ClippingImageView.CropMode.RATIO_4_3);
    }
}
