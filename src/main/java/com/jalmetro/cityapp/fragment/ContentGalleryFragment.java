package com.jalmetro.cityapp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;

import com.jalmetro.cityapp.R;
import com.squareup.picasso.Picasso;

/**
 * One page of a photo gallery: the photo, loaded with Picasso. The host shows the page's title
 * and description; the title is kept as the photo's content description.
 */
public class ContentGalleryFragment extends Fragment {

    private String image, title;

    public static ContentGalleryFragment newInstance(String image, String description, String title) {
        ContentGalleryFragment f = new ContentGalleryFragment();
        Bundle args = new Bundle();
        // The page travels in the arguments bundle, so a recreated fragment gets it back.
        args.putString("image", image);
        args.putString("description", description);
        args.putString("title", title);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        image = getArguments().getString("image");
        title = getArguments().getString("title");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_content_gallery, container, false);
        ImageView imageView = (ImageView) rootView.findViewById(R.id.iv_images);
        imageView.setContentDescription(title);
        if (image != null && URLUtil.isValidUrl(image)) {
            Picasso.with(getActivity()).load(image).placeholder(R.mipmap.jalmetro768_400)
                    .error(R.mipmap.jalmetro768_400).into(imageView);
        }
        return rootView;
    }
}
