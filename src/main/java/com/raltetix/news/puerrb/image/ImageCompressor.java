package com.raltetix.news.puerrb.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.raltetix.news.puerrb.AppPaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Makes a smaller copy of a picture for upload: scaled down by powers of two until neither side
 * is over 1280 pixels, written at quality 80 in the chosen format (JPEG unless set) into the
 * chosen folder (the app's cache "images" folder unless set), under the picture's own file name.
 * The setters return the compressor, so they chain.
 */
public class ImageCompressor {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    private Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    private String destinationDirectoryPath;

    public ImageCompressor(Context context) {
        destinationDirectoryPath = context.getCacheDir().getPath() + File.separator + "images";
    }

    public ImageCompressor setCompressFormat(Bitmap.CompressFormat format) {
        this.format = format;
        return this;
    }

    public ImageCompressor setFormat(Bitmap.CompressFormat format) {
        return setCompressFormat(format);
    }

    public ImageCompressor setDestinationDirectoryPath(String path) {
        this.destinationDirectoryPath = path;
        return this;
    }

    public ImageCompressor setDestDirectory(String path) {
        return setDestinationDirectoryPath(path);
    }

    public ImageCompressor setOutputDir(String path) {
        return setDestinationDirectoryPath(path);
    }

    public File compressToFile(String path) throws IOException {
        File source = new File(path);
        return compress(source, new File(destinationDirectoryPath, source.getName()), format);
    }

    public File compress(String path) throws IOException {
        return compressToFile(path);
    }

    public File compressFile(File file) throws IOException {
        return compressToFile(file.getPath());
    }

    /**
     * A JPEG copy named name + ".jpg" in the app's photo folder (AppPaths.PHOTO_DIR); the
     * picture itself when it cannot be read or written.
     */
    public static File compress(String path, String name) {
        try {
            return compress(new File(path), new File(AppPaths.PHOTO_DIR, name + ".jpg"), Bitmap.CompressFormat.JPEG);
        } catch (IOException e) {
            return new File(path);
        }
    }

    private static File compress(File source, File dest, Bitmap.CompressFormat format) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getPath(), options);
        int sampleSize = 1;
        while (options.outWidth / sampleSize > MAX_SIDE || options.outHeight / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
        if (bitmap == null) {
            throw new IOException("not a picture: " + source);
        }
        File dir = dest.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream out = new FileOutputStream(dest);
        try {
            bitmap.compress(format, QUALITY, out);
        } finally {
            out.close();
            bitmap.recycle();
        }
        return dest;
    }
}
