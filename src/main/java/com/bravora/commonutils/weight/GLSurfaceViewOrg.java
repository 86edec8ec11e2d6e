package com.bravora.commonutils.weight;

import android.opengl.GLSurfaceView;

public class GLSurfaceViewOrg extends GLSurfaceView {
}
