// Small working replacement for the Matisse image picker (com.zhihu.matisse, not served): a rule a picked file must pass
// for the picker to hand it back.
package com.zhihu.matisse.filter;

import android.content.Context;

public abstract class Filter {
    /** Whether the picker may hand back the file at this path. */
    public abstract boolean filter(Context context, String path);
}
