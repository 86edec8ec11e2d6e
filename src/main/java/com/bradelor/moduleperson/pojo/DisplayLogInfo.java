package com.bradelor.moduleperson.pojo;

/**
 * Playback statistics of the alarm message player; the same record as the main module's live
 * view statistics, so the same log helper can send it.
 */
public class DisplayLogInfo extends com.bravora.modulemain.pojo.DisplayLogInfo {
}
