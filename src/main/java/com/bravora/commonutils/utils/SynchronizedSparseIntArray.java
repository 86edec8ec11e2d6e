package com.bravora.commonutils.utils;

import android.util.SparseIntArray;

public class SynchronizedSparseIntArray extends SparseIntArray {
}
