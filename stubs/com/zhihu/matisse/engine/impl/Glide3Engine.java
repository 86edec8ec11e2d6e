// Stand-in for the Matisse image picker: the Glide 3 picture loader handed to a pick.
package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

public class Glide3Engine implements ImageEngine {
}
