package com.raltetix.news.puerrb.image;

import com.zhihu.matisse.engine.ImageEngine;

/**
 * The image loader handed to the image picker (配置图片加载).
 */
public class ImageLoaderConfig implements ImageEngine {
}
