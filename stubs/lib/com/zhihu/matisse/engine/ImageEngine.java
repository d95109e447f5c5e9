// Small working replacement for the Matisse image picker (com.zhihu.matisse, not served): the type of the image loader
// handed to the picker. The system gallery that this replacement opens draws its own thumbnails, so it declares no members.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
