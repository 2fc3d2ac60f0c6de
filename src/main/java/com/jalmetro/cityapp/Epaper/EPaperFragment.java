/*
 * Shows one image from the "url" argument in a zoomable PhotoView. onCreateView inflates the
 * layout, starts the shimmer, and then starts a Glide load. The Glide listener stops and hides the
 * shimmer whether the load succeeds or fails, and it returns false in both cases so that Glide
 * still puts the image or the error drawable into the view. The image is decoded at its full pixel
 * size in ARGB_8888, and the source data is cached on disk. The zoom limits are set right after
 * the load starts, while the view has no image yet.
 */
package com.jalmetro.cityapp.Epaper;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalmetro.cityapp.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.chrisbanes.photoview.PhotoView;

/**
 * Shows one epaper page image from the "url" argument, with pinch zoom and a shimmer while it
 * loads, or an error image when it fails.
 */
public class EPaperFragment extends Fragment {
    PhotoView imgEPaper;
    ShimmerFrameLayout shimmer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root =  inflater.inflate(R.layout.fragment_epaper2, container, false);

        imgEPaper = (PhotoView) root.findViewById(R.id.imgEPaper);
        // getArguments() returns null when the fragment was created without a Bundle, so a "url"
        // string must be supplied before the fragment is shown.
        String urlString = getArguments().getString("url");

        shimmer = root.findViewById(R.id.shimmer_view);
        shimmer.setVisibility(View.VISIBLE);
        shimmer.startShimmer();
        // SIZE_ORIGINAL skips downscaling to the view size, and ARGB_8888 uses 4 bytes per pixel,
        // so a 2000×3000 page takes about 24 MB in memory. That full detail is what zooming up to
        // 20x relies on.
        Glide.with(this).load(urlString)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // The shimmer ends and the page shows the e-paper's error image.
                        shimmer.stopShimmer();
                        shimmer.setVisibility(View.GONE);
                        // Returning false means the failure is not handled here, so Glide goes on
                        // to set the error drawable from the request options.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        shimmer.stopShimmer();
                        shimmer.setVisibility(View.GONE);
                        // Returning false lets Glide place the drawable into imgEPaper itself.
                        return false;
                    }

                })
                .apply(new RequestOptions()
                    .fitCenter()
                    .error(R.mipmap.jalmetro768_1255)
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .override(Target.SIZE_ORIGINAL))
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(imgEPaper);
        // Allows zoom from the unzoomed fit (scale 1) up to twenty times that size.
        imgEPaper.setMaximumScale(20);
        imgEPaper.setMinimumScale(1f);

        return root;
    }
}
