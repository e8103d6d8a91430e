/*
 * A pager page built from arguments: the asset path, the title, the caption, and whether the
 * caption panel starts open. onCreateView fills in the texts, sets the panel without animation and
 * asks the loader for the photo. A cached drawable is set at once; otherwise ImageViewTarget
 * receives the photo later. The panel reference lives only between onCreateView and onDestroyView,
 * so setCaptionVisible always updates the arguments but updates the panel only while a view
 * exists.
 */
package com.mivorio.dev623844.app690485;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo pager: the photo, with its title and caption in a sliding panel.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ASSET_PATH = "asset_path";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTIONS_VISIBLE = "captions_visible";

    private SettingsStore imageLoader;
    private SlidingPanel captionPanel;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
                                                  boolean captionsVisible, SettingsStore imageLoader) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ASSET_PATH, assetPath);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTIONS_VISIBLE, captionsVisible);
        fragment.setArguments(args);
        // This is a plain field, not an argument, so it does not survive when the fragment is
        // recreated.
        fragment.imageLoader = imageLoader;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.photo_page, container, false);
        Bundle args = getArguments();
        ((TextView) root.findViewById(R.id.title)).setText(args.getString(TITLE));
        ((TextView) root.findViewById(R.id.caption)).setText(args.getString(CAPTION));
        captionPanel = (SlidingPanel) root.findViewById(R.id.caption_panel);
        // There is no animation at creation, so the page first appears in its final state.
        captionPanel.setOpen(args.getBoolean(CAPTIONS_VISIBLE), false);

        ImageView photo = (ImageView) root.findViewById(R.id.photo);
        getActivity().registerForContextMenu(photo);
        // A page restored by the fragment manager gets the loader again from its context.
        if (imageLoader == null) {
            imageLoader = SettingsStore.getInstance(getActivity());
        }
        String assetPath = args.getString(ASSET_PATH);
        // The path is set as the tag before loading and cleared on a cache hit, so a non-null tag
        // means the image is still pending.
        photo.setTag(assetPath);
        BitmapDrawable cached = imageLoader.loadDrawable(assetPath, new ImageViewTarget(photo, assetPath));
        if (cached != null) {
            photo.setImageDrawable(cached);
            photo.setTag(null);
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the panel once the view is gone keeps setCaptionVisible away from a view that
        // is no longer shown.
        captionPanel = null;
    }

    /**
     * Kept in the arguments, so a view made later opens the panel as asked.
     */
    public void setCaptionVisible(boolean visible, boolean animate) {
        getArguments().putBoolean(CAPTIONS_VISIBLE, visible);
        if (captionPanel != null) {
            captionPanel.setOpen(visible, animate);
        }
    }
}
