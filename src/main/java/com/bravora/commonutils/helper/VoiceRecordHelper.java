package com.bravora.commonutils.helper;


public class VoiceRecordHelper {
}
