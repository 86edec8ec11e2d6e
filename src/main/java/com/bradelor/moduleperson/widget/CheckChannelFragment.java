package com.bradelor.moduleperson.widget;

/**
 * The channel picker of the cloud rebind screens: the same dialog as CheckChannelFragmentV2
 * (channels to check up to a maximum, reported through OnRebindClickListener.onConfirmClick),
 * under the name the first rebind screens use.
 */
public class CheckChannelFragment extends CheckChannelFragmentV2 {
}
