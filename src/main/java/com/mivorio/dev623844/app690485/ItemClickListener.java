/*
 * Callback that takes the adapter position of the tapped photo.
 */
package com.mivorio.dev623844.app690485;

/**
 * Told which grid position was tapped.
 */
public interface ItemClickListener {
    void openPhoto(int position);
}
