package com.bravora.commonutils.decoration;

import android.support.v7.widget.RecyclerView;

public class DefaultItemDecoration extends RecyclerView.ItemDecoration {
}
