package com.bravora.modulemain.listenner;

import com.bravora.modulemain.pojo.MultiItemData;

/**
 * Told when a choice of a multi-item picker is clicked.
 */
public interface OnMultiItemClickListener {

    /**
     * @param tag      the tag the picker was opened with
     * @param itemData the choice clicked
     * @param position its position in the picker
     * @return true when the click is handled and the picker may close
     */
    boolean onMultiItemClicked(int tag, MultiItemData itemData, int position);
}
