// Stand-in for the Matisse image picker: the picture loader a pick would draw its thumbnails
// with. The system picker used here draws its own, so no loading is asked of it.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
