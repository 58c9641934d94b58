/*
 * Glide target that turns a loaded bitmap into a circular RoundedBitmapDrawable, built with the
 * owning ContentAdapter's context resources. It sets that drawable on the holder's iconView, which
 * ContentAdapter also passes in as the target's own view.
 */
package app.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

public class CircleImageTarget extends BitmapImageViewTarget {
    public final ContentAdapter.ContentViewHolder holder;

    public CircleImageTarget(ContentAdapter.ContentViewHolder holder, ImageView view) {
        super(view);
        this.holder = holder;
    }

    @Override
    public void setResource(Bitmap resource) {
        RoundedBitmapDrawable circularBitmapDrawable =
                RoundedBitmapDrawableFactory.create(holder.adapter.context.getResources(), resource);
        circularBitmapDrawable.setCircular(true);
        holder.iconView.setImageDrawable(circularBitmapDrawable);
    }
}
